// Stand-in for WebRTC's org.webrtc.PeerConnectionFactory (the native library cannot load on this
// JVM): makes the tracks and the peer connections of the stand-in media engine.
package org.webrtc;

public class PeerConnectionFactory {
    public static class Options {
    }

    private int nextTrackId;

    public PeerConnectionFactory(Options options) {
        Logging.d("PeerConnectionFactory", "created");
    }

    /**
     * Unlike WebRTC, takes no id or source.
     */
    public MediaStreamTrack createAudioTrack() {
        return new MediaStreamTrack("audio" + nextTrackId++, "audio");
    }

    public VideoTrack createVideoTrack() {
        return new VideoTrack("video" + nextTrackId++);
    }

    public PeerConnection createPeerConnection(PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }
}
