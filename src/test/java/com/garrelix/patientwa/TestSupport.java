package com.garrelix.patientwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelix.patientwa.application.App;
import com.garrelix.patientwa.network.RetrofitUtils;
import com.garrelix.patientwa.network.bean.LoginBean;
import com.garrelix.patientwa.utils.SPUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the app tests share: the server stand-in, a logged-in session, taps, texts, waiting for the main thread. */
public final class TestSupport {
    /** the seeded patient (id 1001) */
    public static final String PHONE = "13800138000";

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        StubServer.start(URI.create(App.application.getString(R.string.base_url)).getPort());
    }

    /** Logs the seeded patient in through the API and stores the session as LoginActivity does. */
    public static void loginAsSeededPatient() throws Exception {
        loginAs(PHONE);
    }

    /** The same for any phone; the server makes a new patient for a phone it does not know. */
    public static void loginAs(String phone) throws Exception {
        startServer();
        RetrofitUtils.getApiService().sendcode(phone).blockingFirst();
        LoginBean login = RetrofitUtils.getApiService().login(phone, StubServer.smsCode(phone)).blockingFirst();
        SPUtil.putString("member_id", login.getPtId());
        SPUtil.putString("token", login.getToken());
        SPUtil.putString("linkPhone", phone);
    }

    /** The payment notification WeChat's servers send to the backend: marks the order paid. */
    public static void notifyPaid(String orderId) throws Exception {
        URL url = new URL(App.application.getString(R.string.base_url) + "app/wxpay/notify");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("askOrderId=" + orderId).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** Runs the main looper until condition holds (network answers arrive on it), failing after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view under root that shows exactly this text (the stand-in dialogs have no ids), or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
