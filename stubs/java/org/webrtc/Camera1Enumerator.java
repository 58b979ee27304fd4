// Stand-in for WebRTC's org.webrtc.Camera1Enumerator (the native library cannot load on this
// JVM): lists the cameras android.hardware.Camera reports, as "Camera <id>", and their formats.
package org.webrtc;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class Camera1Enumerator implements CameraEnumerator {

    // Frames always go through a SurfaceTexture here, so the flag changes nothing.
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            // Names are just "Camera <id>", while WebRTC's Camera1Enumerator also puts the facing
            // and orientation in them; cameraId depends on this exact form.
            names[i] = "Camera " + i;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId(deviceName), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<>();
        Camera camera = null;
        try {
            camera = Camera.open(cameraId(deviceName));
            Camera.Parameters parameters = camera.getParameters();
            int minFps = 0;
            int maxFps = 0;
            List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
            if (ranges != null && !ranges.isEmpty()) {
                int[] range = ranges.get(ranges.size() - 1);
                minFps = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] / 1000;
                maxFps = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 1000;
            }
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                formats.add(new CameraEnumerationAndroid.CaptureFormat(size.width, size.height, minFps, maxFps));
            }
        } catch (RuntimeException e) {
            Logging.w("Camera1Enumerator", "getSupportedFormats: " + e);
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return formats;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera1Capturer(cameraId(deviceName), eventsHandler);
    }

    private static int cameraId(String deviceName) {
        return Integer.parseInt(deviceName.substring("Camera ".length()));
    }
}
