/*
 * Exercises phone and SMS code login against the stub server started by TestSupport, and reads the
 * issued code back through StubServer.smsCode. askCode fills the phone field, taps the get-code
 * button and waits for the countdown's first tick, which leaves the button disabled. One test goes
 * from the Mine tab to LoginActivity, logs in and checks the stored preferences, the push alias
 * log line and the avatar shown in the Mine tab. The other test checks each refusal toast, and
 * that a code issued on one login screen still works from a fresh screen.
 */
package com.garrelix.patientwa;

import static com.garrelix.patientwa.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.patientwa.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Login by phone and SMS code (Mine tab > LoginActivity > MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * After a code request is accepted the button shows "59秒" and stays disabled while the
     * countdown runs; a refused request would leave it unchanged and the wait would not succeed.
     */
    private static void askCode(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_loginmobile)).setText(phone);
        tap(login.findViewById(R.id.bt_getcode));
        final TextView button = (TextView) login.findViewById(R.id.bt_getcode);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getText().toString().equals("59秒");
            }
        });
        assertFalse(button.isEnabled());
    }

    /**
     * Covers the whole route from a logged-out Mine tab through login to a Mine tab that shows the
     * user.
     */
    @Test
    public void logsInBySmsCodeAndMineTabShowsTheUser() throws Exception {
        // The stub server has to be up before any activity sends its first request.
        TestSupport.startServer();
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(start.findViewById(R.id.rl_mine));
        // While logged out, tv_logininfo starts LoginActivity, whose intent is then used to build
        // it.
        start.findViewById(R.id.tv_logininfo).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        askCode(login, TestSupport.PHONE);
        TextView button = (TextView) login.findViewById(R.id.bt_getcode);
        // idleFor moves the main looper's clock 60 seconds ahead, which runs the whole countdown;
        // after it the button again reads 获取验证码 and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        ((EditText) login.findViewById(R.id.et_loginpass)).setText(StubServer.smsCode(TestSupport.PHONE));
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        // A successful login finishes LoginActivity, so isFinishing is used as the sign that the
        // response was handled.
        tap(login.findViewById(R.id.tv_login));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Login stores member_id 1001 for the seeded patient, a non-empty token and the phone as
        // linkPhone.
        assertEquals("1001", SPUtil.getString("member_id", ""));
        assertFalse(SPUtil.getString("token", "").isEmpty());
        assertEquals(TestSupport.PHONE, SPUtil.getString("linkPhone", ""));
        boolean aliasSet = false;
        // Scans the log lines Robolectric captured under LoginActivity's class name; with |= a
        // single matching message is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LoginActivity.class.getName())) {
            aliasSet |= item.msg.startsWith("Set tag and alias success");
        }
        assertTrue(aliasSet);

        // Before finishing, the login screen starts MainActivity, and a new MainActivity is built
        // from that intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        tap(main.findViewById(R.id.rl_mine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_minelogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lin_minenotlogin).getVisibility());
        // The avatar loads asynchronously, so its drawable is polled until it is a bitmap with the
        // seeded colour.
        final ImageView avatar = (ImageView) main.findViewById(R.id.img_touxiang);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the seeded avatar (stubs/server/files/avatar1001.png) is solid #3A8EE6
                return avatar.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(20, 20) == 0xFF3A8EE6;
            }
        });
    }
    /**
     * Runs on its own fresh LoginActivity without a launching intent.
     */
    @Test
    public void refusesBadPhonesUntickedAgreementAndWrongCodes() throws Exception {
        TestSupport.startServer();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = (TextView) login.findViewById(R.id.bt_getcode);
        // Each pair is an input and its expected toast: an empty phone, a 10-digit number, and an
        // 11-digit number that fails the format check.
        String[][] refused = {{"", "请输入手机号"}, {"1390013900", "请输入11位数手机号"},
                {"12900129000", "手机号格式错误,无法获取手机验证码"}};
        for (String[] c : refused) {
            ((EditText) login.findViewById(R.id.et_loginmobile)).setText(c[0]);
            tap(login.findViewById(R.id.bt_getcode));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A refused request must not reach the server, so no code is recorded for that phone,
            // and the button text stays as it was.
            assertNull(StubServer.smsCode(c[0]));
            assertEquals("获取验证码", button.getText().toString());
        }

        String phone = "13900139000";
        askCode(login, phone);
        String code = StubServer.smsCode(phone);
        EditText codeField = (EditText) login.findViewById(R.id.et_loginpass);
        codeField.setText(code);
        tap(login.findViewById(R.id.tv_login));
        // With a filled code and an unticked box the agreement toast comes first, so the agreement
        // is checked before the code.
        assertEquals("请选择同意并遵守用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        codeField.setText("");
        tap(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The wrong code always differs from the real one: 000000 unless that is the issued code,
        // in which case 111111.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.tv_login));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A wrong code keeps the screen open, leaves the issued code unchanged on the server and
        // stores no token.
        assertFalse(login.isFinishing());
        assertEquals(code, StubServer.smsCode(phone));
        assertEquals("", SPUtil.getString("token", ""));

        // the code asked for on that screen logs in from a new one, where no code was asked for
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_loginmobile)).setText(phone);
        ((EditText) again.findViewById(R.id.et_loginpass)).setText(code);
        ((CheckBox) again.findViewById(R.id.cb_login)).setChecked(true);
        // The new screen never asked for a code, yet the code issued earlier still logs in, which
        // leaves linkPhone set to this phone.
        tap(again.findViewById(R.id.tv_login));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertEquals(phone, SPUtil.getString("linkPhone", ""));
    }
}
