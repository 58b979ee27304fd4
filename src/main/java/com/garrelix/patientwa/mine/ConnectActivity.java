/*
 * Collects a display name, room id, pin and call options, then opens CallActivity with them as
 * intent extras. The three text fields are saved to the default SharedPreferences in onPause and
 * restored in onResume, so they survive leaving and returning to the screen. Pressing connect asks
 * for the audio and camera permissions again; once PermissionUtils runs the given Action,
 * connectToRoom reads the radio groups and check boxes through getParameters and then checks that
 * room and name are not empty. The same permissions are also requested once when the screen is
 * created.
 */
package com.garrelix.patientwa.mine;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.MODIFY_AUDIO_SETTINGS;
import static android.Manifest.permission.RECORD_AUDIO;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.garrelix.patientwa.BuildConfig;
import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.utils.PermissionUtils;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Handles the initial setup where the user selects which room to join.
 */
public class ConnectActivity extends Activity {
    private static final String TAG = "ConnectActivity";

    private EditText nameEditText;
    private EditText roomEditText;
    private EditText pinEditText;
    private SharedPreferences sharedPref;
    private String keyprefRoom;
    private String keyprefName;
    private String keyprefPin;
    private String keyprefCustomerId;
    private boolean isVideoCall = true;
    private RadioGroup videoRadioGroup;
    private RadioGroup bandwidthRadioGroup;
    private int bandWidth;
    // Checkbox
    private CheckBox micCheckBox;
    private CheckBox cameraCheckBox;
    private boolean muteCamera = false;
    private boolean muteMicroPhone = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // The phone build (BuildConfig.PLATFORM is Constant.PLATFORM_PHONE) is portrait, any other
        // landscape.
        if (BuildConfig.PLATFORM.equals(Constant.PLATFORM_PHONE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Get setting keys.
        keyprefRoom = "roomid";
        keyprefName = "name";
        keyprefPin = "pin";
        keyprefCustomerId = "customerid";

        setContentView(R.layout.activity_connect);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        nameEditText = findViewById(R.id.room_edittext_displayname);
        nameEditText.requestFocus();
        roomEditText = findViewById(R.id.room_edittext_roomid);
        pinEditText = findViewById(R.id.room_edittext_pin);
        Button connectButton = findViewById(R.id.connect_button);
        connectButton.setOnClickListener(connectListener);

        videoRadioGroup = findViewById(R.id.video_rg);
        bandwidthRadioGroup = findViewById(R.id.bandwidth_rg);
        micCheckBox = findViewById(R.id.checkBoxMic);
        cameraCheckBox = findViewById(R.id.checkBoxCamera);
        // Asks for the call permissions up front; the connect button asks again, so connecting
        // does not depend on this first request.
        new PermissionUtils().requestPermissions(this,
                MODIFY_AUDIO_SETTINGS, RECORD_AUDIO, CAMERA);
    }

    /**
     * Saves whatever is typed, including empty strings, so onResume brings the last input back.
     * commit writes synchronously before the activity goes further into the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        String roomid = roomEditText.getText().toString();
        String name = nameEditText.getText().toString();
        String pin = pinEditText.getText().toString();

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(keyprefRoom, roomid);
        editor.putString(keyprefName, name);
        editor.putString(keyprefPin, pin);
        // The customer id is always stored as this fixed string, never taken from user input.
        editor.putString(keyprefCustomerId, "YOUR_CUSTOMER_ID");
        editor.commit();
        Log.d(TAG, "onPause: ");
    }

    /**
     * Refills the fields from preferences; a key never saved yields "" and leaves that field
     * empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        String roomId = sharedPref.getString(keyprefRoom, "");
        roomEditText.setText(roomId);
        String name = sharedPref.getString(keyprefName, "");
        nameEditText.setText(name);
        String pin = sharedPref.getString(keyprefPin, "");
        pinEditText.setText(pin);
        Log.d(TAG, "onResume: ");
    }

    /**
     * Reads the call options from the radio groups and check boxes.
     */
    private void getParameters() {
        // Finds the index of the checked child in the video group. Index 0 means a video call and
        // any other index means audio only; if nothing is checked the loop ends at
        // getChildCount(), which is also treated as not video.
        int selectedRadioId;
        for (selectedRadioId = 0; selectedRadioId < videoRadioGroup.getChildCount(); selectedRadioId++) {
            if (((RadioButton) videoRadioGroup.getChildAt(selectedRadioId)).isChecked()) {
                break;
            }
        }
        if (selectedRadioId == 0x00) {
            isVideoCall = true;
        } else {
            isVideoCall = false;
        }

        // The index of the checked bandwidth button picks from bandWidthsArray by position, so the
        // button order in the layout must match the array order; for example the third button
        // (index 2) gives 1264.
        int selectedBandwidthId;
        for (selectedBandwidthId = 0; selectedBandwidthId < bandwidthRadioGroup.getChildCount(); selectedBandwidthId++) {
            if (((RadioButton) bandwidthRadioGroup.getChildAt(selectedBandwidthId)).isChecked()) {
                break;
            }
        }
        int[] bandWidthsArray = new int[]{
                256,
                576,
                1264,
                2464
        };
        bandWidth = bandWidthsArray[selectedBandwidthId];

        // The check boxes are read as mute flags: a checked camera box means muteCamera is true.
        muteCamera = cameraCheckBox.isChecked();
        muteMicroPhone = micCheckBox.isChecked();
    }

    // Requests the call permissions, then connects to the room.
    private final View.OnClickListener connectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick: connect to room.");
            new PermissionUtils().requestPermissions(ConnectActivity.this, new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    connectToRoom();
                }
            }, MODIFY_AUDIO_SETTINGS, RECORD_AUDIO, CAMERA);


        }
    };


    // Connect to the room
    private void connectToRoom() {
        // Must run first so isVideoCall, bandWidth and the mute flags reflect the current widgets
        // before they are put into the intent.
        getParameters();

        String roomId = roomEditText.getText().toString();
        String name = nameEditText.getText().toString();
        String pin = pinEditText.getText().toString();
        // Room id and name are required; the pin may be empty. On failure only a toast is shown
        // and no activity starts.
        if (roomId.length() == 0 || name.length() == 0) {
            Toast.makeText(this, "会议参数错误，请检查后重试。", Toast.LENGTH_SHORT).show();
        } else {
            // Start call activity.
            Intent intent = new Intent(this, CallActivity.class);
            // These extra names are the keys CallActivity is started with; renaming one here means
            // renaming it where it is read.
            intent.putExtra("ROOMID", roomId);
            intent.putExtra("NAME", name);
            intent.putExtra("PIN", pin);
            intent.putExtra("CUSTOMER", "YOUR_CUSTOMER_ID");
            intent.putExtra("VIDEOCALL", isVideoCall);
            intent.putExtra("BANDWIDTH", bandWidth);
            intent.putExtra("MUTEMIC", muteMicroPhone);
            intent.putExtra("MUTECAMERA", muteCamera);
            startActivity(intent);
        }
    }

}
