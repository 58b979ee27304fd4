/*
 * Stand-in for the patient backend server that ApiService talks to (the real one cannot be had).
 * A small HTTP server on 127.0.0.1 that keeps its state in memory, seeded from stubs/server/seed.json
 * (seed pictures in stubs/server/files). The SMS code of a login is written to this server's log.
 * Success code is 0; a call without a valid token answers code 401, other refusals code 500.
 * Orders are created unpaid; only the payment notification (app/wxpay/notify, which WeChat's servers
 * would send and only tests call) makes them paid.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer implements HttpHandler {
    /** Calls that need no token. */
    private static final List<String> OPEN = Arrays.asList("app/auth/sendMessageByDoctor",
            "app/auth/patientLogin", "app/wxpay/notify");
    private static final File DIR = new File("stubs/server");
    private static StubServer running;

    private final String base;
    private final File uploads;
    private final JsonObject seed;
    private final Map<String, JsonObject> patients = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10000;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    /** Starts the server on 127.0.0.1:port once; later calls do nothing. */
    public static synchronized void start(int port) throws IOException {
        if (running != null) {
            return;
        }
        StubServer server = new StubServer("http://127.0.0.1:" + port + "/");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server);
        http.start();
        running = server;
        log("listening on " + server.base);
    }

    /** The SMS code last sent to phone (what the user would read on the phone). */
    public static String smsCode(String phone) {
        synchronized (running) {
            return running.codes.get(phone);
        }
    }

    private StubServer(String base) throws IOException {
        this.base = base;
        uploads = Files.createTempDirectory("stub-server-files").toFile();
        String text = new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8);
        seed = new Gson().fromJson(text.replace("${base}", base), JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("patients")) {
            patients.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            orders.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] file = null;
        if (type != null && type.startsWith("multipart/")) {
            file = filePart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.startsWith("files/")) {
            serveFile(ex, path.substring(6));
            return;
        }
        String me = tokens.get(ex.getRequestHeaders().getFirst("token"));
        JsonObject answer;
        if (!OPEN.contains(path) && me == null) {
            answer = reply(401, "登录已失效，请重新登录");
        } else {
            answer = answer(path, p, file, me);
        }
        if (answer == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> p, byte[] file, String me) throws IOException {
        switch (path) {
            case "app/auth/sendMessageByDoctor": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return reply(500, "手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                log("SMS to " + phone + ": code " + code);
                return ok();
            }
            case "app/auth/patientLogin": {
                String phone = p.get("phone");
                String code = p.get("code");
                if (code == null || !code.equals(codes.get(phone))) {
                    return reply(500, "验证码错误");
                }
                codes.remove(phone);
                JsonObject pt = find(patients.values(), "phone", phone);
                if (pt == null) {
                    pt = new JsonObject();
                    pt.addProperty("id", String.valueOf(nextId++));
                    pt.addProperty("phone", phone);
                    pt.addProperty("nickName", phone);
                    patients.put(str(pt, "id"), pt);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, str(pt, "id"));
                JsonObject r = ok();
                r.addProperty("token", token);
                r.addProperty("ptId", str(pt, "id"));
                return r;
            }
            case "app/patient/get": {
                JsonObject pt = patients.get(p.get("id"));
                return pt == null ? reply(500, "患者不存在") : data(pt);
            }
            case "app/patient/update": {
                JsonObject pt = patients.get(p.get("id"));
                if (pt == null) {
                    return reply(500, "患者不存在");
                }
                // the app sends the fields it leaves unchanged as empty strings
                p.values().removeAll(Arrays.asList(""));
                copy(p, pt, "nickName", "ptDistrict");
                return ok();
            }
            case "sys/oss/upload":
            case "app/patient/uploadHeadImg": {
                JsonObject pt = patients.get(p.get("id"));
                if (file == null || (path.endsWith("HeadImg") && pt == null)) {
                    return reply(500, "上传失败");
                }
                String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                Files.write(new File(uploads, name).toPath(), file);
                JsonObject r = ok();
                r.addProperty("url", base + "files/" + name);
                if (path.endsWith("HeadImg")) {
                    pt.addProperty("headImg", base + "files/" + name);
                }
                return r;
            }
            case "app/department/queryList":
                return data(seed.get("departments"));
            case "app/doctor/queryList": {
                String service = "1".equals(p.get("serviceType")) ? "普通问诊" : "4".equals(p.get("serviceType")) ? "视频问诊" : null;
                String dept = p.get("deptId");
                List<JsonElement> found = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("doctors")) {
                    JsonObject d = e.getAsJsonObject();
                    if ((dept == null || dept.isEmpty() || dept.equals(str(d, "deptId")))
                            && (service == null || offers(d, service))) {
                        found.add(d);
                    }
                }
                return data(page(found, p));
            }
            case "app/wxpay/createOrder": {
                JsonObject doctor = find(seed.getAsJsonArray("doctors"), "id", p.get("doctorId"));
                String service = "1".equals(p.get("seeCode")) ? "普通问诊" : "视频问诊";
                if (doctor == null || !patients.containsKey(p.get("ptId")) || !offers(doctor, service)) {
                    return reply(500, "下单失败");
                }
                JsonObject order = new JsonObject();
                order.addProperty("id", String.valueOf(nextId++));
                copy(p, order, "doctorId", "ptId", "seeCode");
                order.addProperty("paid", false);
                order.addProperty("askState", "0");
                orders.put(str(order, "id"), order);
                JsonObject wechat = seed.getAsJsonObject("wechat");
                JsonObject pay = new JsonObject();
                pay.addProperty("appId", str(wechat, "appId"));
                pay.addProperty("partnerId", str(wechat, "partnerId"));
                pay.addProperty("prepayId", "wx" + str(order, "id") + Long.toHexString(random.nextLong()));
                pay.addProperty("packageValue", "Sign=WXPay");
                pay.addProperty("nonceStr", Long.toHexString(random.nextLong()));
                pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is the upper-case hex of the Java hash code of the JSON built so far,
                // which differs from WeChat Pay, where the sign is an MD5 or HMAC-SHA256 digest
                // over the sorted payment fields and the merchant key, so the WeChat SDK would not
                // accept this one.
                pay.addProperty("sign", Integer.toHexString(pay.toString().hashCode()).toUpperCase());
                JsonObject r = ok();
                r.addProperty("askOrderId", str(order, "id"));
                r.add("result", pay);
                return r;
            }
            // This stub marks an order paid from a plain askOrderId form field and checks no
            // signature, which differs from WeChat Pay, whose notifications carry the order number
            // with a signature in XML, or in encrypted JSON in its newer API, for the server to
            // verify.
            case "app/wxpay/notify": {
                JsonObject order = orders.get(p.get("askOrderId"));
                if (order == null) {
                    return reply(500, "订单不存在");
                }
                order.addProperty("paid", true);
                order.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return ok();
            }
            case "app/askOrder/getOrderListByPt": {
                List<JsonElement> found = new ArrayList<>();
                for (JsonObject o : orders.values()) {
                    String seeCode = p.get("seeCode");
                    if (o.get("paid").getAsBoolean() && str(o, "ptId").equals(p.get("ptId"))
                            && (seeCode == null || seeCode.isEmpty() || seeCode.equals(str(o, "seeCode")))) {
                        JsonObject doctor = find(seed.getAsJsonArray("doctors"), "id", str(o, "doctorId"));
                        JsonObject row = doctorFields(doctor);
                        copy(o, row, "id", "doctorId", "seeCode", "askState", "payTime", "videoTime");
                        if (o.has("case")) {
                            copy(o.getAsJsonObject("case"), row, "paUserAppeal");
                        }
                        found.add(0, row);
                    }
                }
                JsonObject r = ok();
                r.add("page", page(found, p));
                return r;
            }
            case "app/askOrder/submitPatientCase": {
                JsonObject order = orders.get(p.get("askOrderId"));
                JsonObject pt = patients.get(p.get("id"));
                if (order == null || pt == null || !order.get("paid").getAsBoolean() || !str(order, "ptId").equals(me)
                        || !str(order, "ptId").equals(p.get("id"))) {
                    return reply(500, "订单不存在或未支付");
                }
                if (!"0".equals(str(order, "askState"))) {
                    return reply(500, "该订单已提交病历");
                }
                JsonObject c = new JsonObject();
                copy(p, c, "ptNo", "geName", "ptAge", "ptAddress", "birthday", "idNo", "paCasePic", "paOtherPic",
                        "paCheckReportPic", "paImgCheckReportPic", "paUserAppeal", "ptDistrict", "insClassName");
                order.add("case", c);
                copy(p, order, "videoTime");
                order.addProperty("askState", "1");
                copy(p, pt, "ptNo", "geName", "ptAge", "birthday", "idNo", "ptAddress", "ptDistrict", "insClassName");
                JsonObject r = ok();
                r.addProperty("askOrderId", str(order, "id"));
                return r;
            }
            case "app/askOrder/getCase": {
                JsonObject order = orders.get(p.get("askOrderId"));
                if (order == null || !str(order, "ptId").equals(me)) {
                    return reply(500, "订单不存在");
                }
                JsonObject d = order.deepCopy();
                d.remove("case");
                d.remove("recipel");
                JsonObject c = doctorFields(find(seed.getAsJsonArray("doctors"), "id", str(order, "doctorId")));
                if (order.has("case")) {
                    for (Map.Entry<String, JsonElement> e : order.getAsJsonObject("case").entrySet()) {
                        c.add(e.getKey(), e.getValue());
                    }
                }
                JsonObject r = ok();
                r.add("data", d);
                r.add("caseRecord", c);
                r.add("recipel", order.get("recipel"));
                r.add("auditDocName", order.get("auditDocName"));
                return r;
            }
            case "app/notice/patientNotice":
                return data(page(seed.getAsJsonArray("notices"), p));
            default:
                return null;
        }
    }

    private static boolean offers(JsonObject doctor, String service) {
        for (JsonElement e : doctor.getAsJsonArray("seeMapList")) {
            if (service.equals(str(e.getAsJsonObject(), "name")) && e.getAsJsonObject().get("status").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject doctorFields(JsonObject doctor) {
        JsonObject r = new JsonObject();
        r.addProperty("docName", str(doctor, "docName"));
        r.addProperty("titleName", str(doctor, "titleName"));
        r.addProperty("deptName", str(doctor, "deptName"));
        r.addProperty("docHeadImg", str(doctor, "docPhoto"));
        return r;
    }

    /** The page asked for (page from 1, limit) of the list, as {"records": [...]}. */
    private static JsonObject page(Iterable<JsonElement> all, Map<String, String> p) {
        int size = p.get("limit") == null ? 10 : Integer.parseInt(p.get("limit"));
        int from = (p.get("page") == null ? 0 : Integer.parseInt(p.get("page")) - 1) * size;
        JsonArray records = new JsonArray();
        int i = 0;
        for (JsonElement e : all) {
            if (i >= from && i < from + size) {
                records.add(e);
            }
            i++;
        }
        JsonObject r = new JsonObject();
        r.add("records", records);
        return r;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void copy(Map<String, String> from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.get(k) != null) {
                to.addProperty(k, from.get(k));
            }
        }
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    private static JsonObject ok() {
        return reply(0, "成功");
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject r = ok();
        r.add("data", data);
        return r;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> r = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    r.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return r;
    }

    /** The content of the multipart part named "file", or null. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                String content = part.substring(head + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(uploads, name);
        if (!f.isFile()) {
            f = new File(DIR, "files/" + name);
        }
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
