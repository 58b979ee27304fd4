/*
 * Checks the Mine tab's profile, personal file, notices and settings screens against the stub
 * server. onServer reads the profile back through the same API the app uses. Edits go through
 * popups and dialogs, which are found with the latest-popup and latest-dialog shadows, and each
 * edit is then confirmed by polling the server. openUserInfo taps the profile entry again and
 * again until the UserInfoBean passed in the intent matches, because the Mine tab may still hand
 * on old data until it reloads. The settings test checks that logout clears the stored token,
 * linkPhone and member_id and starts LoginActivity.
 */
package com.garrelix.patientwa;

import static com.garrelix.patientwa.TestSupport.findText;
import static com.garrelix.patientwa.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrelix.patientwa.mine.AboutUsActivity;
import com.garrelix.patientwa.mine.NewsDetailActivity;
import com.garrelix.patientwa.mine.PersonNewsActivity;
import com.garrelix.patientwa.mine.PersonalFileActivity;
import com.garrelix.patientwa.mine.SettingActivity;
import com.garrelix.patientwa.mine.UserInfoActivity;
import com.garrelix.patientwa.network.RetrofitUtils;
import com.garrelix.patientwa.network.bean.UserInfoBean;
import com.garrelix.patientwa.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/** Mine tab: profile (nickname, area, avatar), personal file, notices, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Blocks for the first response to getuserinfo, using the stored token and member_id; both are
     * empty strings when nobody is logged in.
     */
    private static UserInfoBean onServer() {
        return RetrofitUtils.getApiService().getuserinfo(SPUtil.getString("token", ""),
                SPUtil.getString("member_id", "")).blockingFirst().getData();
    }

    /**
     * Returns the most recently shown PopupWindow in the application, so callers must read it
     * right after the tap that opened it.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps 个人信息 in the Mine tab until the screen it opens carries the bean the check accepts. */
    private static Intent openUserInfo(final MainActivity main, final String nickName, final String headImg) throws Exception {
        // The intent is kept in a one-element array so the anonymous Callable can set it. Each
        // poll taps once and pops the intent that tap started.
        final Intent[] opened = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tap(main.findViewById(R.id.tv_mine_userinfo));
                opened[0] = shadowOf(main).getNextStartedActivity();
                UserInfoBean info = (UserInfoBean) opened[0].getSerializableExtra("info");
                // A null headImg means only the nickname has to match.
                return info != null && nickName.equals(info.getNickName())
                        && (headImg == null || headImg.equals(info.getHeadImg()));
            }
        });
        // The target class is checked once, on the intent that matched.
        assertEquals(UserInfoActivity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    @Test
    public void profileEditedAndSeenAgainInTheMineTab() throws Exception {
        // a patient of its own, so the seeded one keeps its profile
        TestSupport.loginAs("13900139010");
        // Camera and storage permissions are granted up front so the photo flow goes straight to
        // the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_mine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_minelogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lin_minenotlogin).getVisibility());
        // fra_mycase is not available and only shows the 暂未开通 toast.
        tap(main.findViewById(R.id.fra_mycase));
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());

        // The nickname comes from the server, so openUserInfo waits until the Mine tab passes the
        // same value.
        UserInfoBean before = onServer();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                openUserInfo(main, before.getNickName(), null)).setup().get();
        assertEquals("13900139010", ((TextView) info.findViewById(R.id.tv_userinfo_mobile)).getText().toString());
        assertEquals(before.getNickName(), ((TextView) info.findViewById(R.id.tv_userinfo_nike)).getText().toString());

        // nickname: empty refused, a new one sent
        tap(info.findViewById(R.id.lin_userinfo_nike));
        // The content view is kept because the same popup is used for both the refused and the
        // accepted nickname.
        View popup = latestPopup().getContentView();
        tap(popup.findViewById(R.id.lin_nicknamesure));
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(latestPopup().isShowing());
        // nanoTime mod 10000 gives a suffix of 0 to 9999, for example 阿明3456, so the wait below
        // cannot pass on a nickname left from an earlier run with a different suffix.
        final String nick = "阿明" + System.nanoTime() % 10000;
        ((EditText) popup.findViewById(R.id.et_intputnickname)).setText(nick);
        tap(popup.findViewById(R.id.lin_nicknamesure));
        assertFalse(latestPopup().isShowing());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nick.equals(onServer().getNickName());
            }
        });

        // area through the city picker, opened on 江苏省 常州市 天宁区
        tap(info.findViewById(R.id.lin_userinfo_area));
        // Confirming the picker's latest dialog without scrolling keeps its initial selection,
        // which the area text shows joined with hyphens.
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(findText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("江苏省-常州市-天宁区", ((TextView) info.findViewById(R.id.tv_userinfo_area)).getText().toString());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "江苏省-常州市-天宁区".equals(onServer().getPtDistrict());
            }
        });

        // avatar: take a photo; the camera writes to the FileProvider file
        tap(info.findViewById(R.id.lin_userinfo_photo));
        tap(latestPopup().getContentView().findViewById(R.id.tv_pop_take_photo));
        // The camera never runs in the test; only its start-for-result intent is recorded, and it
        // must carry an output Uri from the app's FileProvider authority.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.garrelix.patientwa.fileProvider", output.getAuthority());
        // The test writes the photo itself, under Constant.SAVE_PIC_PATH with the Uri's last path
        // segment as the file name. The image is a 2000 by 1500 JPEG at quality 100.
        try (OutputStream out = new FileOutputStream(new File(Constant.SAVE_PIC_PATH, output.getLastPathSegment()))) {
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The result data is null, as a camera that wrote to EXTRA_OUTPUT would return, so the
        // activity has to read the image from the file.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The upload is done once the server reports a head image.
                return onServer().getHeadImg() != null;
            }
        });

        // the Mine tab reloads and hands the new profile on
        UserInfoBean after = onServer();
        // Waits until the Mine tab passes both the new nickname and the server's head image, which
        // shows that it reloaded.
        Intent again = openUserInfo(main, nick, after.getHeadImg());
        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class, again).setup().get();
        assertEquals(nick, ((TextView) reopened.findViewById(R.id.tv_userinfo_nike)).getText().toString());
        assertEquals("江苏省-常州市-天宁区", ((TextView) reopened.findViewById(R.id.tv_userinfo_area)).getText().toString());
        // fra_myrecord opens PersonalFileActivity.
        tap(main.findViewById(R.id.fra_myrecord));
        assertEquals(PersonalFileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalFileAndNoticesShowTheServersData() throws Exception {
        // Uses the seeded patient, whose file and notices come from the server.
        TestSupport.loginAsSeededPatient();
        final UserInfoBean patient = onServer();
        final PersonalFileActivity file = Robolectric.buildActivity(PersonalFileActivity.class).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tv_patientname is compared with getPtNo, and the wait lasts until the file
                // screen has loaded it.
                return patient.getPtNo().equals(((TextView) file.findViewById(R.id.tv_patientname)).getText().toString());
            }
        });
        assertEquals(patient.getIdNo(), ((TextView) file.findViewById(R.id.tv_patientidcard)).getText().toString());

        PersonNewsActivity news = Robolectric.buildActivity(PersonNewsActivity.class).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.lv_messagelist);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The seeded notice list has two entries, and the click below opens the second
                // one.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // A null view is enough here, since the item click listener uses only the position.
        list.performItemClick(null, 1, 1);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        assertEquals("视频问诊上线", ((TextView) detail.findViewById(R.id.tv_messdetail_title)).getText().toString());
        // The detail content is shown with three leading tabs before the text.
        assertEquals("\t\t\t视频问诊服务已上线，欢迎选择有视频问诊服务的医生。",
                ((TextView) detail.findViewById(R.id.tv_messdetail_content)).getText().toString());
    }

    @Test
    public void settingsAboutAndLogout() throws Exception {
        TestSupport.loginAsSeededPatient();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh test environment has no cache, so it shows 0.0KB, and the version label must not
        // be blank.
        assertEquals("0.0KB", ((TextView) settings.findViewById(R.id.tv_set_cache)).getText().toString());
        assertNotEquals("", ((TextView) settings.findViewById(R.id.tv_currentversion)).getText().toString());

        tap(settings.findViewById(R.id.rl_settingaboutus));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The back image finishes AboutUsActivity.
        tap(about.findViewById(R.id.img_aboutusback));
        assertTrue(about.isFinishing());

        TextView exit = (TextView) settings.findViewById(R.id.tv_exitlogin);
        assertEquals("退出登录", exit.getText().toString());
        tap(exit);
        // Logout takes effect only after the confirm button in the popup is tapped.
        tap(latestPopup().getContentView().findViewById(R.id.lin_exitloginsure));
        // The default "x" tells a key cleared to "" apart from one that was removed or never
        // stored.
        assertEquals("", SPUtil.getString("token", "x"));
        assertEquals("", SPUtil.getString("linkPhone", "x"));
        assertEquals("", SPUtil.getString("member_id", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logout also starts LoginActivity and finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
