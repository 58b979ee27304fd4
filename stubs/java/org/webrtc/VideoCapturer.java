// Stand-in for WebRTC's org.webrtc.VideoCapturer (the native library cannot load on this JVM):
// a source of frames that delivers them to the sink it was initialised with.
package org.webrtc;

public interface VideoCapturer {
    /**
     * WebRTC's takes a helper, context and CapturerObserver.
     */
    void initialize(VideoSink frameSink);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void dispose();
}
