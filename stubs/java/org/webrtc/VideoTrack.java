// Stand-in for WebRTC's org.webrtc.VideoTrack (the native library cannot load on this JVM):
// takes frames (from a capturer) and passes them to its sinks while enabled; counts what it sent.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack implements VideoSink {
    private final List<VideoSink> sinks = new ArrayList<>();
    private long frames;
    private int lastWidth;
    private int lastHeight;

    VideoTrack(String id) {
        super(id, "video");
    }

    public synchronized void addSink(VideoSink sink) {
        // Unlike WebRTC, repeats are kept and null is not refused.
        sinks.add(sink);
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (!enabled()) {
            return;
        }
        frames++;
        lastWidth = frame.width;
        lastHeight = frame.height;
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    synchronized long frames() {
        return frames;
    }

    synchronized int lastWidth() {
        return lastWidth;
    }

    synchronized int lastHeight() {
        return lastHeight;
    }
}
