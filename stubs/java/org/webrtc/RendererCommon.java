// Stand-in for WebRTC's org.webrtc.RendererCommon (the native library cannot load on this JVM).
package org.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL }

    public interface RendererEvents {
        void onFirstFrameRendered();
    }
}
