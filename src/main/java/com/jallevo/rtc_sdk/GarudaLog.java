/*
 * Sends each log line to android.util.Log at the priority matching its level, then hands it to at
 * most one listener held in a static field. GarudaEngine.create installs its engine as that
 * listener and destroy clears it, so between engines lines reach android.util.Log alone.
 */
package com.jallevo.rtc_sdk;

import android.util.Log;

/**
 * The SDK's log: every line goes to android.util.Log and to the listener (the engine that
 * GarudaEngine.create made).
 */
public class GarudaLog {

    /** The first entries are those of org.webrtc.Logging.Severity, in the same order. */
    public enum LogLevel { INFO, WARNING, ERROR, DEBUG }

    public interface GarudaLogListener {
        void onLog(String level, String module, String message);
    }

    private static GarudaLogListener listener;

    static synchronized void setListener(GarudaLogListener logListener) {
        listener = logListener;
    }

    public static void info(String module, String message) {
        log(LogLevel.INFO, module, message);
    }

    public static void warning(String module, String message) {
        log(LogLevel.WARNING, module, message);
    }

    public static void error(String module, String message) {
        log(LogLevel.ERROR, module, message);
    }

    public static void debug(String module, String message) {
        log(LogLevel.DEBUG, module, message);
    }

    public static void log(LogLevel level, String module, String message) {
        switch (level) {
            case WARNING:
                Log.w(module, message);
                break;
            case ERROR:
                Log.e(module, message);
                break;
            case DEBUG:
                Log.d(module, message);
                break;
            // INFO has no case of its own and reaches Log.i through the default branch.
            default:
                Log.i(module, message);
                break;
        }
        // The listener is read under the class lock that setListener also takes, but onLog runs
        // after that lock is released, so the lock is never held while listener code runs.
        GarudaLogListener target;
        synchronized (GarudaLog.class) {
            target = listener;
        }
        if (target != null) {
            target.onLog(level.name(), module, message);
        }
    }
}
