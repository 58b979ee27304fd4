// Stand-in for WebRTC's org.webrtc.EglBase (the native library cannot load on this JVM):
// renderers of this stand-in draw with a Canvas, so the shared context only ties them together.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    /**
     * Makes no EGL context, unlike WebRTC's create.
     */
    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
