/*
 * Robolectric tests that walk the patient's purchase flow against the test server started through
 * TestSupport: department and doctor lists, doctor detail, purchase screen, pay-result screen and
 * success screen. Each step builds the next activity from the intent the previous one started,
 * because Robolectric records that intent instead of launching it. The first test checks that an
 * order is created but counts as paid only after TestSupport.notifyPaid, whatever the pay-result
 * screen shows. The second checks that a refused token leads to login and that only a doctor's
 * open service can be bought. paidOrders reads the server's records directly.
 */
package com.garrelix.patientwa;

import static com.garrelix.patientwa.TestSupport.tap;
import static com.garrelix.patientwa.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.garrelix.patientwa.application.App;
import com.garrelix.patientwa.home.DoctorDetailActivity;
import com.garrelix.patientwa.home.DoctorListActivity;
import com.garrelix.patientwa.home.PatientBasicInfoActivity;
import com.garrelix.patientwa.home.PaymentSuccessActivity;
import com.garrelix.patientwa.home.PurchaseServiceActivity;
import com.garrelix.patientwa.network.RetrofitUtils;
import com.garrelix.patientwa.network.bean.InquiryListBean;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyConsultationTest {

    @Test
    public void doctorChosenOrderCreatedUnpaidAndPaidOnlyByTheTestsResult() throws Exception {
        TestSupport.loginAsSeededPatient();
        // setup() takes the activity through create, start and resume before it is used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.fra_commoninquiry));
        final DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView departs = list.findViewById(R.id.gv_doctorlist);
        final ListView doctors = list.findViewById(R.id.lv_doctor);
        // The doctor list loads asynchronously, so the test waits until the adapter holds two
        // doctors before reading it.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return doctors.getAdapter() != null && doctors.getAdapter().getCount() == 2;
            }
        });
        // Grid item 0 is the all-departments entry; item 3 is the department that onlyDoctorOf
        // opens below.
        assertEquals("全部", text(departs.getAdapter().getView(0, null, departs), R.id.tv_depart));
        assertEquals("儿科", text(departs.getAdapter().getView(3, null, departs), R.id.tv_depart));
        DoctorDetailActivity detail = onlyDoctorOf(list, 3);
        assertEquals("王芳", text(detail, R.id.tv_doctordetail_name));
        assertEquals("发起普通问诊(20元/次)", text(detail, R.id.tv_doctordetail_send));
        // Constant.SEE_CODE is shared static state, and the detail screen leaves "1" in it for the
        // service shown.
        assertEquals("1", Constant.SEE_CODE);
        tap(detail.findViewById(R.id.lin_doctordetail_send));

        // The detail screen passes the chosen service's name to the purchase screen as the
        // "inquiry" extra.
        Intent toPurchase = shadowOf(detail).getNextStartedActivity();
        assertEquals("普通问诊", toPurchase.getStringExtra("inquiry"));
        final PurchaseServiceActivity purchase = Robolectric.buildActivity(PurchaseServiceActivity.class,
                toPurchase).setup().get();
        assertEquals("王芳  副主任医师", text(purchase, R.id.tv_purchasedoctor));
        assertEquals("单价:￥20", text(purchase, R.id.tv_purchase_money));
        // Paying before a payment method is chosen only shows a toast.
        tap(purchase.findViewById(R.id.tv_immpayment));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Back opens a leave-confirmation popup; clicking its lin_leavepaysure view here must
        // leave the purchase screen open.
        purchase.onBackPressed();
        assertTrue(shadowOf(App.application).getLatestPopupWindow().isShowing());
        shadowOf(App.application).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lin_leavepaysure).performClick();
        assertFalse(purchase.isFinishing());

        // Cleared so that a non-empty value afterwards can only come from this payment attempt.
        Constant.ORDER_ID = "";
        tap(purchase.findViewById(R.id.lin_weixinpay));
        // Paying with a chosen method creates the order and finishes the screen without starting
        // another activity; the result comes back through WXPayEntryActivity.
        tap(purchase.findViewById(R.id.tv_immpayment));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return purchase.isFinishing();
            }
        });
        String orderId = Constant.ORDER_ID;
        assertFalse(orderId.isEmpty());
        assertNull(shadowOf(purchase).getNextStartedActivity());
        // The commas make the check match a whole id, so id 12 is not found inside ",123,".
        assertFalse(paidOrders().contains("," + orderId + ","));

        // A cancelled result only shows a toast and starts nothing.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class,
                payResult(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(callback).getNextStartedActivity());
        // A success result opens the success screen; on the server, the order becomes paid only
        // through notifyPaid below.
        callback = Robolectric.buildActivity(WXPayEntryActivity.class,
                payResult(BaseResp.ErrCode.ERR_OK)).setup().get();
        Intent success = shadowOf(callback).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());

        TestSupport.notifyPaid(orderId);
        assertTrue(paidOrders().contains("," + orderId + ","));

        PaymentSuccessActivity done = Robolectric.buildActivity(PaymentSuccessActivity.class, success).setup().get();
        tap(done.findViewById(R.id.tv_toaskfor));
        assertEquals(PatientBasicInfoActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Back on the success screen returns to the doctor list, not the purchase screen.
        done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(DoctorListActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedTokenGoesToLoginAndOnlyADoctorsOpenServiceCanBeBought() throws Exception {
        // The server starts without a login, so the stored token can be one it refuses.
        TestSupport.startServer();
        SPUtil.putString("token", "refused-token");
        // With the refused token, the list screen finishes itself and opens the login screen.
        final DoctorListActivity refused = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return refused.isFinishing();
            }
        });
        assertEquals(LoginActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        TestSupport.loginAsSeededPatient();
        DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
        final ListView doctors = list.findViewById(R.id.lv_doctor);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return doctors.getAdapter() != null;
            }
        });
        // Department 2's only doctor has no open default service: tapping send shows a toast and
        // starts nothing.
        DoctorDetailActivity detail = onlyDoctorOf(list, 2);
        assertEquals("赵强", text(detail, R.id.tv_doctordetail_name));
        tap(detail.findViewById(R.id.lin_doctordetail_send));
        assertEquals("暂未开通问诊服务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // his open second service, chosen in the grid, can be bought
        GridView services = detail.findViewById(R.id.gv_doctordetail);
        // Position 1 picks the second service; its name and price then travel to the purchase
        // screen as string extras.
        services.performItemClick(null, 1, 1);
        tap(detail.findViewById(R.id.lin_doctordetail_send));
        Intent toPurchase = shadowOf(detail).getNextStartedActivity();
        assertEquals("视频问诊", toPurchase.getStringExtra("inquiry"));
        assertEquals("70", toPurchase.getStringExtra("price"));
    }

    /** Picks a department in the grid, whose one doctor then opens the detail screen. */
    private static DoctorDetailActivity onlyDoctorOf(DoctorListActivity list, int department) throws Exception {
        // The same index is passed as both position and id of the department click.
        GridView departs = list.findViewById(R.id.gv_doctorlist);
        final ListView doctors = list.findViewById(R.id.lv_doctor);
        departs.performItemClick(null, department, department);
        // Waits until the filtered list holds exactly one doctor, so the chosen department must
        // have one; row 0 is then that doctor.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return doctors.getAdapter().getCount() == 1;
            }
        });
        doctors.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(DoctorDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** What WeChat would send to the app after a payment: the SDK's response plus its message envelope. */
    private static Intent payResult(int errCode) {
        // toBundle writes errCode and the response's other fields; the keys added after it make up
        // the envelope.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "pay";
        // The same content, version and package go to both the extras and the call that fills
        // _mmessage_checksum, so they must stay in step.
        int sdkVersion = Build.SDK_INT;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return new Intent(App.application, WXPayEntryActivity.class).putExtras(extras);
    }

    /** ids of the patient's orders in the records (the server lists paid orders only) */
    private static String paidOrders() {
        // Starts with a comma and ends each id with one, e.g. ",17,23,", so callers test for
        // ",id,". Reads page 1 with a page size of 100.
        StringBuilder ids = new StringBuilder(",");
        // blockingFirst makes the API call synchronous on the test thread.
        InquiryListBean records = RetrofitUtils.getApiService().getwenzhenlist(SPUtil.getString("token", ""),
                "", SPUtil.getString("member_id", ""), 1, "100").blockingFirst();
        for (InquiryListBean.PageBean.RecordsBean r : records.getPage().getRecords()) {
            ids.append(r.getId()).append(',');
        }
        return ids.toString();
    }

}
