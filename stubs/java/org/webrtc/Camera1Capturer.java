// Stand-in for WebRTC's camera capturer (the native library cannot load on this JVM): opens an
// android.hardware.Camera, takes its preview frames and hands them to the sink.
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

class Camera1Capturer implements CameraVideoCapturer, Camera.PreviewCallback, Camera.ErrorCallback {
    private static final String TAG = "Camera1Capturer";
    private final CameraEventsHandler eventsHandler;
    private int cameraId;
    private VideoSink frameSink;
    private Camera camera;
    private SurfaceTexture texture;
    private Camera.Size previewSize;
    private boolean firstFrame;
    private int width;
    private int height;
    private int framerate;

    Camera1Capturer(int cameraId, CameraEventsHandler eventsHandler) {
        this.cameraId = cameraId;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public void initialize(VideoSink frameSink) {
        this.frameSink = frameSink;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        // Nothing checks that initialize ran. WebRTC's camera capturer throws when startCapture
        // comes before initialize, while this stub opens the camera anyway and drops every frame
        // until a sink is set.
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (camera != null) {
            return;
        }
        eventsHandler.onCameraOpening("Camera " + cameraId);
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            previewSize = parameters.getSupportedPreviewSizes().get(0);
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (Math.abs(size.width * size.height - width * height)
                        < Math.abs(previewSize.width * previewSize.height - width * height)) {
                    previewSize = size;
                }
            }
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            texture = new SurfaceTexture(0);
            camera.setPreviewTexture(texture);
            camera.setErrorCallback(this);
            camera.setPreviewCallback(this);
            firstFrame = true;
            camera.startPreview();
            Logging.d(TAG, "capturing " + previewSize.width + "x" + previewSize.height + " for " + framerate + " fps");
        } catch (RuntimeException | IOException e) {
            Logging.e(TAG, "startCapture: " + e);
            closeCamera();
            eventsHandler.onCameraError(e.toString());
        }
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {
        if (camera != this.camera || frameSink == null) {
            return;
        }
        if (firstFrame) {
            firstFrame = false;
            eventsHandler.onFirstFrameAvailable();
        }
        frameSink.onFrame(new VideoFrame(data, previewSize.width, previewSize.height));
    }

    @Override
    public synchronized void onError(int error, Camera camera) {
        closeCamera();
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            eventsHandler.onCameraDisconnected();
        } else {
            eventsHandler.onCameraError("Camera error: " + error);
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (camera != null) {
            closeCamera();
            eventsHandler.onCameraClosed();
        }
    }

    @Override
    public synchronized void switchCamera() {
        // With fewer than two cameras this returns quietly, and when nothing is capturing it just
        // moves to the next camera. WebRTC's capturer reports both cases as errors through its
        // switch handler.
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        boolean capturing = camera != null;
        stopCapture();
        cameraId = (cameraId + 1) % count;
        if (capturing) {
            startCapture(width, height, framerate);
        }
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }
}
