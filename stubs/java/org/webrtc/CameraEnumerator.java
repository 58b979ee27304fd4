// Stand-in for WebRTC's org.webrtc.CameraEnumerator (the native library cannot load on this JVM).
package org.webrtc;

import java.util.List;

public interface CameraEnumerator {
    String[] getDeviceNames();

    /**
     * WebRTC's also declares isBackFacing.
     */
    boolean isFrontFacing(String deviceName);

    List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
