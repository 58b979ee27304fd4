// Stand-in for WebRTC's org.webrtc.NetworkMonitor (the native library cannot load on this JVM):
// watches the system's connectivity broadcasts and tells observers when the connection type
// changes.
package org.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {
    public interface NetworkObserver {
        void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType connectionType);
    }

    private static final NetworkMonitor instance = new NetworkMonitor();
    private final List<NetworkObserver> observers = new ArrayList<>();
    private Context context;
    private NetworkMonitorAutoDetect.ConnectionType currentType;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateType();
        }
    };

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public synchronized void addObserver(NetworkObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(NetworkObserver observer) {
        observers.remove(observer);
    }

    public synchronized void startMonitoring(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        currentType = NetworkMonitorAutoDetect.currentType(this.context);
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Logging.d("NetworkMonitor", "monitoring, connection " + currentType);
    }

    /**
     * One stop call ends monitoring even after several start calls, since a repeated start is
     * ignored. WebRTC's NetworkMonitor counts start calls and keeps monitoring until each has a
     * matching stop.
     */
    public synchronized void stopMonitoring() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }

    private void updateType() {
        List<NetworkObserver> targets;
        NetworkMonitorAutoDetect.ConnectionType type;
        synchronized (this) {
            if (context == null) {
                return;
            }
            type = NetworkMonitorAutoDetect.currentType(context);
            if (type == currentType) {
                return;
            }
            currentType = type;
            targets = new ArrayList<>(observers);
        }
        Logging.d("NetworkMonitor", "connection changed to " + type);
        for (NetworkObserver observer : targets) {
            observer.onConnectionTypeChanged(type);
        }
    }
}
