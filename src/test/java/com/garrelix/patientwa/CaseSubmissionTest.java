/*
 * Robolectric tests for the steps after payment: patient information, the case screen with picture
 * picks, then the success and detail screens, run against the server with the seeded patient
 * logged in before each test. order creates an order through the API and fills Constant with the
 * doctor, service code and order id as the earlier screens would, so the case screens can be built
 * directly. The helpers drive popups, dialogs and the image picker by tapping views and feeding
 * results back to the activity. The second test checks refusals for empty or wrong fields and for
 * an unpaid order.
 */
package com.garrelix.patientwa;

import static com.garrelix.patientwa.TestSupport.findText;
import static com.garrelix.patientwa.TestSupport.tap;
import static com.garrelix.patientwa.TestSupport.text;
import static com.garrelix.patientwa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.garrelix.patientwa.application.App;
import com.garrelix.patientwa.home.PatientBasicInfoActivity;
import com.garrelix.patientwa.home.PlusImageActivity;
import com.garrelix.patientwa.home.RegularVisitsActivity;
import com.garrelix.patientwa.home.SubmitSuccessActivity;
import com.garrelix.patientwa.inquiry.InquiryDetailActivity;
import com.garrelix.patientwa.network.RetrofitUtils;
import com.garrelix.patientwa.network.bean.DoctorListsBean;
import com.garrelix.patientwa.utils.SPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaseSubmissionTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.loginAsSeededPatient();
    }

    @Test
    public void patientDataAndCaseWithAPictureReachTheDetail() throws Exception {
        // A paid order with service code "4", so the final submit is accepted; the other test uses
        // the same code unpaid to get the refusal.
        String orderId = order("4", true);
        PatientBasicInfoActivity basic = Robolectric.buildActivity(PatientBasicInfoActivity.class).setup().get();
        // Each row's popup is opened with slowTap inside popup(), so the one-tap-a-second guard
        // does not swallow these quick taps.
        popup(basic, R.id.lin_patientname, R.id.et_intputname, "张三", R.id.lin_namesure);
        popup(basic, R.id.lin_patientage, R.id.et_intputage, "30", R.id.lin_agesure);
        // An id number ending in X; the other test's 110105194912310021 differs only in that last
        // character and is refused.
        popup(basic, R.id.lin_patientidcard, R.id.et_idcard, "11010519491231002X", R.id.lin_idcardsure);
        tap(basic.findViewById(R.id.lin_patientsex));
        // Item 1 of the sex list and item 5 of the insurance list are checked below through the
        // text they set.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap(basic.findViewById(R.id.lin_patientinsurancetype));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        tap(basic.findViewById(R.id.lin_patientbirthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 appears as 5 in the birthday asserted
        // below.
        date.updateDate(1990, 4, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(basic.findViewById(R.id.lin_patientarea));
        // The area dialog is confirmed with its default choice, its button found by text.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) basic.findViewById(R.id.et_patientdetailarea)).setText("红梅新村5号");
        assertEquals("女", text(basic, R.id.tv_patientsex));
        assertEquals("公费医疗", text(basic, R.id.tv_patientinsurance));
        assertEquals("1990年5月7日", text(basic, R.id.tv_patientbirthday));
        assertEquals("江苏省-常州市-天宁区", text(basic, R.id.tv_patientarea));
        // Submitting finishes the screen and passes the id number on as the "idcard" extra.
        slowTap(basic.findViewById(R.id.lin_submit));
        Intent next = shadowOf(basic).getNextStartedActivity();
        assertEquals("11010519491231002X", next.getStringExtra("idcard"));
        assertTrue(basic.isFinishing());

        // Granted before setup, so the case screen starts with the storage permission already
        // held.
        shadowOf(App.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final RegularVisitsActivity visits = Robolectric.buildActivity(RegularVisitsActivity.class, next).setup().get();
        // The header shows the doctor, title and service that order() put into Constant.
        assertEquals("李明", text(visits, R.id.tv_doctorname));
        assertEquals("主任医师", text(visits, R.id.tv_doctordeposi));
        assertEquals("视频问诊", text(visits, R.id.tv_inquiry_title));
        GridView cases = visits.findViewById(R.id.gv_bingshi);
        // One pick leaves the picture plus the trailing "+" cell, hence 2 cells.
        pick(visits, cases);
        assertEquals(2, cases.getAdapter().getCount());
        GridView others = visits.findViewById(R.id.gv_other);
        pick(visits, others);
        pick(visits, others);
        // Picture URLs appear in these private lists once uploads finish, so the test reads them
        // by reflection and waits for one case URL and two other URLs.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.<List<?>>getField(visits, "mPicListUrl").size() == 1
                        && ReflectionHelpers.<List<?>>getField(visits, "otherPicListUrl").size() == 2;
            }
        });
        // the first other picture is previewed and deleted; the second one's uploaded URL stays
        others.performItemClick(others.getChildAt(0), 0, 0);
        Intent preview = shadowOf(visits).getNextStartedActivityForResult().intent;
        // parcelled as Android does, so that the preview deletes from a copy of the grid's list
        Parcel parcel = Parcel.obtain();
        preview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        plus.findViewById(R.id.plus_delete).performClick();
        plus.findViewById(R.id.plus_back).performClick();
        assertTrue(plus.isFinishing());
        // The preview's result code and intent are fed back to the case screen: two other pictures
        // less the deleted one, plus the "+" cell, leave 2 cells.
        shadowOf(visits).receiveResult(preview, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
        assertEquals(2, others.getAdapter().getCount());

        String time = pickTime(visits);
        // Only the shape is checked, with zero seconds, because the date depends on what the
        // picker offers first.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        ((EditText) visits.findViewById(R.id.et_mysuqiu)).setText("咳嗽两周");
        // Submitting finishes the screen; the success intent must carry the order id from order().
        slowTap(visits.findViewById(R.id.lin_visitsubmit));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visits.isFinishing();
            }
        });
        Intent success = shadowOf(visits).getNextStartedActivity();
        assertEquals(orderId, success.getStringExtra("askOrderId"));

        SubmitSuccessActivity done = Robolectric.buildActivity(SubmitSuccessActivity.class, success).setup().get();
        tap(done.findViewById(R.id.bt_finddetail));
        final InquiryDetailActivity detail = Robolectric.buildActivity(InquiryDetailActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        // The detail loads from the server, so the test waits for the name before checking the
        // other fields.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张三".equals(text(detail, R.id.tv_inquiry_detail_name));
            }
        });
        assertEquals("女", text(detail, R.id.tv_inquiry_detail_sex));
        assertEquals("30岁", text(detail, R.id.tv_inquiry_detail_age));
        assertEquals("待接诊", text(detail, R.id.tv_inquiry_detail_state));
        assertEquals("咳嗽两周", text(detail, R.id.tv_inqudetail_comcont));
        assertEquals(time, text(detail, R.id.tv_videotime));
        GridView pictures = detail.findViewById(R.id.inquiry_img_gridview);
        // One case picture was picked, and the detail grid has no "+" cell, so it holds one item.
        assertEquals(1, pictures.getAdapter().getCount());
        String url = String.valueOf(ReflectionHelpers.<List<?>>getField(detail, "casePicList").get(0));
        // The case picture's URL lies under the base URL's files/ path, so the upload went through
        // the server.
        assertTrue(url, url.startsWith(App.application.getString(R.string.base_url) + "files/"));
        // Read from the API directly: after one of the two other pictures was deleted, exactly one
        // URL remains, with no comma-joined list.
        String other = RetrofitUtils.getApiService().getwenzhendetail(SPUtil.getString("token", ""), orderId)
                .blockingFirst().getCaseRecord().getPaOtherPic();
        assertTrue(other, other.startsWith(App.application.getString(R.string.base_url) + "files/") && !other.contains(","));
    }

    @Test
    public void missingOrWrongInputIsRefused() throws Exception {
        PatientBasicInfoActivity basic = Robolectric.buildActivity(PatientBasicInfoActivity.class).setup().get();
        // An empty form is refused at its first required field, the name.
        slowTap(basic.findViewById(R.id.lin_submit));
        assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());
        // A name of spaces only is refused and its popup stays open.
        PopupWindow name = popup(basic, R.id.lin_patientname, R.id.et_intputname, "  ", R.id.lin_namesure);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        popup(basic, R.id.lin_patientage, R.id.et_intputage, "", R.id.lin_agesure);
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        PopupWindow idcard = popup(basic, R.id.lin_patientidcard, R.id.et_idcard, "", R.id.lin_idcardsure);
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) idcard.getContentView().findViewById(R.id.et_idcard)).setText("110105194912310021");
        idcard.getContentView().findViewById(R.id.lin_idcardsure).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入", text(basic, R.id.tv_patientidcard));
        popup(basic, R.id.lin_patientname, R.id.et_intputname, "张三", R.id.lin_namesure);
        // With a name set, the next missing field reported is the sex.
        slowTap(basic.findViewById(R.id.lin_submit));
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertFalse(basic.isFinishing());

        // an unpaid order: the time and the appeal are asked for first, then the server refuses
        order("4", false);
        RegularVisitsActivity visits = Robolectric.buildActivity(RegularVisitsActivity.class).setup().get();
        // Each submit is refused at the next missing field: time first, then the appeal.
        slowTap(visits.findViewById(R.id.lin_visitsubmit));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        pickTime(visits);
        slowTap(visits.findViewById(R.id.lin_visitsubmit));
        assertEquals("请输入诉求", ShadowToast.getTextOfLatestToast());
        ((EditText) visits.findViewById(R.id.et_mysuqiu)).setText("头痛");
        slowTap(visits.findViewById(R.id.lin_visitsubmit));
        // The server's refusal arrives asynchronously as a toast, and the screen stays open.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "订单不存在或未支付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(visits.isFinishing());
    }

    /** An order of doctor 101 made through the API (paid when asked), set in Constant as the earlier screens do. */
    private static String order(String seeCode, boolean paid) throws Exception {
        // The order is made through the same API the app uses; it is marked paid through
        // TestSupport only when paid is true.
        String token = SPUtil.getString("token", "");
        String id = RetrofitUtils.getApiService().submitorder(token, "101", "1001", seeCode, "80").blockingFirst().getAskOrderId();
        if (paid) {
            TestSupport.notifyPaid(id);
        }
        // Constant gets the first doctor the list returns for seeCode, and the case screen's
        // header reads from it.
        DoctorListsBean.RecordsBean doctor = RetrofitUtils.getApiService().getdoctorlist(token, "1", seeCode, 1, "200")
                .blockingFirst().getData().getRecords().get(0);
        Constant.DOCTOR_ID = doctor.getId();
        Constant.DOCTOR_NAME = doctor.getDocName();
        Constant.DOCTOR_DEPO = doctor.getTitleName();
        Constant.DOCTOR_HEAD = doctor.getDocPhoto();
        Constant.SEE_CODE = seeCode;
        Constant.ORDER_ID = id;
        return id;
    }

    /** Opens a row's popup, types into it and confirms; the popup is returned. */
    private static PopupWindow popup(Activity activity, int row, int field, String value, int sure) throws Exception {
        slowTap(activity.findViewById(row));
        PopupWindow popup = shadowOf(App.application).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(field)).setText(value);
        popup.getContentView().findViewById(sure).performClick();
        return popup;
    }

    /** Taps a view guarded against repeated taps (one a second). */
    private static void slowTap(View view) throws Exception {
        // 1001 ms is just past the one-second guard, so each slowTap adds about a second to the
        // test.
        Thread.sleep(1001);
        tap(view);
    }

    /** Taps the grid's "+" cell and answers the picture pick with a new image file. */
    private static void pick(RegularVisitsActivity visits, GridView grid) throws Exception {
        // The last child is the "+" cell; tapping it must start an ACTION_GET_CONTENT pick, which
        // is answered below.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getChildCount() - 1, 0);
        Intent pick = shadowOf(visits).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40 by 30 PNG is written, so the screen has a decodable file to read and upload.
        File image = File.createTempFile("case", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(visits).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Idling the main looper runs the work the result posted before the next pick or check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The time row: its notice first, then the date picker, confirmed on its first offer. */
    private static String pickTime(Activity visits) throws Exception {
        // Confirming the notice popup opens the picker dialog, and its first offered time is
        // accepted as it stands.
        tap(visits.findViewById(R.id.lin_regular_linvisit_time));
        shadowOf(App.application).getLatestPopupWindow().getContentView().findViewById(R.id.tv_timesure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_confirm).performClick();
        // Returns the text the row shows, which the detail screen must later repeat.
        return text(visits, R.id.tv_regular_linvisit_time);
    }

}
