// Stand-in for WebRTC's org.webrtc.Camera2Enumerator (the native library cannot load on this
// JVM): used where the system has the camera2 service; lists and opens the same cameras as
// Camera1Enumerator does.
package org.webrtc;

import android.content.Context;
import android.os.Build;

public class Camera2Enumerator extends Camera1Enumerator {

    public Camera2Enumerator(Context context) {
        super(true);
    }

    public static boolean isSupported(Context context) {
        // WebRTC's also says no when a camera is at LEGACY hardware level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context.getSystemService(Context.CAMERA_SERVICE) != null;
    }
}
