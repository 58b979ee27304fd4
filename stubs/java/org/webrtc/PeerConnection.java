// Stand-in for WebRTC's org.webrtc.PeerConnection (the native library cannot load on this JVM):
// the offer is SDP text built from the tracks that were added, ICE gathers one host candidate on
// a loopback UDP socket, the answer's accepted media become remote tracks, and stats count what
// the enabled tracks send at their bitrate over the elapsed time. No media leave this process.
package org.webrtc;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeerConnection {
    public enum IceConnectionState { CONNECTED, FAILED, CLOSED }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceGatheringComplete();

        void onIceConnectionChange(IceConnectionState state);

        void onAddTrack(MediaStreamTrack track);
    }

    private static final String TAG = "PeerConnection";
    private final Observer observer;
    private final List<MediaStreamTrack> senders = new ArrayList<>();
    private final Map<String, Integer> bitrateBps = new HashMap<>();
    private final Map<String, String> answeredCodecs = new HashMap<>();
    private final Map<MediaStreamTrack, long[]> sentCounters = new HashMap<>();
    private final long sessionId = System.currentTimeMillis();
    private DatagramSocket socket;
    private String candidate;
    private SessionDescription localDescription;
    private long lastStatsMs;

    PeerConnection(Observer observer) {
        this.observer = observer;
        bitrateBps.put("audio", 32000);
        bitrateBps.put("video", 300000);
    }

    public synchronized void addTrack(MediaStreamTrack track) {
        senders.add(track);
    }

    public synchronized void setMaxBitrate(String kind, int bps) {
        bitrateBps.put(kind, bps);
    }

    /**
     * The offer is returned at once. WebRTC's createOffer takes an SdpObserver and media
     * constraints and delivers the offer later through onCreateSuccess.
     */
    public synchronized SessionDescription createOffer() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (int i = 0; i < senders.size(); i++) {
            MediaStreamTrack track = senders.get(i);
            boolean video = track.kind.equals("video");
            sdp.append("m=").append(track.kind).append(video ? " 9 UDP/TLS/RTP/SAVPF 96 100\r\n" : " 9 UDP/TLS/RTP/SAVPF 111 103\r\n")
                    .append("c=IN IP4 0.0.0.0\r\na=mid:").append(i).append("\r\na=sendrecv\r\n")
                    .append(video ? "a=rtpmap:96 VP8/90000\r\na=rtpmap:100 H264/90000\r\n"
                            : "a=rtpmap:111 opus/48000/2\r\na=rtpmap:103 ISAC/16000\r\n")
                    .append("a=ssrc:").append(ssrc(i)).append(" msid:stream ").append(track.id).append("\r\n");
        }
        return new SessionDescription(SessionDescription.Type.OFFER, sdp.toString());
    }

    public synchronized void setLocalDescription(SessionDescription sdp) {
        localDescription = sdp;
        try {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        } catch (SocketException e) {
            Logging.e(TAG, "no loopback socket: " + e);
            observer.onIceGatheringComplete();
            return;
        }
        candidate = "candidate:1 1 udp 2122260223 127.0.0.1 " + socket.getLocalPort() + " typ host";
        for (String line : sdp.description.split("\r\n")) {
            if (line.startsWith("a=mid:")) {
                // Each candidate event carries an empty IceCandidate, whereas WebRTC's carries the
                // sdpMid, the m-line index and the candidate line; here the candidate text reaches
                // the peer only through getLocalDescription.
                observer.onIceCandidate(new IceCandidate());
            }
        }
        observer.onIceGatheringComplete();
    }

    // The local description with the gathered candidate in each media section.
    public synchronized SessionDescription getLocalDescription() {
        if (candidate == null) {
            return localDescription;
        }
        StringBuilder sdp = new StringBuilder();
        for (String line : localDescription.description.split("\r\n")) {
            sdp.append(line).append("\r\n");
            if (line.startsWith("a=mid:")) {
                sdp.append("a=").append(candidate).append("\r\n");
            }
        }
        return new SessionDescription(localDescription.type, sdp.toString());
    }

    // Media with a non-zero port in the answer are accepted: each becomes a remote track, sent
    // with the first payload type the answer lists.
    public void setRemoteDescription(SessionDescription sdp) {
        List<MediaStreamTrack> added = new ArrayList<>();
        synchronized (this) {
            String kind = null;
            String payload = null;
            for (String line : sdp.description.split("\r\n")) {
                if (line.startsWith("m=")) {
                    String[] parts = line.substring(2).split(" ");
                    kind = parts[0];
                    payload = parts.length > 3 && !parts[1].equals("0") ? parts[3] : null;
                    if (payload != null) {
                        added.add(kind.equals("video") ? new VideoTrack("remote-video") : new MediaStreamTrack("remote-audio", "audio"));
                    }
                } else if (payload != null && line.startsWith("a=rtpmap:" + payload + " ")) {
                    answeredCodecs.put(kind, line.substring(line.indexOf(' ') + 1).split("/")[0]);
                }
            }
            lastStatsMs = System.currentTimeMillis();
        }
        for (MediaStreamTrack track : added) {
            observer.onAddTrack(track);
        }
        // CONNECTED is reported as soon as the answer accepts any media, with no connectivity
        // checks. In WebRTC the state follows ICE checks against the remote candidates, not the
        // content of the answer.
        observer.onIceConnectionChange(added.isEmpty() ? IceConnectionState.FAILED : IceConnectionState.CONNECTED);
    }

    /**
     * Reports are returned at once, while WebRTC's getStats takes an observer and delivers its
     * reports asynchronously.
     */
    public synchronized StatsReport[] getStats() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastStatsMs;
        lastStatsMs = now;
        List<StatsReport> reports = new ArrayList<>();
        long videoBps = 0;
        for (int i = 0; i < senders.size(); i++) {
            MediaStreamTrack track = senders.get(i);
            String codec = answeredCodecs.get(track.kind);
            if (codec == null) {
                continue;
            }
            long[] counters = sentCounters.get(track);
            if (counters == null) {
                counters = new long[3];
                sentCounters.put(track, counters);
            }
            long bytes = track.enabled() ? elapsed * bitrateBps.get(track.kind) / 8000 : 0;
            counters[0] += bytes;
            List<StatsReport.Value> values = new ArrayList<>();
            values.add(new StatsReport.Value("mediaType", track.kind));
            values.add(new StatsReport.Value("googCodecName", codec));
            values.add(new StatsReport.Value("bytesSent", String.valueOf(counters[0])));
            values.add(new StatsReport.Value("packetsLost", "0"));
            if (track instanceof VideoTrack) {
                VideoTrack videoTrack = (VideoTrack) track;
                counters[1] += (bytes + 1199) / 1200;
                videoBps = elapsed > 0 ? bytes * 8000 / elapsed : 0;
                long frames = videoTrack.frames();
                values.add(new StatsReport.Value("googFrameWidthSent", String.valueOf(videoTrack.lastWidth())));
                values.add(new StatsReport.Value("googFrameHeightSent", String.valueOf(videoTrack.lastHeight())));
                values.add(new StatsReport.Value("googFrameRateSent", String.valueOf(elapsed > 0 ? (frames - counters[2]) * 1000 / elapsed : 0)));
                counters[2] = frames;
            } else if (track.enabled()) {
                counters[1] += elapsed / 20;
            }
            values.add(new StatsReport.Value("packetsSent", String.valueOf(counters[1])));
            reports.add(new StatsReport("ssrc_" + ssrc(i) + "_send", "ssrc", values.toArray(new StatsReport.Value[0])));
        }
        reports.add(new StatsReport("bweforvideo", "VideoBwe", new StatsReport.Value[] {
                new StatsReport.Value("googTransmitBitrate", String.valueOf(videoBps))}));
        return reports.toArray(new StatsReport[0]);
    }

    public void close() {
        synchronized (this) {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        }
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }

    private long ssrc(int index) {
        return (sessionId & 0xffffff) * 10 + index;
    }
}
