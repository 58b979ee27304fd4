// Stand-in for WebRTC's org.webrtc.VideoSink (the native library cannot load on this JVM).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
