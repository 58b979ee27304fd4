// Stand-in for WebRTC's org.webrtc.SurfaceViewRenderer (the native library cannot load on this
// JVM): a SurfaceView that takes video frames and draws each one's picture area (luma as grey)
// on its surface with a Canvas, scaled to fit and mirrored when asked.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink, SurfaceHolder.Callback {
    private boolean initialized;
    private boolean surfaceReady;
    private boolean mirror;
    private boolean hardwareScaler;

    public SurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * Both arguments are ignored, unlike WebRTC, which sets up EGL with them.
     */
    public synchronized void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        initialized = true;
    }

    public synchronized void release() {
        initialized = false;
    }

    // Aspect-fit is the only scaling type, and onFrame always draws that way.
    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public synchronized void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public synchronized void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (!initialized || !surfaceReady) {
            return;
        }
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            if (mirror) {
                canvas.scale(-1, 1, canvas.getWidth() / 2f, 0);
            }
            float scaleX = (float) canvas.getWidth() / frame.width;
            float scaleY = (float) canvas.getHeight() / frame.height;
            float scale = Math.min(scaleX, scaleY);
            float w = frame.width * scale;
            float h = frame.height * scale;
            float left = (canvas.getWidth() - w) / 2;
            float top = (canvas.getHeight() - h) / 2;
            canvas.drawBitmap(lumaBitmap(frame), null, new RectF(left, top, left + w, top + h), null);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    // The hardware scaler draws at a quarter of the frame's size; without it at full size.
    private Bitmap lumaBitmap(VideoFrame frame) {
        // WebRTC's hardware scaler sets the surface's fixed size instead; this stub samples every
        // second pixel.
        int step = hardwareScaler ? 2 : 1;
        int w = frame.width / step;
        int h = frame.height / step;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = frame.data[y * step * frame.width + x * step] & 0xff;
                pixels[y * w + x] = Color.rgb(luma, luma, luma);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
