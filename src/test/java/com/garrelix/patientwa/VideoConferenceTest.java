/*
 * Walks a video call from the settings screen through ConnectActivity to CallActivity and checks
 * each hand-off by the intent extras it carries. A second Signalling client joins the same room to
 * change what CallActivity shows. TestSupport.waitFor polls the main looper until the asynchronous
 * answers arrive. The second test starts CallActivity directly to cover PIN prompts, a
 * configuration change and a room that is refused.
 */
package com.garrelix.patientwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.patientwa.mine.CallActivity;
import com.garrelix.patientwa.mine.ConnectActivity;
import com.garrelix.patientwa.mine.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.Callable;

import garuda_signalling.CallBack;
import garuda_signalling.Signalling;

/** Settings > 视频 > ConnectActivity > CallActivity: connect, PIN, controls, participants, statistics, hang-up. */
@RunWith(RobolectricTestRunner.class)
public class VideoConferenceTest {

    /**
     * Grants camera, audio and network permissions before each test so the permission checks in
     * the call screens pass.
     */
    @Before
    public void grantCallPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);
    }

    /**
     * Fills an input by view id; setText alone is used, and no key events are sent.
     */
    private static void type(ConnectActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void joinsARoomSeesParticipantsAndStatisticsThenHangsUp() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_settingvideo).performClick();
        Intent toConnect = shadowOf(settings).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), toConnect.getComponent().getClassName());

        ActivityController<ConnectActivity> first = Robolectric.buildActivity(ConnectActivity.class, toConnect).setup();
        ConnectActivity connect = first.get();
        // Connecting with empty fields must be refused with the parameter-error toast.
        connect.findViewById(R.id.connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会议参数错误，请检查后重试。", ShadowToast.getTextOfLatestToast());

        type(connect, R.id.room_edittext_displayname, "王芳");
        type(connect, R.id.room_edittext_roomid, "1000");
        // The first screen runs through pause, stop and destroy, so its whole teardown finishes
        // before the next one is built.
        first.pause().stop().destroy();
        // room and name come back on the next visit
        connect = Robolectric.buildActivity(ConnectActivity.class, toConnect).setup().get();
        assertEquals("1000", ((EditText) connect.findViewById(R.id.room_edittext_roomid)).getText().toString());
        // Choosing the 1264 bandwidth button and ticking the mic box show up as the BANDWIDTH 1264
        // and MUTEMIC true extras checked below.
        connect.findViewById(R.id.rb_bw1264).performClick();
        connect.findViewById(R.id.checkBoxMic).performClick();
        connect.findViewById(R.id.connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toCall = shadowOf(connect).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), toCall.getComponent().getClassName());
        assertEquals("王芳", toCall.getStringExtra("NAME"));
        assertEquals(1264, toCall.getIntExtra("BANDWIDTH", 0));
        assertTrue(toCall.getBooleanExtra("VIDEOCALL", false));
        assertTrue(toCall.getBooleanExtra("MUTEMIC", false));

        final CallActivity call = Robolectric.buildActivity(CallActivity.class, toCall).setup().get();
        // the connecting dialog (the stand-in may have connected already, so only its text is checked here)
        final ProgressDialog connecting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在连接到服务器...", shadowOf(connecting).getMessage().toString());
        final ListView list = (ListView) call.findViewById(R.id.partic_list_view);
        // The wait ends when the connecting dialog has closed and the list holds only this caller.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !connecting.isShowing() && list.getAdapter().getCount() == 1;
            }
        });
        // The first child of the picture-in-picture container must be visible once connected.
        final View pip = ((ViewGroup) call.findViewById(R.id.pip_video_view)).getChildAt(0);
        assertEquals(View.VISIBLE, pip.getVisibility());

        // another participant joins, mutes the guests and locks the room
        Signalling other = new Signalling();
        // A proxy implements the callback interface with one handler that ignores every call,
        // since this client's events are not checked.
        other.setCallback((CallBack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CallBack.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                }));
        // The second client is disconnected in finally, so a failed assertion does not leave it in
        // room 1000.
        try {
            other.connectToRoom("李医生", "1000", "", "", null);
            other.muteAllGuests(true);
            other.lockConference(true);
            final TextView lockText = (TextView) call.findViewById(R.id.text_conf_lock);
            final TextView muteText = (TextView) call.findViewById(R.id.text_conf_mute);
            // Waits for the second participant and for both the lock and mute labels to change,
            // which shows that the other client's room changes reached this screen.
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return list.getAdapter().getCount() == 2 && lockText.getText().toString().equals("解锁会议")
                            && muteText.getText().toString().equals("取消全体静音");
                }
            });
            View chair = list.getAdapter().getView(0, null, list); // the chair (first to join) comes first
            assertEquals("王芳", ((TextView) chair.findViewById(R.id.partic_name)).getText().toString());
            assertEquals(View.VISIBLE, chair.findViewById(R.id.partic_roleicon_image).getVisibility());
            View guest = list.getAdapter().getView(1, null, list);
            assertEquals("李医生", ((TextView) guest.findViewById(R.id.partic_name)).getText().toString());
            ImageButton guestMute = (ImageButton) guest.findViewById(R.id.button_partic_mute);
            // The guest's mute button shows the voice-off icon after all guests were muted.
            assertEquals(R.drawable.conf_control_partis_voice_off, shadowOf(guestMute.getDrawable()).getCreatedFromResId());

            // the statistics the engine delivers, shown with the HUD toggle
            final TextView audioSend = (TextView) call.findViewById(R.id.hud_stat_audio_send);
            // Waits until the engine's statistics fill the audio send line with the opus codec.
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return audioSend.getText().toString().contains("编码器:opus");
                }
            });
            call.findViewById(R.id.button_toggle_debug).performClick();
            assertTrue(audioSend.isShown());

            // tapping the video shows the controls; the call timer runs
            View controls = call.findViewById(R.id.button_call_disconnect);
            // The disconnect button stands for the control bar; it stays hidden until the video is
            // tapped.
            assertFalse(controls.isShown());
            call.findViewById(R.id.fullscreen_video_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controls.isShown());
            // Robolectric never reports the window as visible, which the Chronometer needs to tick
            call.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
            // 3.5 s of looper time floors to three whole seconds on the timer, so it reads 00:03.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            TextView timer = (TextView) call.findViewById(R.id.timer);
            assertEquals("00:03", timer.getText().toString());
            // Tapping the lock control turns the label back to the lock wording.
            call.findViewById(R.id.button_conf_lock_container).performClick();
            assertEquals("锁定会议", lockText.getText().toString());
            call.findViewById(R.id.button_participant_container).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(list.isShown());
            assertFalse(controls.isShown());

            // The back key is sent first; the timer value read after it is the reference for the
            // check below.
            call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            String atHangUp = timer.getText().toString();
            // controls is the disconnect button, so this tap hangs up.
            controls.performClick();
            assertTrue(call.isFinishing());
            // Two more seconds of looper time must leave the timer text unchanged.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("timer stopped", atHangUp, timer.getText().toString());
        } finally {
            other.disconnectToRoom();
        }
    }

    /** A call started without a PIN extra, as by a caller that has none. */
    private static Intent callIntent(String room) {
        // Only the room, the name and a bandwidth of 576 are set.
        return new Intent(RuntimeEnvironment.getApplication(), CallActivity.class)
                .putExtra("ROOMID", room).putExtra("NAME", "王芳").putExtra("BANDWIDTH", 576);
    }

    /** Answers the PIN dialog once it shows with the given text. */
    private static void answerPin(final String asked, String pin) throws Exception {
        // Polls until the newest dialog is showing and its text_required view reads the expected
        // prompt; an older or different dialog keeps it waiting.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView required = dialog.findViewById(R.id.text_required);
                return dialog.isShowing() && required != null && required.getText().toString().equals(asked);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pin_edittext)).setText(pin);
        // The PIN is typed before OK is tapped, so OK submits it.
        dialog.findViewById(R.id.ok_button).performClick();
    }

    @Test
    public void pinIsAskedAgainWhenWrongAndAnUnknownRoomFails() throws Exception {
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, callIntent("2000")).setup();
        final CallActivity call = controller.get();
        // Room 2000 needs a PIN. The answer 0000 is refused and the prompt changes to the
        // wrong-PIN wording; 1234 is then accepted.
        answerPin("会议室需要PIN码", "0000");
        answerPin("会议PIN码错误，请重新输入", "1234");
        final ListView list = (ListView) call.findViewById(R.id.partic_list_view);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Connected means the PIN dialog has closed and the list holds this one caller.
                return !ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getCount() == 1;
            }
        });
        // turned to landscape, as a presentation in an audio call turns it, the call goes on
        Configuration landscape = new Configuration(call.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Depending on the manifest's configChanges, configurationChange either delivers the new
        // orientation to the running activity or recreates it. In both cases the call must not be
        // finishing.
        controller.configurationChange(landscape);
        assertFalse(call.isFinishing());
        call.findViewById(R.id.button_call_disconnect).performClick();
        assertTrue(call.isFinishing());

        // Room 9999 ends in the room-does-not-exist alert, and that alert's positive button must
        // close the call screen.
        ActivityController<CallActivity> unknown = Robolectric.buildActivity(CallActivity.class, callIntent("9999")).setup();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
                return error != null && error.isShowing() && "会议室不存在".equals(shadowOf(error).getMessage().toString());
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unknown.get().isFinishing());
        // Destroys the refused call's activity so it does not outlive the test.
        unknown.destroy();
    }
}
