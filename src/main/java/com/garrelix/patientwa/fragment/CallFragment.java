/*
 * Holds the on-screen controls for a call or conference: it inflates fragment_call, wires each
 * button to the hosting activity's OnCallEvents callbacks and keeps the mute, camera, lock and
 * conference-mute flags that decide which icon and label each button shows. The host activity must
 * implement OnCallEvents, which is cast in onAttach, and OnButtonUpListener, which is cast on
 * D-pad up. The initial room name, video mode and mute states come from the fragment arguments.
 * After that the activity drives the timer, focus, role and conference state through the public
 * methods, which need the views created in onCreateView.
 */
package com.garrelix.patientwa.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.patientwa.R;

public class CallFragment extends Fragment implements View.OnKeyListener {
    private static final String TAG = "CallFragment";

    private TextView contactView;
    private Chronometer countTimer;
    private ImageButton disconnectButton;
    private ImageButton cameraSwitchButton;
    private ImageButton videoDisableButton;
    private ImageButton toggleMuteButton;
    private View confLockContainer;
    private ImageView confLockButton;
    private TextView confLockText;
    private View confMuteContainer;
    private ImageView confMuteButton;
    private TextView confMuteText;
    private View confHangupContainer;
    private ImageView confHangupButton;
    private View confParticiContainer;
    private ImageView confParticiButton;
    /**
     * Set in onAttach from the host activity; every click listener reports through it.
     */
    private OnCallEvents callEvents;
    /**
     * Defaults to true when no arguments are given; onStart hides the camera buttons when it is
     * false.
     */
    private boolean videoCallEnabled = true;

    private boolean muteCameraFlag = false;
    private boolean muteMicFlag = false;

    /**
     * Both conference flags start false and change either on the user's click or through
     * updateConferenceLock and updateConferenceMute from the activity.
     */
    private boolean isConfLock = false;
    private boolean isConfMute = false;

    private boolean isHost;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {

                    // The cast happens at press time, so an activity that does not implement
                    // OnButtonUpListener fails here with ClassCastException.
                    OnButtonUpListener listener = (OnButtonUpListener) getActivity();
                    listener.onButtonUp();
                    return true;
                }
            }
        }
        return false;
    }

    // Callback interface for messages delivered from fragment.
    public interface OnCallEvents {
        void onCallHangUp();

        void onHangupAll();

        void onCameraSwitch();

        void onParticipantList();

        void onCaptureFormatChange(int width, int hight, int framerate);

        void onLockConference(boolean isLock);

        void onMuteParticipant(boolean isMute);

        void onMuteMic(boolean isMute);

        void onMuteLocalVideo(boolean isMute);
    }

    public interface OnButtonUpListener {
        void onButtonUp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View controlView = inflater.inflate(R.layout.fragment_call, container, false);

        Log.d(TAG, "onCreateView");

        // Create UI controls.
        contactView = controlView.findViewById(R.id.contact_name_call);
        countTimer = controlView.findViewById(R.id.timer);
        disconnectButton = controlView.findViewById(R.id.button_call_disconnect);
        cameraSwitchButton = controlView.findViewById(R.id.button_call_switch_camera);
        videoDisableButton = controlView.findViewById(R.id.button_video_mute);
        toggleMuteButton = controlView.findViewById(R.id.button_call_toggle_mic);
        disconnectButton.setOnKeyListener(this);
        cameraSwitchButton.setOnKeyListener(this);
        videoDisableButton.setOnKeyListener(this);
        toggleMuteButton.setOnKeyListener(this);

        confLockContainer = controlView.findViewById(R.id.button_conf_lock_container);
        confLockButton = controlView.findViewById(R.id.button_conf_lock);
        confLockText = controlView.findViewById(R.id.text_conf_lock);
        //override focus lose
        confLockContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                return false;
            }
        });
        confMuteContainer = controlView.findViewById(R.id.button_conf_mute_container);
        confMuteButton = controlView.findViewById(R.id.button_conf_mute);
        confMuteText = controlView.findViewById(R.id.text_conf_mute);

        confHangupContainer = controlView.findViewById(R.id.button_conf_disconnectall_container);
        confHangupButton = controlView.findViewById(R.id.button_conf_disconnectall);

        confParticiContainer = controlView.findViewById(R.id.button_participant_container);
        confParticiButton = controlView.findViewById(R.id.button_participant);

        disconnectButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                callEvents.onCallHangUp();

            }

        });

        cameraSwitchButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                callEvents.onCameraSwitch();

            }

        });

        videoDisableButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Each toggle flips its flag first, reports the new value, then redraws the icon,
                // so the callback receives the same state the button is about to show.
                muteCameraFlag = !muteCameraFlag;
                callEvents.onMuteLocalVideo(muteCameraFlag);
                updateVideoDisableButton();

            }

        });
        toggleMuteButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                muteMicFlag = !muteMicFlag;

                callEvents.onMuteMic(muteMicFlag);

                updateToggleMuteButton();

            }

        });

        confLockContainer.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                isConfLock = !isConfLock;

                callEvents.onLockConference(isConfLock);

                updateConfLockButton();

            }

        });

        confMuteContainer.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                isConfMute = !isConfMute;

                callEvents.onMuteParticipant(isConfMute);

                updateConfMuteButton();

            }

        });

        confHangupContainer.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                callEvents.onHangupAll();

            }

        });
        confParticiContainer.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                callEvents.onParticipantList();

            }

        });

        // Keys are ROOMID, VIDEOCALL (default true), MUTEMIC and MUTECAMERA (default false). Only
        // the two mute icons are refreshed here; the lock and conference-mute views keep the
        // layout's initial look until updated.
        Bundle args = getArguments();
        if (args != null) {
            Log.d(TAG, "get args");
            String roomId = args.getString("ROOMID");
            contactView.setText(roomId);
            videoCallEnabled = args.getBoolean("VIDEOCALL", true);

            muteMicFlag = args.getBoolean("MUTEMIC", false);
            muteCameraFlag = args.getBoolean("MUTECAMERA", false);
            updateToggleMuteButton();
            updateVideoDisableButton();
        }
        return controlView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Runs on every start, so an audio-only call hides camera switch and video mute each time
        // the fragment becomes visible; nothing here shows them again.
        if (!videoCallEnabled) {
            cameraSwitchButton.setVisibility(View.GONE);
            videoDisableButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement OnCallEvents.
        callEvents = (OnCallEvents) activity;
    }

    public void timerStart() {
        // Resetting the base to now makes the chronometer count from 00:00 on each start.
        countTimer.setBase(SystemClock.elapsedRealtime());
        countTimer.start();
    }

    public void lockButtonRequestFocus() {
        confLockContainer.requestFocus();
        // Both calls are made so the container takes focus in touch mode as well as with key
        // navigation.
        confLockContainer.requestFocusFromTouch();
    }

    public void downDisconnectButtonRequestFocus() {
        disconnectButton.requestFocus();
        disconnectButton.requestFocusFromTouch();
    }

    public void timerStop() {
        countTimer.stop();
    }

    private void updateVideoDisableButton() {
        if (muteCameraFlag) {
            videoDisableButton.setImageResource(R.drawable.video_mute_port_def);
        } else {
            videoDisableButton.setImageResource(R.drawable.video_mute_port);
        }
    }

    private void updateToggleMuteButton() {
        if (muteMicFlag) {
            toggleMuteButton.setImageResource(R.drawable.audio_port_def);
        } else {
            toggleMuteButton.setImageResource(R.drawable.audio_port);
        }
    }

    private void updateConfLockButton() {
        if (isConfLock) {
            // Icon and text show the action the next click performs: while locked they offer
            // unlock, otherwise lock, and the conference mute button follows the same pattern.
            confLockButton.setImageResource(R.drawable.conf_control_unlock_conf);
            confLockText.setText(R.string.unlock_conference);
        } else {
            confLockButton.setImageResource(R.drawable.conf_control_locked_conf);
            confLockText.setText(R.string.lock_conference);
        }
    }

    private void updateConfMuteButton() {
        if (isConfMute) {
            confMuteButton.setImageResource(R.drawable.conf_control_partis_voice_off);
            confMuteText.setText(R.string.unmute_conference);
        } else {
            confMuteButton.setImageResource(R.drawable.conf_control_partis_voice_on);
            confMuteText.setText(R.string.mute_conference);
        }
    }

    /**
     * Updates the flag and view from outside without calling back through OnCallEvents, so a state
     * pushed by the activity is not echoed back to it.
     */
    public void updateConferenceLock(boolean isLock) {
        isConfLock = isLock;
        updateConfLockButton();
    }

    public void updateConferenceMute(boolean isMute) {
        isConfMute = isMute;
        updateConfMuteButton();
    }

    /**
     * Non-hosts lose the lock, hang-up-all and conference-mute controls through INVISIBLE, which
     * keeps their space in the layout. The participant list stays available, and calling again
     * with true does not show them again. Must run after onCreateView.
     */
    public void setRole(boolean isHost) {
        this.isHost = isHost;
        if (!this.isHost) {
            confLockContainer.setVisibility(View.INVISIBLE);
            confHangupContainer.setVisibility(View.INVISIBLE);
            confMuteContainer.setVisibility(View.INVISIBLE);
        }
    }

}
