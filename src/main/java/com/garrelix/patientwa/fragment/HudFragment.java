/*
 * Shows a call-statistics overlay with four text panels (video and audio, send and receive) and a
 * button that toggles them. onCreateView finds the views and hooks up the button. onStart reads
 * the arguments, sets the HUD mode and hides the panels, and onStop clears the running flag.
 * updateStatistics turns a JSON statistics string into labelled text for each panel. It does
 * nothing unless the fragment is started and the HUD is on.
 */
package com.garrelix.patientwa.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garrelix.patientwa.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HudFragment extends Fragment {

    private ImageButton toggleDebugButton;
    /**
     * Set true at the end of onStart and false in onStop. It is volatile, so updateStatistics sees
     * the latest value whichever thread calls it.
     */
    private volatile boolean isRunning;


    private boolean videoCallEnabled;
    /**
     * Becomes true only when onStart finds an arguments bundle, and nothing here sets it back to
     * false. Once arguments have been seen, the HUD stays enabled for every later start.
     */
    private boolean displayHud;
    private TextView encoderStatView;
    private TextView hudViewVideoSend;
    private TextView hudViewVideoRecv;
    private TextView hudViewAudioSend;
    private TextView hudViewAudioRecv;
    private static final String TAG = "HudFragment";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View controlView = inflater.inflate(R.layout.fragment_hud, container, false);

        encoderStatView = controlView.findViewById(R.id.encoder_stat_call);
        hudViewVideoSend = controlView.findViewById(R.id.hud_stat_video_send);
        hudViewVideoRecv =  controlView.findViewById(R.id.hud_stat_video_recv);
        hudViewAudioSend = controlView.findViewById(R.id.hud_stat_audio_send);
        hudViewAudioRecv = controlView.findViewById(R.id.hud_stat_audio_recv);
        toggleDebugButton = controlView.findViewById(R.id.button_toggle_debug);
        toggleDebugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing while displayHud is off. The video-send panel's
                // visibility stands for all four panels: if it is visible, all four become
                // invisible; otherwise all four become visible.
                if (displayHud) {
                    // Show/hide HUD
                    int visibility = (hudViewVideoSend.getVisibility() == View.VISIBLE)
                            ? View.INVISIBLE : View.VISIBLE;
                    hudViewsSetProperties(visibility);
                }
            }
        });
        return controlView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        if (args != null) {
            // VIDEOCALL defaults to true when the key is absent. Any non-null arguments bundle
            // turns the HUD on, whatever it contains.
            videoCallEnabled = args.getBoolean("VIDEOCALL", true);
            displayHud = true;
        }
        // Without arguments, the encoder view and the toggle button stay invisible, so the user
        // cannot reveal the panels.
        int visibility = displayHud ? View.VISIBLE : View.INVISIBLE;
        encoderStatView.setVisibility(visibility);
        toggleDebugButton.setVisibility(visibility);
        // The four statistics panels start hidden on every start, even with the HUD on; the toggle
        // button reveals them.
        hudViewsSetProperties(View.INVISIBLE);
        // Only from here on does updateStatistics write to the panels, so updates arriving before
        // onStart are dropped.
        isRunning = true;
    }

    @Override
    public void onStop() {
        isRunning = false;
        super.onStop();
    }
    /**
     * Applies one visibility to all four panels and sets their text to 8 points on every call.
     * This size overrides whatever the layout declared.
     */
    private void hudViewsSetProperties(int visibility) {
        hudViewVideoSend.setVisibility(visibility);
        hudViewVideoRecv.setVisibility(visibility);
        hudViewAudioSend.setVisibility(visibility);
        hudViewAudioRecv.setVisibility(visibility);
        hudViewVideoSend.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8);
        hudViewVideoRecv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8);
        hudViewAudioSend.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8);
        hudViewAudioRecv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8);
    }
    /**
     * Expects an object with video and audio members, each holding incoming and outgoing objects.
     * Those six objects are required: a missing one throws JSONException and aborts the whole
     * update. Each single statistic is optional and falls back to 0, or to unknown for codec,
     * through optString. For example, outgoing video of {resolution_width: 640, resolution_height:
     * 480, frame_rate: 30} gives a resolution line of 640X480 and a frame-rate line of 30fps, and
     * every other line shows 0.
     */
    public void updateStatistics(String statsJson) {
        if (!isRunning || !displayHud) {
            return;
        }
        // Text goes into separate buffers and reaches the views only after all parsing succeeds. A
        // failure partway through therefore never leaves some panels updated and others stale.
        StringBuilder videoSendText = new StringBuilder();
        StringBuilder videoRecvText = new StringBuilder();
        StringBuilder audioSendText = new StringBuilder();
        StringBuilder audioRecvText = new StringBuilder();
        try {
            JSONObject json = new JSONObject(statsJson);
            // Parse video statistics
            JSONObject videoStats = json.getJSONObject("video");
            JSONObject videoIncomingStats = videoStats.getJSONObject("incoming");
            JSONObject videoOutgoingStats = videoStats.getJSONObject("outgoing");
            videoSendText.append("视频发送"+":\n")
                    .append("分辨率:").append(videoOutgoingStats.optString("resolution_width","0")).append("X")
                    .append(videoOutgoingStats.optString("resolution_height","0")).append("\n")
                    .append("帧率:").append(videoOutgoingStats.optString("frame_rate","0")).append("fps").append("\n")
                    .append("发送数据包:").append(videoOutgoingStats.optString("packets_sent","0")).append("\n")
                    .append("丢包:").append(videoOutgoingStats.optString("packets_lost","0")).append("\n")
                    .append("丢包率:").append(videoOutgoingStats.optString("percentage_lost","0")).append("%").append("\n")
                    .append("比特率:").append(videoOutgoingStats.optString("bitrate_kbps","0")).append("kbps").append("\n")
                    .append("编码器:").append(videoOutgoingStats.optString("codec","unknown")).append("\n");

            videoRecvText.append("视频接收"+":\n")
                    .append("分辨率:").append(videoIncomingStats.optString("resolution_width","0")).append("X")
                    .append(videoIncomingStats.optString("resolution_height","0")).append("\n")
                    .append("帧率:").append(videoIncomingStats.optString("frame_rate","0")).append("fps").append("\n")
                    .append("收到数据包:").append(videoIncomingStats.optString("packets_received","0")).append("\n")
                    .append("丢包:").append(videoIncomingStats.optString("packets_lost","0")).append("\n")
                    .append("丢包率:").append(videoIncomingStats.optString("percentage_lost","0")).append("%").append("\n")
                    .append("比特率:").append(videoIncomingStats.optString("bitrate_kbps","0")).append("kbps").append("\n")
                    .append("编码器:").append(videoIncomingStats.optString("codec","unknown")).append("\n");

            // Parse audio statistics
            JSONObject audioStats = json.getJSONObject("audio");
            JSONObject audioIncomingStats = audioStats.getJSONObject("incoming");
            JSONObject audioOutgoingStats = audioStats.getJSONObject("outgoing");
            // The audio panels have no resolution or frame-rate lines. Their codec line also ends
            // without the trailing newline that the video panels have.
            audioSendText.append("音频发送"+":\n")
                    .append("发送数据包:").append(audioOutgoingStats.optString("packets_sent","0")).append("\n")
                    .append("丢包:").append(audioOutgoingStats.optString("packets_lost","0")).append("\n")
                    .append("丢包率:").append(audioOutgoingStats.optString("percentage_lost","0")).append("%").append("\n")
                    .append("比特率:").append(audioOutgoingStats.optString("bitrate_kbps","0")).append("kbps").append("\n")
                    .append("编码器:").append(audioOutgoingStats.optString("codec","unknown"));

            audioRecvText.append("音频接收"+":\n")
                    .append("收到数据包:").append(audioIncomingStats.optString("packets_received","0")).append("\n")
                    .append("丢包:").append(audioIncomingStats.optString("packets_lost","0")).append("\n")
                    .append("丢包率:").append(audioIncomingStats.optString("percentage_lost","0")).append("%").append("\n")
                    .append("比特率:").append(audioIncomingStats.optString("bitrate_kbps","0")).append("kbps").append("\n")
                    .append("编码器:").append(audioIncomingStats.optString("codec","unknown"));
        } catch (JSONException e) {
            // Parsing errors are only logged. Returning before any setText keeps the previous
            // statistics on screen.
            Log.e(TAG, "JSON parsing error: " + e.toString());
            return;
        }
        // These calls touch views, so the method has to run on the UI thread, whatever thread
        // delivers the statistics.
        hudViewVideoSend.setText(videoSendText);
        hudViewVideoRecv.setText(videoRecvText);
        hudViewAudioSend.setText(audioSendText);
        hudViewAudioRecv.setText(audioRecvText);
    }

    /**
     * Moves focus to the toggle button. requestFocusFromTouch also lets the button take focus
     * while the device is in touch mode.
     */
    public void downDebugButtonRequestFocus(){
        toggleDebugButton.requestFocus();
        toggleDebugButton.requestFocusFromTouch();
    }
}
