/*
 * Runs one conference call at a time: it joins a room through a Signalling client, builds a WebRTC
 * peer connection whose capture size and bitrate come from room bandwidth and the device model,
 * and shows local and remote video in two SurfaceViewRenderers, with presentation images drawn on
 * a third surface. startCall checks the call type and conference string, starts the network,
 * telephony and activity monitors, and asks signalling to join. The signalling callbacks then
 * drive the rest: onConnectToRoom builds the peer connection and offer, onRemoteDescription
 * applies the answer, and onCallDisconnected tears down. Most callback work is posted to one
 * single-thread executor, so peer-connection setup, teardown and listener calls run in arrival
 * order on one thread. A hangup or server disconnect drops the Signalling instance, which the next
 * startCall recreates, while reconnect rebuilds only the peer connection and keeps signalling.
 */
package com.jallevo.rtc_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import garuda_signalling.CallBack;
import garuda_signalling.Signalling;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Loggable;
import org.webrtc.Logging;
import org.webrtc.NetworkMonitor;
import org.webrtc.NetworkMonitorAutoDetect;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * One object receives the callbacks of signalling, the peer connection client, the WebRTC network
 * monitor and logger, the camera capturer and the application's activity lifecycle, so all of them
 * share the fields below.
 */
class GarudaCallEngine extends GarudaEngine implements Application.ActivityLifecycleCallbacks, GarudaLog.GarudaLogListener, PeerConnectionClient.PeerConnectionEvents, CallBack, NetworkMonitor.NetworkObserver, Loggable, CameraVideoCapturer.CameraEventsHandler {

    /**
     * Used for renderers, camera enumeration, the telephony service and network monitoring; only
     * when it is an Application are lifecycle callbacks registered.
     */
    private Context context;
    /**
     * Set to null by releaseSignallingAndPeer and recreated by startCall, so every control method
     * checks it before use.
     */
    private Signalling signalling;
    private boolean conferenceJoined;
    /**
     * Starts as an empty handler built in the constructor, so conference events posted before
     * setConferenceEventHandler still have a non-null target.
     */
    private ConferenceEventHandler conferenceListener;
    /**
     * Null until createLocalRenderer, and null again after disconnectAndRelease releases it.
     */
    @Nullable
    private SurfaceViewRenderer localRenderer;
    @Nullable
    private SurfaceViewRenderer remoteRenderer;
    private PresentationRenderer presentationView;
    /**
     * False means camera frames go to localRenderer and remote frames to remoteRenderer;
     * toggleRenderer flips it.
     */
    private boolean swappedFeeds;
    private GarudaEngineEventHandler eventHandler;

    private String roomName;
    private String conferenceKey;
    private String displayName;

    /**
     * The user's own mute choices, kept apart from telephony muting so handleTelephonyMute can
     * restore only what the user left on, and reapplied to a new peer connection after a
     * reconnect.
     */
    private boolean microphoneMuted;
    private boolean cameraMuted;

    /**
     * Reset by startCall and reconnect; the delay values in the connection logs are measured from
     * it.
     */
    private long callStartTime = 0;
    @Nullable
    private PeerConnectionClient peerConnection = null;
    /**
     * Set by applyCallType: true only for "video"; it gates feed swapping, capturer creation and
     * the video part of the peer configuration.
     */
    private boolean videoEnabled = true;
    private boolean controlOnly = false;
    private EglBase eglBase;

    /**
     * -1 means no preferred camera; an index outside the device list also falls back to the
     * front-then-other search.
     */
    private int cameraIndex = -1;
    /**
     * Created once and kept, so a reconnect reuses the same capturer instead of opening the camera
     * again.
     */
    private VideoCapturer videoCapturer = null;
    /**
     * Defaults used only when computeCaptureSettings runs without signalling; otherwise the
     * capture level from signalling and the device limit replace them.
     */
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int frameRate = 30;
    private boolean adaptive = true;
    private String videoCodec = "H264 Baseline";
    private String audioCodec = "OPUS";
    /**
     * Rebuilt by computeCaptureSettings; onLocalDescription reads its bitrate and
     * createPeerConnection its video flag.
     */
    private PeerConnectionClient.PeerConnectionConfig peerConfig;
    private boolean cameraSwitched = false;

    /**
     * Inbound room bandwidth from onConnectToRoom; zero leaves the configured bitrate uncapped by
     * the room.
     */
    private int roomBandwidthIn = 0;
    private int maxBitrateKbps;

    private SharedPreferences preferences;
    private StatsReporter statsReporter;

    private Configuration callConfig;
    private TelephonyManager telephonyManager;

    /**
     * Fed network, connect and reconnect-failure events from this class.
     */
    private ConnectionStateMachine connectionMonitor = new ConnectionStateMachine(this);
    /**
     * Distinguishes the first join from a later one, which changes how onConnectFailedInternal and
     * onInConferenceInternal react.
     */
    private boolean connectedToRoom = false;

    private TelephonyStateMonitor telephonyListener;
    /**
     * The peer connection keeps these two fixed sinks, and swapping feeds only changes their
     * targets.
     */
    private final VideoSinkProxy localSinkProxy = new VideoSinkProxy();
    private final VideoSinkProxy remoteSinkProxy = new VideoSinkProxy();
    /**
     * Remote sinks handed to the peer connection; createPeerConnection adds the remote proxy at
     * most once.
     */
    private final List<VideoSink> videoSinks = new ArrayList<>();

    /**
     * Single thread that serialises callback handling, teardown and camera restarts in submission
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Non-null only while lifecycle callbacks are registered, which lets stopActivityMonitor
     * unregister exactly once.
     */
    private Application application;
    /**
     * Kept so that a Signalling recreated by startCall gets the PIN again.
     */
    private String pin;
    private String conferenceRole;

    /**
     * One EglBase is created here and shared by both renderers and every PeerConnectionClient, so
     * all of them use the same EGL context.
     */
    GarudaCallEngine(Context context, GarudaEngineEventHandler eventHandler) {
        signalling = new Signalling();
        signalling.setCallback(this);
        this.context = context;
        eglBase = EglBase.create();
        this.eventHandler = eventHandler;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        conferenceListener = new ConferenceEventHandler() {
        };
        // This reporter formats each stats batch in onPeerConnectionStatsReady and has its
        // counters reset on teardown.
        statsReporter = new StatsReporter(context, 1000L);
    }

    //External interface
    @Override
    public SurfaceView createLocalRenderer() {
        // Each call replaces the previous local renderer; it must exist before the feeds are
        // swapped, because swapFeeds and updateMirror use it.
        localRenderer = new SurfaceViewRenderer(context);
        localRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        localRenderer.setEnableHardwareScaler(true);
        return localRenderer;
    }

    @Override
    public SurfaceView createRemoteRenderer() {
        remoteRenderer = new SurfaceViewRenderer(context);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // Unlike the local renderer, the hardware scaler stays off for remote video.
        remoteRenderer.setEnableHardwareScaler(false);
        return remoteRenderer;
    }

    @Override
    public SurfaceView createPresentationRenderer() {
        // A plain SurfaceView that draws presentation images itself; it is not attached to the EGL
        // context.
        presentationView = new PresentationRenderer(context);
        return presentationView;
    }

    @Override
    public void setPin(String pin) {
        // Stored even without signalling, so the next startCall passes it on.
        this.pin = pin;//copy pin
        if (signalling != null) {
            signalling.setPin(pin);
        }
    }

    @Override
    public void setConfig(Configuration config) {
        // Read by the next startCall and reconnect; reconnect also writes the current mute states
        // back into it.
        callConfig = config;
    }

    @Override
    public int startCall(String conferenceUri, String callType) {
        // A hangup or a server-side disconnect drops the signalling; a new call gets a new one,
        // with the PIN set before.
        if (signalling == null) {
            signalling = new Signalling();
            signalling.setCallback(this);
            if (pin != null) {
                signalling.setPin(pin);
            }
        }

        if (callConfig == null) {
            callConfig = new Configuration();
        }

        // The resolution limit is sent only when both sides are positive; otherwise signalling
        // keeps its own.
        if(callConfig.maxWidth>0 && callConfig.maxHeight>0){
            signalling.setMaxResolution(callConfig.maxWidth, callConfig.maxHeight);
        }

        // The call type is checked before the conference parameters, and either failure returns -1
        // before any monitor is started.
        if (!applyCallType(callType)) {
            GarudaLog.error("[GARUDA]Call", "startCall: call type invalid.");
            return -1;
        }

        if (!applyConferenceParams(conferenceUri, callConfig.displayname)) {
            GarudaLog.error("[GARUDA]Call", "startCall: call url invalid.");
            return -1;
        }

        // Registers lifecycle callbacks only after both checks pass, so a rejected call leaves no
        // monitor running.
        startActivityMonitor();
        cameraIndex = callConfig.cameraIndex;
        //Set the video maximum bit rate, priority config.bandwidth
        maxBitrateKbps = callConfig.bandwidth - 64;
        callStartTime = System.currentTimeMillis();
        GarudaLog.info("[GARUDA]Call", "startCall, 2.0.1.6");

        //Register for network linking state change event
        startNetworkMonitor();
        //listen phone
        startTelephonyMonitor();
        //connect to signalling server
        connectedToRoom = false;
        // Passes the configuration string saved by a previous onUpdataStorage; the result of the
        // join arrives later through onConnectToRoom, onRequestPin or onConnectFailed.
        signalling.connectToRoom(displayName, roomName, conferenceKey, callConfig.customerId, loadConfig());

        // Zero only means the join was requested, not that the room was joined.
        return 0;
    }

    @Override
    public void hangupCall() {
        // Telephony listening stops at once on the caller's thread, while the teardown runs on the
        // executor after any callback work already queued.
        stopTelephonyMonitor();
        executor.execute( new Runnable() {
            @Override
            public void run() {
                GarudaLog.info("[GARUDA]Call", "Hung up; dropping PeerConnection"  );
                disconnectAndRelease();
            }
        });
    }

    @Override
    public void muteMicrophone(final boolean muted) {
        // The flag is stored even without a peer connection, so onInConferenceInternal can apply
        // it after a reconnect.
        microphoneMuted = muted;
        if (peerConnection != null) {
            peerConnection.setAudioEnabled(!muted);
        }
    }

    @Override
    public void muteCamera(final boolean muted) {
        cameraMuted = muted;
        if (peerConnection != null) {
            peerConnection.setVideoEnabled(!muted);
        }
    }

    @Override
    public void switchCamera() {
        if (peerConnection != null) {
            peerConnection.switchCamera();
            // Flips on every switch, so after an odd number of switches neither view is mirrored.
            cameraSwitched = !cameraSwitched;
            updateMirror();
        }
    }

    /**
     * Does nothing while no peer connection exists.
     */
    public void setCameraStopped(final boolean stopped) {
        if (peerConnection != null) {
            if (stopped) {
                peerConnection.stopVideoSource();
            } else {
                peerConnection.startVideoSource();
            }
        }
    }
    public void startCameraAsync(){
        // Runs on the executor so the restart is ordered after any queued teardown or
        // peer-connection setup.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                GarudaLog.info("[GARUDA]Call", "startCameraInCall");
                setCameraStopped(false);
            }
        });
    }
    @Override
    public void setConferenceEventHandler(ConferenceEventHandler eventHandler) {
        conferenceListener = eventHandler;
    }

    // After a hangup or a server-side disconnect there is no conference to control.
    @Override
    public void lockConference() {
        if (signalling != null) {
            signalling.lockConference(true);
        }
    }

    @Override
    public void unlockConference() {
        if (signalling != null) {
            signalling.lockConference(false);
        }
    }

    @Override
    public void participantMuteMic(boolean muted) {
        if (signalling != null) {
            // Applies to all guests; the overload below targets one participant.
            signalling.muteAllGuests(muted);
        }
    }

    @Override
    public void participantMuteMic(String participantId, boolean muted) {
        if (signalling != null) {
            signalling.participantMuteMic(participantId, muted);
        }
    }

    @Override
    public void participantSetRole(String participantId, String role) {
        if (signalling != null) {
            signalling.participantSetRole(participantId, role);
        }
    }

    @Override
    public void participantUnlock(String participantId) {
        if (signalling != null) {
            signalling.participantUnlock(participantId);
        }
    }

    @Override
    public void participantDisconnect(String participantId) {
        if (signalling != null) {
            signalling.participantDisconnect(participantId);
        }
    }

    @Override
    public void participantDisconnectAll() {
        if (signalling != null) {
            signalling.disconnectAllParticipant();
        }
    }

    @Override
    public void toggleRenderer() {
        swapFeeds(!swappedFeeds);
    }

    /**
     * cameraSwitched is only toggled by switchCamera and starts false. When it is set, neither
     * view is mirrored. Otherwise exactly one view is mirrored, the one showing the camera, which
     * follows swappedFeeds.
     */
    private void updateMirror() {
        if (cameraSwitched) {
            remoteRenderer.setMirror(false);
            localRenderer.setMirror(false);
        } else {
            // Example: with swappedFeeds true the camera shows in remoteRenderer, so only that
            // view is mirrored.
            remoteRenderer.setMirror(swappedFeeds);
            localRenderer.setMirror(!swappedFeeds);
        }
    }

    private void swapFeeds(final boolean swap) {
        // Audio and control calls have no video to swap, so the call is ignored and the flag stays
        // unchanged.
        if (!videoEnabled) return;

        GarudaLog.info("[GARUDA]Call", "setSwappedFeeds: " + swap);

         swappedFeeds = swap;
         // With swappedFeeds false, local camera frames go to localRenderer and remote frames go
         // to remoteRenderer. Swapping exchanges the two.
         localSinkProxy.setTarget(swappedFeeds ? remoteRenderer : localRenderer);
         remoteSinkProxy.setTarget(swappedFeeds ? localRenderer : remoteRenderer);
        updateMirror();
    }

    private boolean isCamera2Supported() {
        return Camera2Enumerator.isSupported(context);
    }

    private boolean isCamera1Enabled() {
        return true;
    }

    @Nullable
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find correct camera.
        if (cameraIndex >= 0 && cameraIndex < deviceNames.length) {
            GarudaLog.info("[GARUDA]Call", "Creating camera index " + cameraIndex + " capturer." );
            final CameraVideoCapturer videoCapturer =
                    enumerator.createCapturer(deviceNames[cameraIndex], this);
            if (videoCapturer != null) {
                return videoCapturer;
            }
        }

        // First, try to find front facing camera
        GarudaLog.info("[GARUDA]Call", "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            GarudaLog.info("[GARUDA]Call", "createCameraCapturer: "+deviceName);
            // The supported formats are enumerated only to be logged; they do not affect the
            // choice.
            List<CameraEnumerationAndroid.CaptureFormat> enumModes = enumerator.getSupportedFormats(deviceName);
            for (CameraEnumerationAndroid.CaptureFormat mod : enumModes) {
                GarudaLog.info("[GARUDA]Call", "SupportedFormats: "+mod.toString()+",imageFormat:17");
            }

            GarudaLog.info("[GARUDA]Call", "");

            if (enumerator.isFrontFacing(deviceName)) {
                GarudaLog.info("[GARUDA]Call", "Creating front facing camera capturer.");
                final CameraVideoCapturer videoCapturer =
                        enumerator.createCapturer(deviceName, this);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        GarudaLog.info("[GARUDA]Call", "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                GarudaLog.info("[GARUDA]Call", "Creating other camera capturer.");
                final CameraVideoCapturer videoCapturer =
                        enumerator.createCapturer(deviceName, this);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        GarudaLog.warning("[GARUDA]Call", "Create camera capturer failed.");
        return null;
    }

    // Camera enumeration
    @Nullable
    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer = null;

        // Camera2 is used when the platform supports it; otherwise Camera1, which here is always
        // created with capture to texture enabled.
        if (isCamera2Supported()) {
            GarudaLog.info("[GARUDA]Call", "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(context));
        } else {
            GarudaLog.info("[GARUDA]Call", "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(isCamera1Enabled()));
        }

        if (videoCapturer == null) {
            GarudaLog.error("[GARUDA]Call", "createVideoCapturer: Failed to open camera");
            return null;
        }
        return videoCapturer;
    }

    /**
     * Matching is exact and case-sensitive, so "Video" or an empty or null type returns false and
     * startCall fails with -1.
     */
    private boolean applyCallType(String callType) {
        if (callType==null || callType.length()==0)
            return false;

        if (callType.equals("video")) {
            videoEnabled = true;
        } else if (callType.equals("audio")) {
            videoEnabled = false;
        } else if (callType.equals("control")) {
            videoEnabled = false;
            // Only the "control" branch sets controlOnly; none of the branches clears it.
            controlOnly = true;
        } else {
            return false;
        }
        return true;
    }

    private boolean applyConferenceParams(String conference, String name) {
        if (conference==null || conference.length()==0 || name==null || name.length()==0){
            return false;
        } else {
            String[] roomInfo = conference.split("@");
            if (roomInfo.length==1) {
                this.roomName = conference;
                this.conferenceKey = "";
                this.displayName = name;
            } else if (roomInfo.length==2) {
                this.roomName  = roomInfo[0];
                this.conferenceKey  = roomInfo[1];
                this.displayName = name;
                GarudaLog.info("[GARUDA]Call", "checkConferenceParam: "+roomInfo[0]+":"+roomInfo[1]);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Full teardown for hangup and first-join failure; it adds renderer release and lifecycle
     * unregistration to what releaseSignallingAndPeer does.
     */
    private void disconnectAndRelease() {
        GarudaLog.info("[GARUDA]Call", "disconnect, release." );
        releaseSignallingAndPeer();
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
        if (presentationView != null) {
            // The presentation view is only dropped, not released, since it owns no EGL resources.
            presentationView = null;
        }
        stopActivityMonitor();
    }

    private void releaseSignallingAndPeer() {
        GarudaLog.info("[GARUDA]Call", "free Signalling And PC." );
        // Monitors stop first so that a network change during teardown cannot request a reconnect
        // of a connection being closed.
        stopNetworkMonitor();
        connectionMonitor.stop();
        statsReporter.resetCounters();
        // Detaching the proxies drops frames still delivered while the peer connection closes,
        // before the renderers are released.
        remoteSinkProxy.setTarget(null);
        localSinkProxy.setTarget(null);

        if (signalling != null) {
            signalling.disconnectToRoom();
            signalling = null;
        }
        if (peerConnection != null) {
            // Stats are switched off before close so no stats callback is produced for a closing
            // connection.
            peerConnection.enableStatsEvents(false,0);
            peerConnection.close();
            peerConnection = null;
        }
    }

    void onCleanup()
    {
    }

    private void onConnectFailedInternal(final String errorMessage) {
        GarudaLog.info("[GARUDA]Call", "connect to server failed." );
        executor.execute( new Runnable() {
            @Override
            public void run() {
                // Before the first join a failure is final and tears everything down; after a join
                // it counts as a failed reconnect and leaves recovery to the connection monitor.
                if (connectedToRoom) {
                    connectionMonitor.onReconnectFailed();
                } else {
                    disconnectAndRelease();
                    eventHandler.onConnectFailed(errorMessage);
                }
            }
        } );
    }

    private void onRequestPinInternal(final String errorMessage)
    {
        GarudaLog.info("[GARUDA]Call", "request pin." + errorMessage );
        executor.execute( new Runnable() {
            @Override
            public void run() {
                eventHandler.onRequestPin(errorMessage);
            }
        } );
    }

    /**
     * Runs on the executor from onRemoteDescription once the answer is set.
     */
    private void onInConferenceInternal(){
        GarudaLog.info("[GARUDA]Call", "inConference: " );
        conferenceJoined = true;
        // The first join notifies the app once; a later join from a reconnect instead pushes the
        // stored mute states into the new peer connection.
        if (!connectedToRoom) {
            eventHandler.onConnect();
            connectedToRoom = true;
        } else {
            muteMicrophone(microphoneMuted);
            muteCamera(cameraMuted);
        }
        //重连成功后，connection状态
        connectionMonitor.onConnected();
        // Stats are requested every 1000 ms from here on, and each batch reaches the app through
        // onPeerConnectionStatsReady.
        peerConnection.enableStatsEvents(true, 1000);
    }

    private void onConferenceRoleInternal(final String role){
        // The role is stored at once on the signalling thread, while the listener is told on the
        // executor.
        conferenceRole = role;
        GarudaLog.info("[GARUDA]Call", "conferenceRole "+role);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                conferenceListener.onConferenceRole(role);
            }
        });

    }

    private void onPresentationStarted(){
        GarudaLog.info("[GARUDA]Call", "presentationStart: " );
        executor.execute(new Runnable() {
            @Override
            public void run() {
                eventHandler.onPresentationStart();
            }
        });
    }
    private void onPresentationStopped(){
        GarudaLog.info("[GARUDA]Call", "presentationStop: " );
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Clearing the last frame stops a later surfaceChanged from redrawing a
                // presentation that has ended.
                eventHandler.onPresentationStop();
                if (presentationView != null) {
                    presentationView.clearLastFrame();
                }
            }
        });

    }
    private void presentationDraw(final byte[] imageData){
        // This early check avoids queueing frames when no presentation view was ever created.
        if (presentationView==null) return;
        GarudaLog.info("[GARUDA]Call", "presentationDraw: " );
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A hangup queued before this task may have dropped the view.
                if (presentationView != null) {
                    presentationView.drawFrame(imageData);
                }
            }
        });
    }

    /**
     * A server-side disconnect releases signalling and the peer connection but keeps the renderers
     * and lifecycle registration; the next startCall recreates signalling.
     */
    private void onCallDisconnectedInternal(final String errorMessage) {
        GarudaLog.info("[GARUDA]Call", "callDisconnected: "+ errorMessage );

        executor.execute( new Runnable() {
            @Override
            public void run() {
                releaseSignallingAndPeer();
                eventHandler.onDisconnect(errorMessage);
            }
        } );
    }

    /**
     * Called after a new peer connection exists: it applies the mute flags from the configuration,
     * then the current phone state, without changing the user's own mute fields.
     */
    private void applyTelephonyState() {
        if (callConfig.muteMicrophone) {
            muteMicrophone(true);
        }
        if (callConfig.muteCamera) {
            muteCamera(true);
        }
        // Example: if a phone call is off-hook when the peer connection is built, audio and video
        // are disabled at once; when the phone is idle, anything the user has not muted is enabled
        // again.
        if (telephonyListener!=null && (telephonyListener.getState()==TelephonyStateMonitor.TelephonyState.OFFHOOK || telephonyListener.getState()==TelephonyStateMonitor.TelephonyState.RINGING)){
            handleTelephonyMute(true);
        }
        if (telephonyListener!=null && telephonyListener.getState()==TelephonyStateMonitor.TelephonyState.IDEL){
            handleTelephonyMute(false);
        }

    }

    /**
     * Returns "width_height_fps"; models are matched exactly ignoring case, device names by
     * case-sensitive substring, and the first match wins. An unmatched device yields "0_0_0", and
     * a zero means no device limit.
     */
    private String deviceMaxResolution() {
        int maxWidth = 0;
        int maxHeight = 0;
        int maxFps = 0;

        if (Build.MODEL.equalsIgnoreCase("Hi3798MV100") || Build.MODEL.equalsIgnoreCase("Hi3798MV200") || Build.MODEL.equalsIgnoreCase("rk3288_box")) {
            maxWidth = 1920;
            maxHeight = 1080;
            maxFps = 30;
        } else if (Build.MODEL.equalsIgnoreCase("DB4046") || Build.MODEL.equalsIgnoreCase("rk3328") || Build.MODEL.equalsIgnoreCase("DB4346")  || Build.MODEL.equalsIgnoreCase("DM4036") || Build.MODEL.equalsIgnoreCase("DE3147") || Build.MODEL.equalsIgnoreCase("nb6797_6c_m")) {
            maxWidth = 1280;
            maxHeight = 720;
            maxFps = 30;
        } else if (Build.MODEL.equalsIgnoreCase("DE3146")) {
            maxWidth = 640;
            maxHeight = 360;
            maxFps = 30;
        } else if (Build.DEVICE.contains("p212")) {
            maxWidth = 1280;
            maxHeight = 720;
            maxFps = 30;
        } else if (Build.DEVICE.contains("rk3399")) {
            maxWidth = 1920;
            maxHeight = 1080;
            maxFps = 30;
        }

        return String.valueOf(maxWidth)+"_"+String.valueOf(maxHeight)+"_"+String.valueOf(maxFps);
    }

    private void computeCaptureSettings() {

        // Without signalling the defaults of 1280x720 at 30 fps stay, and only the client is
        // built.
        if (signalling!=null) {
            // Example: maxBitrateKbps 960 and room bandwidth 512 give 448; room bandwidth 0 leaves
            // 960.
            if (roomBandwidthIn > 0 && maxBitrateKbps > roomBandwidthIn-64) {
                maxBitrateKbps = roomBandwidthIn-64;
            }

            String format = "H264BaseLine";
            // Signalling maps the codec and bitrate to a capture level written as
            // "width_height_fps", which the next three lines split.
            String capturesLevel = signalling.getCapturesLevel(format,maxBitrateKbps,"");

            //adjust setting
            videoWidth = Integer.parseInt(capturesLevel.split("_")[0]);
            videoHeight = Integer.parseInt(capturesLevel.split("_")[1]);
            frameRate = Integer.parseInt(capturesLevel.split("_")[2]);
            GarudaLog.info("[GARUDA]Call", "getCapturesLevel: maxBitRateKbps:"+maxBitrateKbps+" ,width:"+videoWidth+" ,Height:"+videoHeight+" ,fps"+frameRate);

            String computeResult = deviceMaxResolution();
            int max_width = Integer.parseInt(computeResult.split("_")[0]);
            int max_height = Integer.parseInt(computeResult.split("_")[1]);
            int max_FrameRate = Integer.parseInt(computeResult.split("_")[2]);
            GarudaLog.info("[GARUDA]Call", "Equipment Maximum Capability : " + computeResult);

            // If any one value exceeds a positive device limit, all three are replaced by the
            // limits together; for example a level of 1920x1080 at 30 fps on a device limited to
            // 1280x720 at 30 becomes 1280x720 at 30.
            if (max_width > 0 && videoWidth > max_width
                    || max_height > 0 && videoHeight > max_height
                    || max_FrameRate > 0 && frameRate > max_FrameRate) {
                videoWidth = max_width;
                videoHeight = max_height;
                frameRate = max_FrameRate;
                GarudaLog.info("[GARUDA]Call", "overstep max capability, videoWidth:" + videoWidth + " ,videoHeight:" + videoHeight + " ,fps:" + frameRate);
            }
            GarudaLog.info("[GARUDA]Call", "final,encoder videoWidth:" + videoWidth + " ,videoHeight:" + videoHeight + " ,fps:" + frameRate);

        }

        // The first argument is videoEnabled, so audio and control calls get a configuration
        // without video; the chosen size, frame rate and bitrate follow.
        peerConfig = new PeerConnectionClient.PeerConnectionConfig(
                videoEnabled,
                false,
                false,
                videoWidth,
                videoHeight,
                frameRate,
                maxBitrateKbps,
                videoCodec,
                adaptive,
                true,
                64,
                audioCodec,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                null);
        // Each call builds a new client on the shared EGL context, with this object receiving its
        // events.
        peerConnection = new PeerConnectionClient(
                context, eglBase, peerConfig, this);
    }

    /**
     * commit writes synchronously; it runs on the executor from onUpdataStorage, so the signalling
     * thread is not blocked.
     */
    private void saveConfig(String config) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("GarudaConfig", config);
        // Commit the edits!
        editor.commit();
        GarudaLog.info("[GARUDA]Call", "save Garuda Config");
    }

    private String loadConfig() {
        String config = preferences.getString("GarudaConfig", "");
        GarudaLog.info("[GARUDA]Call", "get Garuda Config");
        return config;
    }

    //TelephonyListener
    private void stopTelephonyMonitor() {
        // LISTEN_NONE stops call-state events; the listener object is kept, so its last state can
        // still be read.
        if (telephonyManager != null && telephonyListener != null)
            telephonyManager.listen(telephonyListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Only tracks the user has not muted are touched, so ending a phone call never unmutes
     * something the user muted. Example: the user mutes the microphone and the phone rings, so
     * video is disabled; on idle video returns and audio stays off.
     */
    private void handleTelephonyMute(boolean mute) {
        GarudaLog.info("[GARUDA]Call", "handleTelephonyMute :"+mute+"MuteCamera:"+cameraMuted+"MuteMic:"+microphoneMuted );
        if (mute) {
            if (!cameraMuted && peerConnection != null) {
                peerConnection.setVideoEnabled(false);
            }
            if (!microphoneMuted && peerConnection != null) {
                peerConnection.setAudioEnabled(false);
            }
            if (peerConnection != null) {
                peerConnection.setTelephonyMute(true);
            }
        } else {
            if (!cameraMuted && peerConnection != null) {
                peerConnection.setVideoEnabled(true);
            }
            if (!microphoneMuted && peerConnection != null) {
                peerConnection.setAudioEnabled(true);
            }
            if (peerConnection != null) {
                peerConnection.setTelephonyMute(false);
            }
        }
    }

    private void startTelephonyMonitor() {
        GarudaLog.info("[GARUDA]Call", "startTelephonyMonitor" );
        // The listener is rebuilt on every startCall; if setup throws, the error is logged and the
        // call continues without phone-state handling.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            try {
                telephonyListener = new TelephonyStateMonitor();
                telephonyListener.setListener(new TelephonyStateMonitor.TelephonyCallListener() {
                    @Override
                    public void onCallRinging() {
                        GarudaLog.info("[GARUDA]Call", "ONCALLRINGING" );
                        handleTelephonyMute(true);
                    }

                    @Override
                    public void onCallOffHook() {
                        GarudaLog.info("[GARUDA]Call", "ONCALLOFFHOOK" );
                        handleTelephonyMute(true);
                    }

                    @Override
                    public void onCallIdle() {
                        GarudaLog.info("[GARUDA]Call", "ONCALLIDEL" );
                        handleTelephonyMute(false);
                    }
                });
                telephonyManager.listen(telephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception ex) {
                GarudaLog.error("[GARUDA]Call", "telephony get error:" + ex.toString() );
            }
        }
    }

    //PeerConnectionClient.PeerConnectionEvents
    @Override
    public void onLocalDescription(final SessionDescription sdp)
    {
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                // Runs on the executor, so the bitrate is set after any queued peer-connection
                // setup.
                GarudaLog.info("[GARUDA]Call", "onLocalDescription:\n" + sdp.description);
                // The bitrate cap is applied only after a local description exists, only when it
                // is positive, and only while the PeerConnection a hangup may have dropped exists.
                if (peerConfig.videoMaxBitrate > 0 && peerConnection != null) {
                    GarudaLog.info("[GARUDA]Call", "Set video maximum bitrate: "
                            + peerConfig.videoMaxBitrate );
                    peerConnection.setVideoMaxBitrate(peerConfig.videoMaxBitrate);
                }
            }
        } );
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate)
    {
        // Candidates are only logged here; they reach the server inside the SDP sent when
        // gathering completes.
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                GarudaLog.info("[GARUDA]Call", "run: onIceCandidate");
            }
        } );
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates)
    {
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                GarudaLog.info("[GARUDA]Call", "run: onIceCandidatesRemoved");
            }
        } );
    }

    @Override
    public void onIceConnected()
    {
        GarudaLog.info("[GARUDA]Call", "ICE connected, delay=" + (System.currentTimeMillis() - callStartTime) + "ms");
        executor.execute( new Runnable()  {
            @Override
            public void run() {

            }
        } );
    }

    @Override
    public void onIceGatheringComplete(final String sdp)
    {
        // The SDP passed here is sent as the call offer once gathering completes; the signalling
        // check covers a hangup that ran first.
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                GarudaLog.info("[GARUDA]Call", "run: onIceGatheringComplete");
                if (signalling != null) {
                    signalling.startCall(sdp);
                }
            }
        } );
    }

    @Override
    public void onIceDisconnected()
    {
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                GarudaLog.info("[GARUDA]Call", "ICE disconnected " );
                // Only cleared here; recovery is started through onPeerConnectionError, not by
                // this event.
                conferenceJoined = false;
            }
        });
    }

    @Override
    public void onPeerConnectionClosed()
    {
        GarudaLog.info("[GARUDA]Call", "onPeerConnectionClosed: ");
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports)
    {
        GarudaLog.info("[GARUDA]Call", "onPeerConnectionStatsReady");

        executor.execute( new Runnable()  {
            @Override
            public void run() {
                // The formatted statistics string is handed to the app on the executor thread.
                String data = statsReporter.collectStatistics(reports, videoEnabled);
                eventHandler.onConnectionStatsReady(data);
            }
        });
    }

    @Override
    public void onPeerConnectionError(final String description) {
        GarudaLog.error("[GARUDA]Call", "onPeerConnectionError: " + description);
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                // Only this exact message requests a reconnect; any other error is just logged.
                if (description.equals("ICE connection failed.")){
                    GarudaLog.info("[GARUDA]Call", "onPeerConnectionError onIceConnectionChange FAILED");
                    connectionMonitor.requestReconnect();
                }
            }
        } );
    }

    /**
     * Shared by the first join and reconnect. A new client and new capture settings are made only
     * when none exists, and reconnect drops the old client first, so a reconnect re-derives them
     * from the current room bandwidth.
     */
    private void createPeerConnection() {
        GarudaLog.info("[GARUDA]Call", "onConnectedToRoomInternal: Creating peer connection, "
                        + "delay=" + (System.currentTimeMillis() - callStartTime) + "ms");
        if (peerConnection == null) {
            computeCaptureSettings();
        }
        if (videoEnabled) {
            // A reconnect comes here again; the proxy is in the list once.
            if (!videoSinks.contains(remoteSinkProxy)) {
                videoSinks.add(remoteSinkProxy);
            }
            // Resets to the unswapped layout and gives both proxies their targets; until then the
            // proxies drop frames.
            swapFeeds(false);
        }

        org.webrtc.PeerConnectionFactory.Options options = new org.webrtc.PeerConnectionFactory.Options();
        peerConnection.createPeerConnectionFactory(options);
        // The capturer is created only for video calls and only once, then reused by later
        // reconnects.
        if (peerConfig.videoCallEnabled && videoCapturer == null) {
            videoCapturer = createVideoCapturer();
        }
        // An empty list configures the peer connection with no STUN or TURN servers.
        List iceServers = new ArrayList();
        peerConnection.createPeerConnection(localSinkProxy, videoSinks, videoCapturer, iceServers);
        GarudaLog.info("[GARUDA]Call", "onConnectedToRoomInternal: Creating OFFER...");
        // Create offer; the SDP is sent to the signalling server once ICE gathering completes.
        peerConnection.createOffer();
        // Applied after the tracks exist so configuration and phone-state muting can take effect
        // on them.
        applyTelephonyState();
    }

    //CallBack
    @Override
    public void onConnectToRoom(String role, long roomBandwidthOut, long roomBandwidthIn) {
        // The role is handled before the peer connection is built.
        onConferenceRoleInternal(role);
        GarudaLog.info("[GARUDA]Call", "onConnectToRoom: roomBandwidthOut:"+roomBandwidthOut+" ,roomBandwidthIn:"+roomBandwidthIn );
        // Stored before the task is queued, so computeCaptureSettings in that task sees the room's
        // inbound bandwidth.
        this.roomBandwidthIn = (int)roomBandwidthIn;
        executor.execute(new Runnable()  {
            @Override
            public void run() {
                createPeerConnection();
            }
        });
    }

    @Override
    public void onRequestPin(String reqPinMessage) {
        onRequestPinInternal(reqPinMessage);
    }

    @Override
    public void onConnectFailed(String errMessage) {
        GarudaLog.info("[GARUDA]Call", "onConnectFailed: "+errMessage );
        onConnectFailedInternal(errMessage);
    }

    @Override
    public void onPresentationStart(){
        onPresentationStarted();
    }
    @Override
    public void onPresentationStop(){
        onPresentationStopped();
    }
    @Override
    public void onPresentationFrame(byte[] imageData){
        presentationDraw(imageData);
    }
    @Override
    public void onCallDisconnected(String disconnectMessage) {
        onCallDisconnectedInternal(disconnectMessage);
    }

    @Override
    public void onRemoteDescription(final String remoteDescription) {
        // The delay is measured when the answer arrives, not when the queued task runs.
        final long delta = System.currentTimeMillis() - callStartTime;
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                if (peerConnection == null) {
                    GarudaLog.error("[GARUDA]Call", "Received remote SDP for non-initilized peer connection.");
                    return;
                }
                GarudaLog.info("[GARUDA]Call", "Received remote sdp, delay=" + delta + "ms");
                // The remote SDP is always treated as an answer to the offer made in
                // createPeerConnection.
                SessionDescription answerSdp = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm("answer"),
                        remoteDescription);
                peerConnection.setRemoteDescription(answerSdp);
                onInConferenceInternal();
            }
        } );
    }

    @Override
    public void onConferenceLock(final boolean locked) {
        GarudaLog.info("[GARUDA]Call", "onConferenceLock: "+locked );
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                // Conference events are passed to the listener on the executor, in the order they
                // arrived.
                conferenceListener.onConferenceLock(locked);
            }
        } );
    }

    @Override
    public void onConferenceGuestsMute(final boolean mute) {
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                conferenceListener.onGuestsMute(mute);
            }
        } );
    }

    @Override
    public void onParticipantAdd(final String id, final String displayName, final String role, final boolean muted, final boolean locked) {
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                conferenceListener.onParticipantAdd(id, displayName, role, muted, locked);
            }
        });
    }

    @Override
    public void onParticipantDelete(final String id) {
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                conferenceListener.onParticipantDelete(id);
            }
        });
    }

    @Override
    public void onParticipantUpdate(final String id, final String displayName, final String role, final boolean muted, final boolean locked) {
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                conferenceListener.onParticipantUpdate(id, displayName, role, muted, locked);
            }
        });

    }

    @Override
    public void onUpdataStorage(final String config) {
        GarudaLog.info("[GARUDA]Call", "onUpdataStorage: "+config);
        executor.execute( new Runnable()  {
            @Override
            public void run() {
                // The saved string is what loadConfig passes to signalling on the next startCall.
                saveConfig(config);
            }
        });

    }

    @Override
    public void onInConference() {
    }

    // Loggable and GarudaLog.GarudaLogListener
    @Override
    public void onLogMessage(String msg, Logging.Severity level, String tag) {
        // Maps by ordinal, so GarudaLog.LogLevel must have at least as many constants as
        // Logging.Severity, in matching order.
        GarudaLog.log(GarudaLog.LogLevel.values()[level.ordinal()] , tag+"##",msg);
    }

    @Override
    public void onLog(String level, String module, String message) {
        eventHandler.onLogMessage(level, module, message);
    }

    @Override
    public void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType connectionType) {
        GarudaLog.info("[GARUDA]Call", "onConnectionTypeChanged: "+connectionType.toString());
        // Both loss and recovery report the network state and then request a reconnect; other
        // connection types, such as 2G, are ignored.
        switch (connectionType) {
            case CONNECTION_UNKNOWN:
            case CONNECTION_NONE:
                connectionMonitor.onNetworkLost();
                connectionMonitor.requestReconnect();
                break;
            case CONNECTION_3G:
            case CONNECTION_4G:
            case CONNECTION_ETHERNET:
            case CONNECTION_WIFI:
                connectionMonitor.onNetworkAvailable();
                connectionMonitor.requestReconnect();
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds only the peer connection; signalling, renderers, capturer and monitors stay as they
     * are.
     */
    public void reconnect() {
        GarudaLog.info("[GARUDA]Call", "reConnect enter" );
        //1.Create PeerConnection
        // Create peer connection client.
        executor.execute( new Runnable() {
            @Override
            public void run() {
                GarudaLog.info("[GARUDA]Call", "reConnect; free PeerConnection"  );
                if (peerConnection != null) {
                    peerConnection.releasePeerConnection();
                    peerConnection = null;
                }
                if (callConfig == null) {
                    callConfig = new Configuration();
                }
                cameraIndex = callConfig.cameraIndex;
                //Set the video maximum bit rate, priority config.bandwidth
                maxBitrateKbps = callConfig.bandwidth - 64;
                callStartTime = System.currentTimeMillis();
                //restore mic and camera
                callConfig.muteCamera = cameraMuted;
                callConfig.muteMicrophone = microphoneMuted;

                GarudaLog.info("[GARUDA]Call", "start reconnect Call" );
                createPeerConnection();
            }
        });
    }

    //NetworkMonitor
    private void startNetworkMonitor() {
        // The observer is added before monitoring starts, so it receives the first connection-type
        // change.
        NetworkMonitor.getInstance().addObserver(this);
        NetworkMonitor.getInstance().startMonitoring(context);
    }

    private void stopNetworkMonitor() {
        NetworkMonitor.getInstance().removeObserver(this);
        NetworkMonitor.getInstance().stopMonitoring();
    }

    //CameraVideoCapturer.CameraEventsHandler
    @Override
    public void onCameraError(String errorDescription) {
        GarudaLog.error("[GARUDA]Call", "$$onCameraError:"+errorDescription);
        // Capture stops on error or disconnect; only onActivityStarted, through startCameraAsync,
        // starts it again.
        setCameraStopped(true);
    }

    @Override
    public void onCameraDisconnected() {
        GarudaLog.error("[GARUDA]Call", "$$onCameraDisconnected");
        setCameraStopped(true);
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        GarudaLog.error("[GARUDA]Call", "$$onCameraFreezed:"+errorDescription);
    }

    @Override
    public void onCameraOpening(String cameraName) {
        GarudaLog.error("[GARUDA]Call", "$$onCameraOpening:"+cameraName);
    }

    @Override
    public void onFirstFrameAvailable() {
        GarudaLog.error("[GARUDA]Call", "$$onFirstFrameAvailable");
    }

    @Override
    public void onCameraClosed() {
        GarudaLog.error("[GARUDA]Call", "$$onCameraClosed");
    }

    //Application.ActivityLifecycleCallbacks
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        GarudaLog.error("[GARUDA]Call", "$$onActivityCreated" );
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Of all the lifecycle events only this one acts, restarting the camera; the others are
        // just logged.
        GarudaLog.error("[GARUDA]Call", "$$onActivityStarted" );
        // This restarts capture on the executor through setCameraStopped(false), which calls
        // startVideoSource.
        startCameraAsync();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        GarudaLog.error("[GARUDA]Call", "$$onActivityResumed" );
    }

    @Override
    public void onActivityPaused(Activity activity) {
        GarudaLog.error("[GARUDA]Call", "$$onActivityPaused" );
    }

    @Override
    public void onActivityStopped(Activity activity) {
        GarudaLog.error("[GARUDA]Call", "$$onActivityStopped" );
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        GarudaLog.error("[GARUDA]Call", "$$onActivitySaveInstanceState" );
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        GarudaLog.error("[GARUDA]Call", "$$onActivityDestroyed" );
    }

    private void startActivityMonitor() {
        // Lifecycle callbacks are registered only when the engine was given an Application
        // context, and once while a call runs. Otherwise the engine gets no activity events.
        if (application == null && context instanceof  Application) {
            application = (Application) context;
            application.registerActivityLifecycleCallbacks(this);
            GarudaLog.info("[GARUDA]Call", "startActivityMonitor" );
        }
    }
    private void stopActivityMonitor() {
        // The null check makes repeated teardown calls harmless once callbacks have been
        // unregistered.
        if (application!=null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
            GarudaLog.info("[GARUDA]Call", "stopActivityMonitor" );
        }
    }

    /**
     * Both methods are synchronized, so a target change on the executor cannot interleave with a
     * frame delivered on a WebRTC thread; a null target drops the frame.
     */
    private static class VideoSinkProxy implements VideoSink {
        private VideoSink target;

        @Override
        public synchronized void onFrame(VideoFrame frame) {
            if (this.target == null) {
                GarudaLog.info("[GARUDA]Call", "Dropping frame in proxy because target is null."  );
            } else {
                this.target.onFrame(frame);
            }
        }

        synchronized void setTarget(VideoSink target) {
            this.target = target;
        }
    }

    /**
     * Decodes each image with BitmapFactory and draws it straight onto its surface canvas; the
     * last image is kept so that a surface size change can redraw it.
     */
    private class PresentationRenderer extends SurfaceView implements SurfaceHolder.Callback
    {
        private SurfaceHolder holder ;
        private boolean surfaceReady = false;
        private int surfaceWidth;
        private int surfaceHeight;
        private byte[] lastFrame;
        private Canvas canvas;

        public PresentationRenderer(Context context) {
            super(context);

            this.holder = this.getHolder();
            this.holder.addCallback(this);
            this.setFitsSystemWindows(true);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            GarudaLog.info("[GARUDA]Call", "surfaceChanged: " + width + height );
            surfaceWidth = width;
            surfaceHeight = height;
            Log.d("[GARUDA]Call", "surfaceFrame width:"+holder.getSurfaceFrame().width() +" ,height:"+ holder.getSurfaceFrame().height() );

            // Redraws the last image at the new size, unless the presentation has stopped and
            // cleared it.
            if (lastFrame != null && lastFrame.length > 0)
                drawFrame(lastFrame);
        }

        public void clearLastFrame() {
            lastFrame = null;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
        }

        public void drawFrame(byte[] data) {
            try {
                // The field is reassigned on every call, so a null from lockCanvas keeps the
                // finally block from posting a canvas that was never locked.
                canvas = holder.lockCanvas();
                Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Stored before drawing, so an image whose draw fails is tried again on the next
                // surfaceChanged.
                lastFrame = data;
                drawScaledBitmap(b.getWidth(), b.getHeight(),canvas, b);

            } catch (Exception e) {
                e.printStackTrace();
                GarudaLog.warning("[GARUDA]Call", "PresentationRenderer draw: " + e.getMessage());
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        /**
         * Example: a landscape image on a 1920x1200 surface gives y1 = (1200 - 1080) / 2 = 60 and
         * y2 = 1140 at full width; a portrait image on a 1080x1920 surface gives x1 = 0 and x2 =
         * 1080 at full height.
         */
        private void drawScaledBitmap(int width,int height, Canvas canvas, Bitmap bitmap) {
            GarudaLog.info("[GARUDA]Call", "draw: width = " + width + ", height:" + height);
            int surfaceWidth = holder.getSurfaceFrame().width();
            int surfaceHeight = holder.getSurfaceFrame().height();
            GarudaLog.info("[GARUDA]Call", "surface: width = " + surfaceWidth + ", height:" + surfaceHeight);

            // Fit a 16:9 area centred in the surface.
            int x1 = 0;
            int x2 = surfaceWidth;
            int y1 = 0;
            int y2 = surfaceHeight;
               if (width > height) {
                y1 = (surfaceHeight - (surfaceWidth * 9/16))/2;
                y2 = y1 + (surfaceWidth * 9/16);
            } else {
                x1 = (surfaceWidth - (surfaceHeight * 9/16))/2;
                x2 = x1 + (surfaceHeight * 9/16);
            }
            GarudaLog.info("[GARUDA]Call", "end handler:  StartX="+ x1 + " ,StartY=" + y1 + ", EndX=" + x2 + ",EndY=" + y2);
            // A null source rectangle stretches the whole bitmap into the computed area.
            canvas.drawBitmap(bitmap,null,new RectF(x1,y1, x2, y2),null);
        }

    }

}
