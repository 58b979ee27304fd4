// Stand-in for WebRTC's org.webrtc.RendererCommon (the native library cannot load on this JVM).
package org.webrtc;

public class RendererCommon {
    /**
     * WebRTC also has ASPECT_FILL and ASPECT_BALANCED.
     */
    public enum ScalingType { SCALE_ASPECT_FIT }

    // Renderer callbacks; the engine asks for none.
    public interface RendererEvents {
    }
}
