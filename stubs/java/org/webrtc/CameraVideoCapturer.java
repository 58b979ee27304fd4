// Stand-in for WebRTC's org.webrtc.CameraVideoCapturer (the native library cannot load on this
// JVM): a camera capturer that can switch cameras and reports camera events.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    /**
     * Takes no CameraSwitchHandler, unlike WebRTC's.
     */
    void switchCamera();

    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }
}
