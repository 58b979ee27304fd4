// Stand-in for the conference signalling library garuda_signalling (its server cannot be had):
// a plain conference inside this process. Rooms (name, optional PIN, bandwidth) come from
// rooms.txt next to this class; every Signalling is one client, and each client gets its
// callbacks on its own thread, as from a network library.
package garuda_signalling;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Signalling {
    // width, height, fps and the least bitrate (kbps) each capture level needs, best first
    private static final int[][] CAPTURE_LEVELS = {
            {1920, 1080, 30, 1700}, {1280, 720, 30, 900}, {640, 360, 30, 450}, {320, 180, 15, 0}};
    private static final Map<String, Room> rooms = loadRooms();

    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private CallBack callback;
    private String pin = "";
    private int maxWidth;
    private int maxHeight;
    private Room room;
    private Participant self;

    private static class Room {
        final String pin;
        final long bandwidth;
        boolean locked;
        boolean guestsMuted;
        final Map<String, Participant> participants = new LinkedHashMap<>();

        Room(String pin, long bandwidth) {
            this.pin = pin;
            this.bandwidth = bandwidth;
        }
    }

    private static class Participant {
        final String id;
        final String name;
        final Signalling client;
        String role;
        boolean muted;
        boolean locked;

        Participant(String id, String name, Signalling client) {
            this.id = id;
            this.name = name;
            this.client = client;
        }
    }

    private static Map<String, Room> loadRooms() {
        Map<String, Room> loaded = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Signalling.class.getResourceAsStream("rooms.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 3 && !fields[0].startsWith("#")) {
                    loaded.put(fields[0], new Room(fields[1].equals("-") ? null : fields[1], Long.parseLong(fields[2])));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("rooms.txt: " + e);
        }
        return loaded;
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public void setPin(String pin) {
        this.pin = pin == null ? "" : pin;
    }

    public void setMaxResolution(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    // "width_height_fps" of the best level the bitrate carries that fits the maximum resolution.
    public String getCapturesLevel(String format, int bitrateKbps, String options) {
        int[] chosen = CAPTURE_LEVELS[CAPTURE_LEVELS.length - 1];
        for (int[] level : CAPTURE_LEVELS) {
            if (bitrateKbps >= level[3] && (maxWidth <= 0 || level[0] <= maxWidth) && (maxHeight <= 0 || level[1] <= maxHeight)) {
                chosen = level;
                break;
            }
        }
        return chosen[0] + "_" + chosen[1] + "_" + chosen[2];
    }

    // config is what onUpdataStorage handed out before: it keeps the participant id across joins.
    public void connectToRoom(String displayName, String roomName, String conferenceKey, String customerId, String config) {
        synchronized (rooms) {
            final Room target = rooms.get(roomName);
            if (target == null) {
                post(new Runnable() {
                    public void run() {
                        callback.onConnectFailed("会议室不存在");
                    }
                });
                return;
            }
            String given = pin.length() > 0 ? pin : conferenceKey;
            if (target.pin != null && !target.pin.equals(given)) {
                final String reason = given == null || given.length() == 0 ? "BOTH" : "Invalid PIN";
                post(new Runnable() {
                    public void run() {
                        callback.onRequestPin(reason);
                    }
                });
                return;
            }
            leave();
            String id = config != null && config.startsWith("participant=") ? config.substring(12) : UUID.randomUUID().toString();
            final Participant joined = new Participant(id, displayName, this);
            joined.role = target.participants.isEmpty() ? "chair" : "guest";
            joined.muted = target.guestsMuted && joined.role.equals("guest");
            joined.locked = target.locked;
            final List<Participant> present = new ArrayList<>(target.participants.values());
            room = target;
            self = joined;
            target.participants.put(id, joined);
            post(new Runnable() {
                public void run() {
                    callback.onConnectToRoom(joined.role, target.bandwidth, target.bandwidth);
                    callback.onUpdataStorage("participant=" + joined.id);
                    for (Participant p : present) {
                        callback.onParticipantAdd(p.id, p.name, p.role, p.muted, p.locked);
                    }
                }
            });
            for (final Participant p : target.participants.values()) {
                p.client.post(new Runnable() {
                    public void run() {
                        p.client.callback.onParticipantAdd(joined.id, joined.name, joined.role, joined.muted, joined.locked);
                    }
                });
            }
        }
    }

    // Answers the offer: each of its media is accepted with the first payload type it lists.
    public void startCall(String sdp) {
        synchronized (rooms) {
            if (room == null) {
                post(new Runnable() {
                    public void run() {
                        callback.onConnectFailed("未连接到会议室");
                    }
                });
                return;
            }
        }
        final StringBuilder answer = new StringBuilder("v=0\r\no=- " + System.currentTimeMillis() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        String payload = null;
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("m=")) {
                String[] parts = line.split(" ");
                payload = parts.length > 3 ? parts[3] : null;
                answer.append(parts[0]).append(payload == null ? " 0 " : " 9 ").append(parts[2]).append(payload == null ? "" : " " + payload)
                        .append("\r\nc=IN IP4 127.0.0.1\r\n");
            } else if (line.startsWith("a=mid:") || line.equals("a=sendrecv")
                    || payload != null && line.startsWith("a=rtpmap:" + payload + " ")) {
                answer.append(line).append("\r\n");
            }
        }
        post(new Runnable() {
            public void run() {
                callback.onRemoteDescription(answer.toString());
                callback.onInConference();
            }
        });
    }

    public void lockConference(final boolean locked) {
        synchronized (rooms) {
            if (room != null) {
                room.locked = locked;
                for (final Participant p : room.participants.values()) {
                    p.client.post(new Runnable() {
                        public void run() {
                            p.client.callback.onConferenceLock(locked);
                        }
                    });
                }
            }
        }
    }

    public void muteAllGuests(final boolean muted) {
        synchronized (rooms) {
            if (room != null) {
                room.guestsMuted = muted;
                for (Participant p : room.participants.values()) {
                    if (p.role.equals("guest")) {
                        p.muted = muted;
                        updated(p);
                    }
                }
                for (final Participant p : room.participants.values()) {
                    p.client.post(new Runnable() {
                        public void run() {
                            p.client.callback.onConferenceGuestsMute(muted);
                        }
                    });
                }
            }
        }
    }

    public void participantMuteMic(String participantId, boolean muted) {
        synchronized (rooms) {
            Participant p = find(participantId);
            if (p != null) {
                p.muted = muted;
                updated(p);
            }
        }
    }

    public void participantSetRole(String participantId, String role) {
        synchronized (rooms) {
            Participant p = find(participantId);
            if (p != null) {
                p.role = role;
                updated(p);
            }
        }
    }

    public void participantUnlock(String participantId) {
        synchronized (rooms) {
            Participant p = find(participantId);
            if (p != null) {
                p.locked = false;
                updated(p);
            }
        }
    }

    public void participantDisconnect(String participantId) {
        synchronized (rooms) {
            Participant p = find(participantId);
            if (p != null) {
                p.client.dropped();
            }
        }
    }

    // Disconnects everyone else in the room.
    public void disconnectAllParticipant() {
        synchronized (rooms) {
            if (room != null) {
                for (Participant p : new ArrayList<>(room.participants.values())) {
                    if (p != self) {
                        p.client.dropped();
                    }
                }
            }
        }
    }

    public void disconnectToRoom() {
        synchronized (rooms) {
            leave();
            thread.shutdown();
        }
    }

    private Participant find(String participantId) {
        return room == null ? null : room.participants.get(participantId);
    }

    private void updated(final Participant p) {
        for (final Participant other : room.participants.values()) {
            other.client.post(new Runnable() {
                public void run() {
                    other.client.callback.onParticipantUpdate(p.id, p.name, p.role, p.muted, p.locked);
                }
            });
        }
    }

    private void dropped() {
        leave();
        post(new Runnable() {
            public void run() {
                callback.onCallDisconnected("已被移出会议");
            }
        });
    }

    private void leave() {
        if (room == null) {
            return;
        }
        room.participants.remove(self.id);
        final String id = self.id;
        for (final Participant p : room.participants.values()) {
            p.client.post(new Runnable() {
                public void run() {
                    p.client.callback.onParticipantDelete(id);
                }
            });
        }
        room = null;
        self = null;
    }

    private void post(Runnable task) {
        if (!thread.isShutdown()) {
            thread.execute(task);
        }
    }
}
