// Stand-in for WebRTC's org.webrtc.Loggable (the native library cannot load on this JVM):
// receives what the stand-in media engine logs, once injected into Logging.
package org.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
