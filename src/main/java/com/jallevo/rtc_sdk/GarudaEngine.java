package com.jallevo.rtc_sdk;

import android.content.Context;
import android.view.SurfaceView;

import org.webrtc.Logging;

/**
 * The video conference engine. create makes one (one at a time), destroy drops it.
 */
public abstract class GarudaEngine {

    /**
     * The one engine create made. It is null before the first create and after destroy.
     * GarudaLog's listener points at the same object while that listener is set.
     */
    private static GarudaCallEngine engine;

    public static synchronized GarudaEngine create(Context context, GarudaEngineEventHandler eventHandler) {
        // An earlier engine is dropped first, so at most one engine holds the log hooks at a time.
        destroy();
        engine = new GarudaCallEngine(context, eventHandler);
        // From here on GarudaLog lines also reach this engine, on whatever thread logged them.
        GarudaLog.setListener(engine);
        // WebRTC's own log lines of LS_INFO and above also go to this engine.
        Logging.injectLoggable(engine, Logging.Severity.LS_INFO);
        return engine;
    }

    /**
     * Does nothing when no engine exists, so calling it twice is harmless.
     */
    public static synchronized void destroy() {
        if (engine != null) {
            // Both log hooks are cleared before the reference is dropped, so no log line reaches a
            // dropped engine.
            GarudaLog.setListener(null);
            Logging.deleteInjectedLoggable();
            engine = null;
        }
    }

    /** Call settings; fields left alone keep defaults that work. */
    public static class Configuration {
        /** kbps the call may use; the video gets this less 64 kbps for audio */
        public int bandwidth = 1264;
        public boolean muteCamera;
        public boolean muteMicrophone;
        public String displayname;
        public String customerId;
        /** camera to use; -1 for the front one */
        public int cameraIndex = -1;
        /** largest capture size; 0 for no limit */
        public int maxWidth;
        public int maxHeight;
    }

    /** What the conference tells about its participants; override the callbacks needed. */
    public static abstract class ConferenceEventHandler {
        public void onConferenceRole(String role) {
        }

        public void onConferenceLock(boolean locked) {
        }

        public void onGuestsMute(boolean muted) {
        }

        /**
         * Add and update carry the same fields, and a participant is known by its id until
         * onParticipantDelete.
         */
        public void onParticipantAdd(String id, String displayName, String role, boolean muted, boolean locked) {
        }

        public void onParticipantUpdate(String id, String displayName, String role, boolean muted, boolean locked) {
        }

        public void onParticipantDelete(String id) {
        }
    }

    public abstract SurfaceView createLocalRenderer();

    public abstract SurfaceView createRemoteRenderer();

    public abstract SurfaceView createPresentationRenderer();

    public abstract void setPin(String pin);

    public abstract void setConfig(Configuration config);

    /** callType "video", "audio" or "control"; returns -1 for a bad call type or room id. */
    public abstract int startCall(String conferenceUri, String callType);

    public abstract void hangupCall();

    public abstract void muteMicrophone(boolean muted);

    public abstract void muteCamera(boolean muted);

    public abstract void switchCamera();

    public abstract void setConferenceEventHandler(ConferenceEventHandler eventHandler);

    public abstract void lockConference();

    public abstract void unlockConference();

    public abstract void participantMuteMic(boolean muted);

    public abstract void participantMuteMic(String participantId, boolean muted);

    public abstract void participantSetRole(String participantId, String role);

    public abstract void participantUnlock(String participantId);

    public abstract void participantDisconnect(String participantId);

    public abstract void participantDisconnectAll();

    public abstract void toggleRenderer();
}
