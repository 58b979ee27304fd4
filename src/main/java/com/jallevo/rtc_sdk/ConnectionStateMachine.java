package com.jallevo.rtc_sdk;

/**
 * Decides when a call that was connected reconnects: not while the network is lost, and at most
 * MAX_TRIES times (failed reconnects tried again) until the call is connected again.
 */
class ConnectionStateMachine {
    private static final int MAX_TRIES = 3;

    private final GarudaCallEngine engine;
    private boolean connectedOnce;
    private boolean networkLost;
    private int tries;

    ConnectionStateMachine(GarudaCallEngine engine) {
        this.engine = engine;
    }

    synchronized void onNetworkLost() {
        networkLost = true;
    }

    synchronized void onNetworkAvailable() {
        networkLost = false;
    }

    synchronized void requestReconnect() {
        // Before the first connect there is nothing to reconnect.
        if (!connectedOnce) {
            return;
        }
        // While the network is lost, wait: its return requests again.
        if (networkLost) {
            return;
        }
        tryReconnect();
    }

    synchronized void onConnected() {
        connectedOnce = true;
        // Resets the count, so each new drop gets MAX_TRIES tries again.
        tries = 0;
    }

    synchronized void onReconnectFailed() {
        // A failed reconnect counts against the same limit. For example, tries 1, 2 and 3 run, and
        // the fourth request only logs.
        requestReconnect();
    }

    synchronized void stop() {
        // Until the next onConnected, reconnect requests are ignored.
        connectedOnce = false;
        tries = 0;
    }

    private void tryReconnect() {
        if (tries >= MAX_TRIES) {
            GarudaLog.error("[GARUDA]Connection", "reconnect failed " + tries + " times, giving up");
            return;
        }
        tries++;
        GarudaLog.info("[GARUDA]Connection", "reconnect, try " + tries);
        // Called while holding this object's lock. A callback into this class on the same thread
        // re-enters, because Java locks are reentrant.
        engine.reconnect();
    }
}
