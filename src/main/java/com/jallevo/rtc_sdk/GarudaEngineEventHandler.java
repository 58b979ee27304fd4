package com.jallevo.rtc_sdk;

/**
 * What the engine tells the app about the call. Calls come from the engine's own thread.
 */
public interface GarudaEngineEventHandler {
    /**
     * Like every callback here, this runs on the engine's thread. Post to the main thread before
     * touching views.
     */
    void onConnect();

    void onConnectFailed(String reason);

    void onDisconnect(String reason);

    /** reason: "BOTH" (a PIN is needed), "HOST" (a PIN for the host) or "Invalid PIN". */
    void onRequestPin(String reason);

    void onPresentationStart();

    void onPresentationStop();

    /** Statistics JSON: {"video":{"incoming":{},"outgoing":{}},"audio":{...}}. */
    void onConnectionStatsReady(String statistics);

    void onLogMessage(String level, String tag, String message);
}
