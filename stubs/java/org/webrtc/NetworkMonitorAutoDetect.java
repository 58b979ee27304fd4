// Stand-in for WebRTC's org.webrtc.NetworkMonitorAutoDetect (the native library cannot load on
// this JVM): the kind of network the system reports as active.
package org.webrtc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkMonitorAutoDetect {
    public enum ConnectionType {
        CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_4G, CONNECTION_3G, CONNECTION_NONE
    }

    static ConnectionType currentType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectionType.CONNECTION_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.CONNECTION_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.CONNECTION_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Every mobile subtype except LTE counts as 3G here, while WebRTC also tells 2G
                // and other mobile generations apart.
                return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE
                        ? ConnectionType.CONNECTION_4G : ConnectionType.CONNECTION_3G;
            default:
                return ConnectionType.CONNECTION_UNKNOWN;
        }
    }
}
