// Stand-in for WebRTC's org.webrtc.MediaStreamTrack (the native library cannot load on this JVM):
// an audio or video track that can be switched on and off.
package org.webrtc;

public class MediaStreamTrack {
    public final String id;
    public final String kind;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    /**
     * Returns nothing, while WebRTC's setEnabled returns a boolean.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled() {
        return enabled;
    }
}
