/*
 * Runs one audio or video conference call on screen. onCreate reads the launch extras, switches
 * audio into communication mode, adds the call-control, HUD and participant-list fragments,
 * creates the engine with its event handler, sets up the renderers and starts the call for the
 * room id. Engine callbacks for connect, failure, PIN request, presentation, statistics and
 * participant changes are forwarded to helpers that post their UI work through runOnUiThread. The
 * activityRunning flag gates the dialogs and lets disconnect's teardown run at most once: it stops
 * the call timer, hangs up, destroys the engine and finishes. onDestroy puts back the saved audio
 * state and the previous uncaught-exception handler.
 */
package com.garrelix.patientwa.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.rtc_sdk.GarudaEngine;
import com.jallevo.rtc_sdk.GarudaEngineEventHandler;
import com.garrelix.patientwa.BuildConfig;
import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.fragment.CallFragment;
import com.garrelix.patientwa.fragment.HudFragment;
import com.garrelix.patientwa.fragment.ParticipantFragment;

/**
 * Besides being the call screen, the activity receives CallFragment's button actions,
 * ParticipantFragment's events and the button-up signal that hands focus back to the video view.
 */
public class CallActivity extends Activity implements CallFragment.OnCallEvents,
        ParticipantFragment.ParticipantEvents,CallFragment.OnButtonUpListener {
    private static final String TAG              = "CallActivity";
    /**
     * onActivityResult compares incoming results against this request code and ignores any result
     * that carries a different code.
     */
    private static final int    CAPTURE_PERMISSION_REQUEST_CODE = 1;

    /**
     * Intent extra keys read in onCreate. When an extra is absent, VIDEOCALL defaults to true,
     * BANDWIDTH to 0, and MUTEMIC and MUTECAMERA to false. The whole extras bundle is also passed
     * to each fragment as its arguments.
     */
    public static final String EXTRA_VIDEOCALL             = "VIDEOCALL";
    public static final String EXTRA_MUTEMIC               = "MUTEMIC";
    public static final String EXTRA_MUTECAMERA            = "MUTECAMERA";
    public static final String EXTRA_BANDWIDTH             = "BANDWIDTH";
    public static final String EXTRA_ROOMID                = "ROOMID";
    public static final String EXTRA_NAME                  = "NAME";
    public static final String EXTRA_PIN                   = "PIN";
    public static final String EXTRA_CUSTOMER              = "CUSTOMER";

    /**
     * pipRenderer and fullscreenRenderer are created only for video calls and stay null in audio
     * calls, so every use of them sits behind an isVideoCall check. presentationRenderer is
     * created for both kinds of call.
     */
    private SurfaceView pipRenderer;
    private SurfaceView presentationRenderer;
    private SurfaceView fullscreenRenderer;

    /**
     * fullscreenContainer is looked up for every call; pipContainer and secondPipContainer are
     * looked up only on the video path of initRenderer.
     */
    private FrameLayout fullscreenContainer;
    private FrameLayout pipContainer;
    private FrameLayout secondPipContainer;

    private AlertDialog pinDialog;
    private CallFragment callFragment;
    private HudFragment hudFragment;
    private ParticipantFragment participantFragment;

    /**
     * Mirrors whether callFragment should be shown. toggleCallControlFragmentVisibility flips it,
     * so code that wants a particular outcome first sets it to the opposite value, as
     * showAudioPresentation does.
     */
    private boolean  callControlFragmentVisible = false;
    private long     callStartedTimeMs = 0;
    private boolean    micEnabled = true;
    private boolean    screencaptureEnabled = false;

    private GarudaEngine           rtc_engine;
    private GarudaEngine.Configuration     rtc_config;
    private boolean isVideoCall;
    private boolean isSwappedFeeds;
    private boolean flag = true;

    // List of mandatory application permissions.
    private static final String[] MANDATORY_PERMISSIONS = {
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.INTERNET"
    };

    private AudioManager audioManager;
    /**
     * Audio state captured by setAudioSpeaker before it changes anything and written back by
     * restoreAudioSpeaker in onDestroy. If no AudioManager is available, MODE_INVALID and the
     * false defaults stay as they are.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn = false;
    private boolean savedIsMicrophoneMute = false;

    /**
     * Static, so the last media-projection result stored by onActivityResult outlives this
     * activity instance and is shared by all instances.
     */
    private static int      mediaProjectionPermissionResultCode;
    private static Intent  mediaProjectionPermissionResultData;
    /**
     * Set by the first reportError call so that only one error dialog appears. Once it is set,
     * onStatsReady also stops updating the HUD.
     */
    private boolean isError;
    private Toast logToast;
    private String roomId;
    private String callType;
    private String displayName;
    private ProgressDialog progressDialog;
    /**
     * True from the middle of onCreate until disconnect or onDestroy. While it is false, the PIN
     * and error dialogs are not shown and disconnect does nothing.
     */
    private boolean activityRunning;
    private boolean muteMicrophone;
    private boolean muteCamera;
    private Thread.UncaughtExceptionHandler previousExceptionHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set window styles for fullscreen-window size. Needs to be done before
        // adding content.
        // setup the Global Uncaught Exception Handler; onDestroy puts the previous one back
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The replacement handler is process-wide, which is why the old handler is kept in a field
        // so that onDestroy can restore it.
        Thread.setDefaultUncaughtExceptionHandler(
                new com.garrelix.patientwa.utils.UnhandledExceptionHandler(CallActivity.this));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());
        setContentView(R.layout.activity_call);

        // If any mandatory permission is missing, the activity finishes before the engine exists.
        // onDestroy still runs, but disconnect returns early because activityRunning is still
        // false.
        for (String permission : MANDATORY_PERMISSIONS) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                logAndToast("Permission " + permission + " is not granted");
                Log.e(TAG, "onCreate: Permission " + permission + " is not granted");
                finish();
                return;
            }
        }

        Intent intent = getIntent();
        String idPrefStr = intent.getStringExtra(EXTRA_ROOMID);
        String displayPrefStr = intent.getStringExtra(EXTRA_NAME);
        String pinStr = intent.getStringExtra(EXTRA_PIN);
        String customerId = intent.getStringExtra(EXTRA_CUSTOMER);
        Log.d(TAG, "Room ID: " + idPrefStr + ", display name: " + displayPrefStr + ", customer id:" + customerId);
        isVideoCall = intent.getBooleanExtra(EXTRA_VIDEOCALL, true);
        int bandwidth = intent.getIntExtra(EXTRA_BANDWIDTH, 0);
        muteMicrophone = intent.getBooleanExtra(EXTRA_MUTEMIC, false);
        muteCamera = intent.getBooleanExtra(EXTRA_MUTECAMERA, false);
        Log.d(TAG, "is video call: "+isVideoCall+ ",bandwidth: "+bandwidth);


        // callType is kept in a field because the PIN dialog passes it to startCall again when it
        // retries.
        if( isVideoCall ) {
            callType = "video";
        } else {
            callType = "audio";
        }

        // setup the audio options
        setAudioSpeaker();

        callFragment = new CallFragment();
        hudFragment = new HudFragment();
        // Send intent arguments to fragments.
        callFragment.setArguments(intent.getExtras());
        hudFragment.setArguments(intent.getExtras());
        // Activate call and HUD fragments and start the call.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.call_fragment_container, callFragment);
        ft.add(R.id.hud_fragment_container, hudFragment);
        // For a video call, the controls start hidden so the video fills the screen, and a tap on
        // the fullscreen view brings them up. For an audio call, they start visible.
        if (isVideoCall) {
            ft.hide(callFragment);
        }
        ft.show(hudFragment);

        // The participant list is added hidden in the same transaction. onParticipantList shows
        // it, and either the BACK key or the next toggle hides it again.
        participantFragment = new ParticipantFragment();
        participantFragment.setArguments(intent.getExtras());
        ft.add(R.id.call_fragment_list, participantFragment);
        ft.hide(participantFragment);
        ft.commit();

        // Create engine
        rtc_engine = GarudaEngine.create(getApplicationContext(), eventHandler);
        // Each conference callback forwards to a private helper that posts the fragment update to
        // the UI thread.
        rtc_engine.setConferenceEventHandler(new GarudaEngine.ConferenceEventHandler() {
            @Override
            public void onParticipantAdd(String id, String displayName, String role, boolean muted, boolean locked) {
                addParticipant(id, displayName, role, muted, locked);
            }
            @Override
            public void onParticipantUpdate(String id, String displayName, String role, boolean muted, boolean locked) {
                updateParticipant(id, displayName, role, muted, locked);
            }
            @Override
            public void onParticipantDelete(String id) {
                deleteParticipant(id);
            }
            @Override
            public void onConferenceLock(boolean locked) {
                conferenceLock(locked);
            }
            @Override
            public void onGuestsMute(boolean muted) {
                conferenceMute(muted);
            }
        });
        rtc_config = new GarudaEngine.Configuration();
        Log.d(TAG, "onCreate: getNumberOfCameras:"+Camera.getNumberOfCameras());

        // Set app information to engine configuration
        rtc_config.bandwidth = bandwidth;
        rtc_config.muteCamera = muteCamera;
        rtc_config.muteMicrophone = muteMicrophone;
        rtc_config.displayname = displayPrefStr;
        rtc_config.customerId = customerId;

        // Create video renderers.
        if( isVideoCall ) {
            pipRenderer = rtc_engine.createLocalRenderer();
            fullscreenRenderer = rtc_engine.createRemoteRenderer();
        }
        // The presentation renderer is created up front but is attached to a container only when a
        // presentation starts.
        presentationRenderer = rtc_engine.createPresentationRenderer();
        initRenderer();

        // Set before any error dialog can be requested below; showErrorDialog would otherwise
        // return without showing anything.
        activityRunning = true;

        roomId = idPrefStr;
        displayName = displayPrefStr;
        // The progress dialog stays up until onConnect, an error or a PIN request dismisses it.
        createProcessDialog();

        // set the pincode for call
            if( pinStr != null && pinStr.length() > 0 ) {
                rtc_engine.setPin(pinStr);
            Log.d(TAG, "onCreate: setpin");
        }
        // The configuration must be set before startCall. A negative result from startCall shows
        // the parameter-error dialog, whose OK button finishes the activity.
        rtc_engine.setConfig(rtc_config);
        if (rtc_engine.startCall(idPrefStr, callType) < 0) {
            showErrorDialog("会议参数错误，请检查后重试。");
        }
    }

    @TargetApi(19)
    private static int getSystemUiVisibility() {
        // Hides both the navigation bar and the status bar. From API 19, sticky immersive mode is
        // added, so a swipe brings the bars back only briefly.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        return flags;
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {

        // Only results for CAPTURE_PERMISSION_REQUEST_CODE are stored, in the static fields.
        if (requestCode != CAPTURE_PERMISSION_REQUEST_CODE)
            return;

        mediaProjectionPermissionResultCode = resultCode;
        mediaProjectionPermissionResultData = data;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    protected void onDestroy() {
        // Puts back the process-wide handler that onCreate replaced, so later crashes do not
        // reach this finished activity.
        Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
        Log.d(TAG, "onDestroy: ");
        // disconnect runs first so the call is hung up before the audio settings are restored. If
        // the call was already torn down, disconnect is a no-op.
        disconnect();
        restoreAudioSpeaker();
        if (logToast != null) {
            logToast.cancel();
        }
        if (pinDialog != null) {
            pinDialog.dismiss();
        }
        activityRunning = false;

        super.onDestroy();
    }

    // Shows or hides the local and remote video views.
    private void showRenderer(boolean show) {
        // Audio calls have no pip or fullscreen renderer, so this returns before touching the null
        // fields.
        if( isVideoCall == false ) return;

        Log.d(TAG, "showRenderer: ");
        if(show) {
            pipRenderer.setVisibility(View.VISIBLE);
            fullscreenRenderer.setVisibility(View.VISIBLE);
        } else {
            pipRenderer.setVisibility(View.INVISIBLE);
            fullscreenRenderer.setVisibility(View.INVISIBLE);
        }
    }

    private void initRenderer() {
        // Tapping the fullscreen video shows or hides the call controls.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCallControlFragmentVisibility();
            }
        };

        fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_video_view);

        // Remote-key navigation is set up only when the build's platform is Constant.PLATFORM_TV.
        if(BuildConfig.PLATFORM.equals(Constant.PLATFORM_TV)) {
            fullscreenContainer.setFocusable(true);
            fullscreenContainer.setFocusableInTouchMode(true);
            fullscreenContainer.requestFocus();
            fullscreenContainer.requestFocusFromTouch();
            // On DPAD_LEFT, focus moves to the call fragment's lock button. On DPAD_DOWN, it moves
            // to the disconnect button, or to the HUD's debug button when the call controls are
            // hidden.
            fullscreenContainer.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.e(TAG, "onKey " + keyCode+" 21  20");
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            // Both keys are consumed even when there is nothing to focus.
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (callFragment.isVisible()) {
                                    callFragment.lockButtonRequestFocus();
                                }
                                return true;

                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (callFragment.isVisible()) {
                                    callFragment.downDisconnectButtonRequestFocus();
                                }else{
                                    hudFragment.downDebugButtonRequestFocus();
                                }
                                return true;
                        }

                    }
                    return false;
                }
            });
        }

        // Audio calls stop here: there are no video renderers to place, and fullscreenContainer
        // gets no click listener.
        if( isVideoCall == false ) return;

        // Makes the small local preview surface draw above the fullscreen remote surface.
        pipRenderer.setZOrderMediaOverlay(true);

        fullscreenContainer.addView(fullscreenRenderer);

        pipContainer = (FrameLayout) findViewById(R.id.pip_video_view);
        pipContainer.addView(pipRenderer);

        secondPipContainer = (FrameLayout) findViewById(R.id.pip_video_view2);

        // A tap on the small view calls toggleRenderer on the engine.
        pipContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rtc_engine.toggleRenderer();
            }
        });
        fullscreenContainer.setOnClickListener(listener);

        // The video stays invisible while connecting; dismissProcessDialog makes it visible once
        // onConnect arrives.
        showRenderer(false);

        if(BuildConfig.PLATFORM.equals(Constant.PLATFORM_TV)) {
            // On TV, pressing right from the fullscreen view moves focus to the small view. From
            // the small view, LEFT moves back and DOWN goes to the disconnect button when the
            // controls are showing.
            fullscreenContainer.setNextFocusRightId(R.id.pip_video_view);
            pipContainer.setFocusable(true);
            pipContainer.setFocusableInTouchMode(true);
            pipContainer.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                fullscreenContainer.requestFocus();
                                fullscreenContainer.requestFocusFromTouch();
                                return true;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (callFragment.isVisible()) {
                                    callFragment.downDisconnectButtonRequestFocus();
                                }
                                return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Each call builds a new dialog and replaces the field. It is called in onCreate and again
     * after a PIN is resubmitted. Touching outside does not close it, but cancelling it with BACK
     * ends the call through disconnect.
     */
    private void createProcessDialog() {
        Log.d(TAG, "createProcessDialog: ");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在连接到服务器...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "process dialog onCancel: ");
                disconnect();
            }
        });
        progressDialog.show();
    }

    private void dismissProcessDialog() {
        // Posted to the UI thread because it is called from the engine's onConnect callback. It
        // makes the video visible and then removes the connecting dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "dismissProcessDialog: ");
                showRenderer(true);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Does nothing once the activity has stopped running. Otherwise it replaces the progress
     * dialog with the PIN dialog on the UI thread.
     */
    private void showPinDialog(final String required) {
        if(activityRunning == false) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: showPinDialog");
                progressDialog.dismiss();
                createInputPinDialog(required);
            }
        });
    }

    /**
     * Called from onCreate and from engine callbacks. It checks activityRunning before posting,
     * and on the UI thread dismisses the progress dialog before building the error dialog.
     */
    private void showErrorDialog(final String description) {
        Log.d(TAG, "run: activityRunning = "+activityRunning);
        if(activityRunning == false) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: showErrorDialog");
                progressDialog.dismiss();
                createErrorDialog(description);
            }
        });
    }

    /**
     * A new dialog is built on every PIN request and assigned to pinDialog, which onDestroy
     * dismisses if it is still showing. It cannot be cancelled with BACK, so the only ways out are
     * its two buttons.
     */
    private void createInputPinDialog(String requiredText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.dialog_pin, null);
        pinDialog = builder.create();
        pinDialog.setView(view);
        pinDialog.setCancelable(false);
        pinDialog.show();
        Log.d(TAG, "createInputPinDialog: ");
        TextView textRequeired = (TextView)view.findViewById(R.id.text_required);
        textRequeired.setText(requiredText);
        final EditText pinEditText= (EditText) view.findViewById(R.id.pin_edittext);
        Button okButton = (Button) view.findViewById(R.id.ok_button);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entered PIN, which may be empty, is handed to the engine as typed, and the
                // call is restarted with the same room id and call type.
                String pin = pinEditText.getText().toString();
                rtc_engine.setPin(pin);
                //重连
                if (rtc_engine.startCall(roomId, callType) < 0) {
                    // On failure the PIN dialog stays open under the error dialog. The error
                    // dialog's OK button finishes the activity, and onDestroy dismisses the PIN
                    // dialog.
                    showErrorDialog("会议参数错误，请检查后重试。");
                    return;
                }
                pinDialog.dismiss();
                //显示重连窗口
                createProcessDialog();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the PIN entry ends the whole call: disconnect hangs up and finishes
                // the activity.
                pinDialog.dismiss();
                disconnect();
            }
        });
    }

    /**
     * setCancelable(false) keeps BACK from dismissing the dialog, so the OK button is the normal
     * way out. OK finishes the activity, and onDestroy's disconnect then hangs up.
     */
    private void createErrorDialog(String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setMessage(description);
        Log.d(TAG, "createErrorDialog: "+description);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                disconnect();
            }
        });
        builder.show();
    }

    /**
     * Starts the call timer in callFragment on the UI thread. disconnect stops it.
     */
    private void callConnected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callFragment.timerStart();
            }
        });
    }

    /**
     * Chooses the layout by call type on the UI thread. Video calls swap renderers between
     * containers; audio calls put the presentation full screen.
     */
    private void onPresentation(final boolean started) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isVideoCall) {
                    showPresentation(started);
                } else {
                    showAudioPresentation(started);
                }
            }
        });
    }

    private void showPresentation(boolean started) {
        // Both containers are emptied first because a view cannot be added to a new parent while
        // it still belongs to another. fullscreenRenderer moves between the two containers.
        fullscreenContainer.removeAllViews();
        secondPipContainer.removeAllViews();
        // The local pip renderer stays in pipContainer throughout. When the presentation stops,
        // secondPipContainer is left empty.
        if( started ) {
            // Presentation goes fullscreen, remote video moves to the small view
            secondPipContainer.addView(fullscreenRenderer);
            fullscreenContainer.addView(presentationRenderer);
        } else {
            fullscreenContainer.addView(fullscreenRenderer);
        }
    }

    /**
     * When a presentation starts, the screen is forced to landscape. When it stops, TV builds stay
     * in landscape and other builds go back to portrait.
     */
    private void showAudioPresentation(boolean started) {
        fullscreenContainer.removeAllViews();
        if( started ) {
            // Maximise presentation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullscreenContainer.addView(presentationRenderer);
            // Setting the flag to false before the toggle below means the toggle flips it to true,
            // so the call controls end up shown in both branches.
            callControlFragmentVisible = false;
        } else {
            if(BuildConfig.PLATFORM.equals(Constant.PLATFORM_TV)){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            callControlFragmentVisible = false;
        }
        toggleCallControlFragmentVisibility();
    }

    /**
     * Does nothing when there is no AudioManager or when the speakerphone is already in the
     * requested state.
     */
    private void setSpeakerphoneOn(boolean setting) {
        if(audioManager == null) {
            Log.e(TAG, "audioManager == null");
            return;
        }

        if(audioManager.isSpeakerphoneOn() == setting) return;

        audioManager.setSpeakerphoneOn(setting);
    }

    /**
     * Same pattern as setSpeakerphoneOn: no AudioManager, or a mute state that already matches,
     * leaves the device untouched.
     */
    private void setMicrophoneMute(boolean setting) {
        if(audioManager == null) {
            Log.e(TAG, "audioManager == null");
            return;
        }

        if(audioManager.isMicrophoneMute() == setting) return;

        audioManager.setMicrophoneMute(setting);
    }

    /**
     * Saves the current mode, speakerphone and mute state, then switches to MODE_IN_COMMUNICATION
     * with the speakerphone on. With no AudioManager, nothing is saved or changed.
     */
    private void setAudioSpeaker() {
        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        if(audioManager == null) {
            Log.e(TAG, "setAudioSpeaker() audioManager == null");
            return;
        }

        // store current audio settings
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();

        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//for rtc
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Writes back the three values that setAudioSpeaker saved. With a null AudioManager, each step
     * is skipped.
     */
    private void restoreAudioSpeaker() {
        setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        setMicrophoneMute(savedIsMicrophoneMute);
        if(audioManager != null) {
            audioManager.setMode(savedAudioMode);
        }
    }

    /**
     * Participant add, update and delete callbacks come from the engine's conference handler. They
     * are posted to the UI thread before ParticipantFragment changes its list, which is keyed by
     * the engine's participant id.
     */
    private void addParticipant(final String uuid, final String displayname, final String role, final boolean ismuted, final boolean islock) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                participantFragment.addParticipant(uuid, displayname, role, ismuted, islock);
            }
        });
    }

    private void updateParticipant(final String uuid, final String displayname, final String role, final boolean ismuted, final boolean islock) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                participantFragment.updateParticipant(uuid, displayname, role, ismuted, islock);
            }
        });
    }

    private void deleteParticipant(final String uuid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                participantFragment.deleteParticipant(uuid);
            }
        });
    }

    /**
     * The conference lock and guest-mute states reported by the engine are shown through
     * callFragment on the UI thread.
     */
    private void conferenceLock(final boolean isLock) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callFragment.updateConferenceLock(isLock);
            }
        });
    }

    private void conferenceMute(final boolean isMute) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callFragment.updateConferenceMute(isMute);
            }
        });
    }

    @Override
    public void onCallHangUp() {
        Log.d(TAG, "onCallHangUp: ");
        // The hang-up button goes through the same teardown as every other exit path.
        disconnect();
    }

    @Override
    public void onCameraSwitch() {
        Log.d(TAG, "onCameraSwitch: ");
        rtc_engine.switchCamera();
    }

    @Override
    public void onCaptureFormatChange(int width, int height, int framerate) {
    }

    @Override
    public void onMuteLocalVideo(boolean muted) {
        Log.d(TAG, "onMuteLocalVideo: "+muted);
        // The camera and microphone mute buttons forward their new state straight to the engine.
        rtc_engine.muteCamera(muted);
    }

    @Override
    public void onMuteMic(boolean muted) {
        Log.d(TAG, "onToggleMic: ");
        rtc_engine.muteMicrophone(muted);
    }

    @Override
    public void onParticipantList() {
        Log.d(TAG, "onParticipantList: ");

        // Show participant list fragment
        callControlFragmentVisible = true;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(callFragment);
        ft.show(participantFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @Override
    public void onHangupAll() {

    }

    @Override
    public void onLockConference(boolean locked) {

    }

    @Override
    public void onMuteParticipant(boolean muted) {

    }

    @Override
    public void onParticipantHangUp(String uuid) {

    }

    @Override
    public void onParticipantMute(final String uuid, boolean muted) {

    }

    @Override
    public void onParticipantUnlock(String uuid) {

    }


    // Toggle visibility of call control fragment.
    private void toggleCallControlFragmentVisibility() {
        // commit is asynchronous, so the fragment may not be added yet, for example just after
        // onCreate. In that case the flag is left unchanged.
        if (!callFragment.isAdded()) {
            return;
        }

        Log.d(TAG, "toggleCallControlFragmentVisibility: ");
        // Show/hide call control fragment
        callControlFragmentVisible = !callControlFragmentVisible;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (callControlFragmentVisible) {
            ft.show(callFragment);
        } else {
            ft.hide(callFragment);
        }
        // The participant list is hidden on every toggle, whichever way the controls go.
        ft.hide(participantFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
        Log.d(TAG, "toggleCallControlFragmentVisibility: "+callFragment.isVisible()+" "+ callFragment.isHidden()+" "+ callFragment.isResumed());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // BACK while the participant list is showing returns to the call controls and
                // consumes the key. Otherwise the case falls through to default, and the system
                // handles the key as usual.
                case KeyEvent.KEYCODE_BACK:
                    if( participantFragment.isVisible() ) {
                        // Show receiver call fragment
                        callControlFragmentVisible = true;
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.show(callFragment);
                        ft.hide(participantFragment);
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        ft.commit();
                        return true;
                    }
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }


    // Disconnect call and stop all services.
    private void disconnect() {
        // The guard makes teardown run at most once, even though disconnect is reached from
        // buttons, dialog cancels and onDestroy.
        if(activityRunning == false) return;

        Log.d(TAG, "activity disconnect: ");
        activityRunning = false;
        // The timer is stopped and the call hung up before the engine is destroyed and the
        // activity is finished.
        callFragment.timerStop();
        rtc_engine.hangupCall();

        GarudaEngine.destroy();
        finish();
    }

    // Disconnect from remote resources, dispose of local resources, and exit.
    private void disconnectWithErrorMessage(final String errorMessage) {
        // When the activity is no longer running, the message is only logged and disconnect finds
        // nothing left to do. Otherwise a non-cancellable dialog waits for OK, which then
        // disconnects.
        if (!activityRunning) {
            Log.e(TAG, "Critical error: " + errorMessage);
            disconnect();
        } else {
            new AlertDialog.Builder(this)
                .setTitle(getText(R.string.channel_error_title))
                .setMessage(errorMessage)
                .setCancelable(false)
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        disconnect();
                    }
                }).create().show();
            }
    }

    private void logAndToast(String msg) {
        Log.d(TAG, msg);
        // Cancelling the previous toast keeps messages from queuing, so only the latest one is
        // shown.
        if (logToast != null) {
            logToast.cancel();
        }
        logToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        logToast.show();
    }

    private void reportError(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first error shows a dialog. Later errors are dropped because isError
                // stays set.
                if (!isError) {
                    isError = true;
                    disconnectWithErrorMessage(errorMessage);
                }
            }
        });
    }

    @Override
    public void onButtonUp() {
        // Called by CallFragment and returns focus to the fullscreen view, which is where the TV
        // key listener sits.
        fullscreenContainer.requestFocus();
        fullscreenContainer.requestFocusFromTouch();
    }

    /**
     * The statistics JSON from the engine is passed to the HUD on the UI thread, and updates stop
     * once an error has been reported.
     */
    public void onStatsReady(final String jsonStat) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isError )
                    return;
                hudFragment.updateStatistics(jsonStat);
            }
        });
    }

    /**
     * Initialised along with the instance, before onCreate runs, so the handler exists by the time
     * GarudaEngine.create receives it.
     */
    private GarudaEngineEventHandler eventHandler = new GarudaEngineEventHandler() {

        @Override
        public void onConnect() {
            Log.e(TAG, "onConnected: ");
            // The connecting dialog is dismissed and the video shown first, then the call timer is
            // started. Each step posts its own UI work.
            dismissProcessDialog();
            callConnected();
        }

        @Override
        public void onConnectFailed(String reason) {
            Log.e(TAG, "onConnectFailed: "+reason);
            // Both a failed connect and a disconnect show the engine's reason in the error dialog,
            // whose OK button finishes the activity.
            showErrorDialog(reason);
        }

        @Override
        public void onDisconnect(String reason) {
            Log.e(TAG, "onDisconnected: "+reason);
            showErrorDialog(reason);
        }

        @Override
        public void onRequestPin(String reason) {
            Log.e(TAG, "onRequestPIN: "+reason);
            String required = "会议室需要PIN码";
            // "BOTH" asks for a PIN. "HOST" asks for a PIN but tells guests to just press
            // confirm. Any other value, including "Invalid PIN", gets the wrong-PIN message.
            if( reason.equals("BOTH")) {
                required = "会议室需要PIN码";
            } else if( reason.equals("HOST")) {
                required = "请输入会议PIN码，访客加入直接按确认";
            } else if( reason.equals("Invalid PIN")) {
                required = "会议PIN码错误，请重新输入";
            } else {
                required = "会议PIN码错误，请重新输入";
            }

            // The PIN dialog replaces the progress dialog. Resubmitting a PIN restarts the call,
            // and a wrong PIN arrives here again as another request.
            showPinDialog(required);
        }

        @Override
        public void onPresentationStart() {
            // Presentation start and stop both go through onPresentation, which picks the layout
            // on the UI thread.
            onPresentation(true);
        }

        @Override
        public void onPresentationStop() {
            onPresentation(false);
        }

        @Override
        public void onConnectionStatsReady(String statistics) {
            onStatsReady(statistics);
        }

        @Override
        public void onLogMessage(String level, String tag, String message) {

        }
    };


}
