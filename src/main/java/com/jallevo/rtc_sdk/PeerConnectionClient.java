/*
 * Holds one call's WebRTC objects. createPeerConnectionFactory must run before
 * createPeerConnection, which adds the audio track and, for video calls with a capturer, a camera
 * track; createOffer then reorders codecs, passes the offer to the events and sets it locally. The
 * observer forwards ICE and track events to PeerConnectionEvents, attaching remote video to the
 * given sinks and gating remote audio on the phone-call mute. The object's lock guards the
 * connection, the capture flag and the stats timer, which the timer thread and observer callbacks
 * also touch. Teardown goes through releasePeerConnection, with close also disposing the capturer.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

/**
 * One call's media: the audio track and the camera's video track, the offer (with the configured
 * codecs first), the remote answer, statistics on a timer, and the switches the engine turns.
 */
class PeerConnectionClient {

    /**
     * Keeps eight of the constructor's values, the ones this client reads; every other argument is
     * accepted and dropped.
     */
    static class PeerConnectionConfig {
        final boolean videoCallEnabled;
        final int videoWidth;
        final int videoHeight;
        final int videoFps;
        final int videoMaxBitrate;
        final String videoCodec;
        /**
         * In kbps; createPeerConnection multiplies it by 1000, so 32 becomes a 32000 bps audio
         * cap.
         */
        final int audioStartBitrate;
        final String audioCodec;

        // The flags after audioCodec and dataChannel name options this client does not offer.
        PeerConnectionConfig(boolean videoCallEnabled, boolean loopback, boolean tracing,
                             int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate,
                             String videoCodec, boolean hwAcceleration, boolean flexfec,
                             int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
                             boolean aecDump, boolean openSles, boolean disableBuiltInAec,
                             boolean disableBuiltInAgc, boolean disableBuiltInNs, boolean levelControl,
                             boolean disableAgcAndHpf, boolean eventLog, boolean legacyAudioDevice,
                             Object dataChannel) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
        }
    }

    /**
     * Calls arrive on whichever thread runs createOffer, the observer callbacks or the stats
     * timer.
     */
    interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        /** sdp: the local description with the gathered candidates. */
        void onIceGatheringComplete(String sdp);

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    private final PeerConnectionConfig config;
    private final PeerConnectionEvents events;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private MediaStreamTrack audioTrack;
    private VideoTrack videoTrack;
    private MediaStreamTrack remoteAudioTrack;
    /**
     * The caller's list, read under this object's lock each time a remote video track arrives.
     */
    private List<VideoSink> remoteSinks;
    private VideoCapturer videoCapturer;
    /**
     * Pairs stopVideoSource with startVideoSource: each only acts when the flag shows the opposite
     * state, so two stops or two starts in a row do nothing the second time.
     */
    private boolean videoSourceStopped;
    /**
     * Remembered so a remote audio track that arrives during a phone call starts disabled.
     */
    private boolean telephonyMuted;
    private Timer statsTimer;

    /**
     * Only the config and events are stored; no WebRTC object exists until the two create methods
     * run.
     */
    PeerConnectionClient(Context context, EglBase eglBase, PeerConnectionConfig config, PeerConnectionEvents events) {
        this.config = config;
        this.events = events;
    }

    /**
     * Must run before createPeerConnection, which uses the factory without a null check.
     */
    void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        factory = new PeerConnectionFactory(options);
    }

    /** Camera frames go to localRender, the remote video to remoteSinks; ICE uses host candidates only. */
    synchronized void createPeerConnection(VideoSink localRender, List<VideoSink> remoteSinks,
                                           VideoCapturer videoCapturer, List iceServers) {
        // Stored under the lock before the connection exists, so an onAddTrack callback, which
        // waits on the same lock, finds the sinks already in place.
        this.remoteSinks = remoteSinks;
        this.videoCapturer = videoCapturer;
        peerConnection = factory.createPeerConnection(observer);
        audioTrack = factory.createAudioTrack();
        peerConnection.addTrack(audioTrack);
        peerConnection.setMaxBitrate("audio", config.audioStartBitrate * 1000);
        // Without video enabled or without a capturer the call stays audio-only and videoTrack
        // stays null, which turns setVideoEnabled into a no-op.
        if (config.videoCallEnabled && videoCapturer != null) {
            videoTrack = factory.createVideoTrack();
            videoTrack.addSink(localRender);
            // The capturer is bound to the track before capture starts at the configured width,
            // height and frame rate.
            videoCapturer.initialize(videoTrack);
            videoCapturer.startCapture(config.videoWidth, config.videoHeight, config.videoFps);
            peerConnection.addTrack(videoTrack);
        }
    }

    /**
     * Needs createPeerConnection first. Codecs are reordered before the listener and
     * setLocalDescription see the offer, so both get the same SDP.
     */
    void createOffer() {
        SessionDescription offer = peerConnection.createOffer();
        String sdp = preferCodec(offer.description, "audio", config.audioCodec);
        sdp = preferCodec(sdp, "video", config.videoCodec);
        offer = new SessionDescription(offer.type, sdp);
        events.onLocalDescription(offer);
        peerConnection.setLocalDescription(offer);
    }

    void setRemoteDescription(SessionDescription sdp) {
        peerConnection.setRemoteDescription(sdp);
    }

    void setAudioEnabled(boolean enabled) {
        if (audioTrack != null) {
            audioTrack.setEnabled(enabled);
        }
    }

    void setVideoEnabled(boolean enabled) {
        if (videoTrack != null) {
            videoTrack.setEnabled(enabled);
        }
    }

    /**
     * Only a CameraVideoCapturer can switch; any other capturer is left alone.
     */
    void switchCamera() {
        if (videoCapturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) videoCapturer).switchCamera();
        }
    }

    /**
     * Synchronized with startVideoSource and releasePeerConnection, so the flag and the capturer's
     * state change together.
     */
    synchronized void stopVideoSource() {
        if (videoCapturer != null && !videoSourceStopped) {
            videoCapturer.stopCapture();
            videoSourceStopped = true;
        }
    }

    synchronized void startVideoSource() {
        if (videoCapturer != null && videoSourceStopped) {
            videoCapturer.startCapture(config.videoWidth, config.videoHeight, config.videoFps);
            videoSourceStopped = false;
        }
    }

    /**
     * Converts kbps to bps, so 1200 becomes 1,200,000; needs a live peer connection.
     */
    void setVideoMaxBitrate(int maxBitrateKbps) {
        peerConnection.setMaxBitrate("video", maxBitrateKbps * 1000);
    }

    /**
     * Any running timer is cancelled first, so a second call replaces the period instead of adding
     * a timer, and enable false only stops it. Timer.schedule rejects a period of zero or less, so
     * periodMs must be positive when enabling. The timer thread is a daemon.
     */
    synchronized void enableStatsEvents(boolean enable, int periodMs) {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (enable) {
            statsTimer = new Timer("stats", true);
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // getStats runs under the lock so releasePeerConnection cannot clear the
                    // connection mid-call; the listener is called after the lock is released.
                    StatsReport[] reports;
                    synchronized (PeerConnectionClient.this) {
                        // A tick already queued when the connection is released finds null here
                        // and skips.
                        if (peerConnection == null) {
                            return;
                        }
                        reports = peerConnection.getStats();
                    }
                    events.onPeerConnectionStatsReady(reports);
                }
            }, periodMs, periodMs);
        }
    }

    /** During a phone call the conference is not heard. */
    synchronized void setTelephonyMute(boolean muted) {
        // If no remote audio track has arrived yet, the stored flag is applied later in
        // onAddTrack.
        telephonyMuted = muted;
        if (remoteAudioTrack != null) {
            remoteAudioTrack.setEnabled(!muted);
        }
    }

    /** Ends the call's media; the camera is let go. */
    void close() {
        // Releasing first stops capture and the stats timer before the capturer is disposed.
        releasePeerConnection();
        if (videoCapturer != null) {
            videoCapturer.dispose();
        }
    }

    /** Drops the peer connection but keeps the capturer for the next one. */
    void releasePeerConnection() {
        // The lock covers only stopping stats and capture and detaching the connection; close()
        // runs after it is released, so observer callbacks that take this lock, such as
        // onAddTrack, do not wait behind it.
        PeerConnection closing;
        synchronized (this) {
            // Stats stop before the connection is detached, so no new tick starts on a closing
            // connection.
            enableStatsEvents(false, 0);
            if (videoCapturer != null) {
                videoCapturer.stopCapture();
            }
            closing = peerConnection;
            peerConnection = null;
        }
        if (closing != null) {
            closing.close();
        }
    }

    // Moves the payload type of the codec (first word of its name) to the front of the m-line.
    private static String preferCodec(String sdp, String kind, String codec) {
        // Only the first word of the codec name is matched, ignoring case: "H264 High" becomes
        // "h264", which matches a line such as "a=rtpmap:102 H264/90000".
        String name = codec.split(" ")[0].toLowerCase(Locale.US);
        String[] lines = sdp.split("\r\n");
        String payload = null;
        // The last matching rtpmap line in the SDP wins. If none matches, payload stays null and
        // the lines come back unchanged, each ending in CRLF.
        for (String line : lines) {
            if (line.startsWith("a=rtpmap:") && line.toLowerCase(Locale.US).contains(" " + name + "/")) {
                // Nine characters skip "a=rtpmap:", up to the first space: "a=rtpmap:111
                // opus/48000/2" gives "111".
                payload = line.substring(9, line.indexOf(' '));
            }
        }
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            // Padding the line with spaces makes the payload match a whole token, so "11" does not
            // match inside "111".
            if (payload != null && line.startsWith("m=" + kind + " ") && (" " + line + " ").contains(" " + payload + " ")) {
                String[] parts = line.split(" ");
                // Media, port and protocol stay first, then the chosen payload, then the rest in
                // order without it: "m=audio 9 UDP/TLS/RTP/SAVPF 103 111 9" with 111 becomes
                // "m=audio 9 UDP/TLS/RTP/SAVPF 111 103 9".
                StringBuilder mLine = new StringBuilder(parts[0] + " " + parts[1] + " " + parts[2] + " " + payload);
                for (int i = 3; i < parts.length; i++) {
                    if (!parts[i].equals(payload)) {
                        mLine.append(' ').append(parts[i]);
                    }
                }
                line = mLine.toString();
            }
            out.append(line).append("\r\n");
        }
        return out.toString();
    }

    private final PeerConnection.Observer observer = new PeerConnection.Observer() {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            events.onIceCandidate(candidate);
        }

        @Override
        public void onIceGatheringComplete() {
            // The description is read once gathering ends, so the SDP passed on carries the
            // gathered candidates.
            events.onIceGatheringComplete(peerConnection.getLocalDescription().description);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            // Only CONNECTED and FAILED have their own events; every other ICE state is passed on
            // as onPeerConnectionClosed.
            switch (state) {
                case CONNECTED:
                    events.onIceConnected();
                    break;
                case FAILED:
                    events.onPeerConnectionError("ICE connection failed.");
                    break;
                default:
                    events.onPeerConnectionClosed();
                    break;
            }
        }

        @Override
        public void onAddTrack(MediaStreamTrack track) {
            // A video track gets every remote sink. Any other track is taken as the remote audio
            // track and starts enabled unless a phone call has muted it.
            synchronized (PeerConnectionClient.this) {
                if (track instanceof VideoTrack) {
                    for (VideoSink sink : remoteSinks) {
                        ((VideoTrack) track).addSink(sink);
                    }
                } else {
                    remoteAudioTrack = track;
                    track.setEnabled(!telephonyMuted);
                }
            }
        }
    };
}
