// Stand-in for WebRTC's org.webrtc.VideoFrame (the native library cannot load on this JVM):
// one captured picture (NV21 bytes as the camera gives them) and its size.
package org.webrtc;

/**
 * WebRTC's holds a Buffer, rotation and timestamp.
 */
public class VideoFrame {
    public final byte[] data;
    public final int width;
    public final int height;

    public VideoFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
