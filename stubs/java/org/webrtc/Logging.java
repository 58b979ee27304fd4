// Stand-in for WebRTC's org.webrtc.Logging (the native library cannot load on this JVM):
// log lines of the stand-in media engine go to the injected Loggable, or else to android.util.Log.
package org.webrtc;

import android.util.Log;

public class Logging {
    /**
     * Lacks WebRTC's LS_VERBOSE and LS_NONE.
     */
    public enum Severity { LS_INFO, LS_WARNING, LS_ERROR }

    private static Loggable loggable;
    private static Severity minSeverity = Severity.LS_INFO;

    public static synchronized void injectLoggable(Loggable injected, Severity severity) {
        loggable = injected;
        minSeverity = severity;
    }

    public static synchronized void deleteInjectedLoggable() {
        loggable = null;
    }

    public static void d(String tag, String message) {
        log(Severity.LS_INFO, tag, message);
    }

    public static void w(String tag, String message) {
        log(Severity.LS_WARNING, tag, message);
    }

    public static void e(String tag, String message) {
        log(Severity.LS_ERROR, tag, message);
    }

    // To the injected Loggable if there is one, else to android.util.Log.
    private static void log(Severity severity, String tag, String message) {
        Loggable target;
        synchronized (Logging.class) {
            target = loggable;
        }
        if (target == null) {
            Log.println(Log.INFO + severity.ordinal(), tag, message);
        } else if (severity.ordinal() >= minSeverity.ordinal()) {
            target.onLogMessage(message, severity, tag);
        }
    }
}
