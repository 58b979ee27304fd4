/*
 * Drives the inquiry records list in MainActivity under Robolectric against the seeded server
 * data. It opens rows and follows the intents they start into the detail, basic-info and
 * prescription screens. Each test logs in through TestSupport, clicks the inquiry tab and waits on
 * waitForList, because the list gets its adapter only after the records load. The ids helper maps
 * adapter items to RecordsBean ids, so rows are found by id rather than by position. Started
 * screens are popped from the shadow activity's queue of started intents and rebuilt with
 * Robolectric.buildActivity, so each screen is checked on its own.
 */
package com.garrelix.patientwa;

import static com.garrelix.patientwa.TestSupport.tap;
import static com.garrelix.patientwa.TestSupport.text;
import static com.garrelix.patientwa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.garrelix.patientwa.home.PatientBasicInfoActivity;
import com.garrelix.patientwa.inquiry.InquiryDetailActivity;
import com.garrelix.patientwa.inquiry.PrescripDetailsActivity;
import com.garrelix.patientwa.network.RetrofitUtils;
import com.garrelix.patientwa.network.bean.InquiryEvent;
import com.garrelix.patientwa.network.bean.InquiryListBean;
import com.garrelix.patientwa.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner supplies the Android framework and the shadows that shadowOf returns, so
 * activities run in the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryRecordsTest {

    /**
     * Follows record 5001 from its list row to the inquiry detail and then on to its prescription.
     */
    @Test
    public void recordsListedRowOpensDiagnosisAndPrescription() throws Exception {
        TestSupport.loginAsSeededPatient();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_inquiry).performClick();
        // The adapter is set only after the records arrive, so reading rows before this wait would
        // find no adapter.
        final ListView list = waitForList(main);
        // indexOf gives -1 if 5001 is absent, and getView would then fail instead of an assertion.
        int row = ids(main).indexOf("5001");
        // Passing a null convertView makes the adapter inflate and bind a fresh row for that
        // position, so its texts can be read without layout or scrolling.
        View rowView = list.getAdapter().getView(row, null, list);
        assertEquals("李明  主任医师", text(rowView, R.id.item_patient_name));
        assertEquals("已完成", text(rowView, R.id.tv_wenzhenstate));

        // Position and id are both given as the row index, so a listener reading either gets the
        // same value.
        list.performItemClick(rowView, row, row);
        // getNextStartedActivity removes and returns the intent recorded by startActivity, which
        // is null if the click started nothing.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InquiryDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Building with the captured intent hands its extras to the detail screen, as a real
        // launch would.
        final InquiryDetailActivity detail = Robolectric.buildActivity(InquiryDetailActivity.class, opened).setup().get();
        // The detail loads its data after setup, so the state text is awaited before any other
        // field is read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已完成".equals(text(detail, R.id.tv_inquiry_detail_state));
            }
        });
        assertEquals("咳嗽三天，伴低烧", text(detail, R.id.tv_inqudetail_comcont));
        ListView diagnoses = (ListView) detail.findViewById(R.id.gv_inquirydet);
        // The diagnosis view is cast to ListView, and both diagnoses of this record must be in its
        // adapter.
        assertEquals(2, diagnoses.getAdapter().getCount());
        assertEquals("急性上呼吸道感染", text(diagnoses.getAdapter().getView(0, null, diagnoses), R.id.tv_dise_name));
        assertEquals("多饮水，注意休息，避免受凉", text(detail, R.id.tv_healthreproduce));

        // The prescription screen is built from the intent this click starts, so it sees the
        // extras that the detail screen chose.
        detail.findViewById(R.id.lin_prescdetail).performClick();
        Intent prescrip = shadowOf(detail).getNextStartedActivity();
        assertEquals(PrescripDetailsActivity.class.getName(), prescrip.getComponent().getClassName());
        PrescripDetailsActivity details = Robolectric.buildActivity(PrescripDetailsActivity.class, prescrip).setup().get();
        ListView drugs = (ListView) details.findViewById(R.id.pre_detail_listView);
        assertEquals("复方甘草片", text(drugs.getAdapter().getView(0, null, drugs), R.id.tv_drugname));
        assertEquals("处方有效期：3天", text(details, R.id.tv_prescription_validity));
        assertEquals("陈药师", text(details, R.id.tv_prescripdetail_phar));
        assertEquals("2024-05-10 10:15:00", text(details, R.id.tv_prescripdetail_time));
    }

    /** Refusals and other branches: askState "0" row after an InquiryEvent, the seeCode lists, a
     * cancelled order with a picture field missing, the no-data panel and a refused token. */
    @Test
    public void branchesOfTheLists() throws Exception {
        // A fresh MainActivity gets the same login, and the first waitForList makes sure the
        // initial load is done before a new order is added.
        TestSupport.loginAsSeededPatient();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_inquiry).performClick();
        waitForList(main);
        // The order is placed straight through the API with the stored token, and blockingFirst
        // waits for the response so that its id is known before the list reloads.
        final String orderId = RetrofitUtils.getApiService()
                .submitorder(SPUtil.getString("token", ""), "102", "1001", "1", "20").blockingFirst().getAskOrderId();
        TestSupport.notifyPaid(orderId);
        // Posting an InquiryEvent makes the list reload, and the wait below lasts until the new
        // order id shows up among the adapter items.
        EventBus.getDefault().post(new InquiryEvent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ids(main).contains(orderId);
            }
        });
        ListView list = (ListView) main.findViewById(R.id.lv_myfragment);
        int row = ids(main).indexOf(orderId);
        View rowView = list.getAdapter().getView(row, null, list);
        // This new, unstarted order does not open the detail screen like 5001 does; it opens
        // PatientBasicInfoActivity and passes the id as the "orderid" extra.
        assertEquals("待问诊", text(rowView, R.id.tv_wenzhenstate));
        list.performItemClick(rowView, row, row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientBasicInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(orderId, opened.getStringExtra("orderid"));
        // The click also writes the static Constant fields ORDER_ID and DOCTOR_NAME, so those are
        // checked along with the extra.
        assertEquals(orderId, Constant.ORDER_ID);
        assertEquals("王芳", Constant.DOCTOR_NAME);

        // The common and video filters split the seeded records: 5001 appears only under the
        // common tab and 5002 only under the video tab.
        main.findViewById(R.id.tv_commoninquiry).performClick();
        waitForList(main);
        assertTrue(ids(main).contains("5001"));
        assertFalse(ids(main).contains("5002"));
        main.findViewById(R.id.tv_videoinquiry).performClick();
        list = waitForList(main);
        assertFalse(ids(main).contains("5001"));
        row = ids(main).indexOf("5002");
        rowView = list.getAdapter().getView(row, null, list);
        // Record 5002 is cancelled, which its row state and the detail screen both show.
        assertEquals("已取消", text(rowView, R.id.tv_wenzhenstate));
        list.performItemClick(rowView, row, row);
        final InquiryDetailActivity detail = Robolectric.buildActivity(InquiryDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The video time is filled last for a video record, so a non-empty tv_videotime marks the
        // detail as loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tv_videotime).length() > 0;
            }
        });
        assertEquals("已取消", text(detail, R.id.tv_inquiry_detail_state));
        assertEquals("医生临时停诊", text(detail, R.id.tv_inquirydetail_cancel));
        assertEquals("2024-05-12 15:00:00", text(detail, R.id.tv_videotime));
        // lin_videotime is shown for this video record, together with the cancel reason in
        // tv_inquirydetail_cancel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_videotime).getVisibility());
        // its check report field is missing, its other picture is there
        tap(detail.findViewById(R.id.tv_inqdetother));
        // One image in the grid shows that only the picture which is present is listed.
        assertEquals(1, ((GridView) detail.findViewById(R.id.inquiry_img_gridview)).getAdapter().getCount());

        // A member id with no records makes the list show the lin_nodata panel instead of rows.
        SPUtil.putString("member_id", "9999");
        main.findViewById(R.id.tv_mymyinquiry).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.lin_nodata).getVisibility() == View.VISIBLE;
            }
        });
        // With the refused token the next load starts LoginActivity. Each poll pops one started
        // intent, so earlier queued intents are drained until the login one comes up.
        SPUtil.putString("token", "expired");
        main.findViewById(R.id.tv_commoninquiry).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(main).getNextStartedActivity();
                return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    /**
     * Returns an empty list when the adapter is still null. Each item is cast to RecordsBean, so
     * any other adapter type throws ClassCastException.
     */
    private static List<String> ids(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_myfragment);
        List<String> ids = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            ids.add(((InquiryListBean.PageBean.RecordsBean) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /**
     * Waits until lv_myfragment exists and has an adapter, then looks the view up again and
     * returns it for reading rows.
     */
    private static ListView waitForList(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(R.id.lv_myfragment);
                return list != null && list.getAdapter() != null;
            }
        });
        return (ListView) activity.findViewById(R.id.lv_myfragment);
    }
}
