/*
 * Shows a confirmation screen for a submitted order whose id arrives as the askOrderId extra. The
 * detail button opens InquiryDetailActivity for that order, passing a video flag derived from
 * Constant.SEE_CODE, and then closes this screen. The title-bar back image and the back key both
 * open DoctorListActivity and finish this screen, without the finishAffinity call that
 * PaymentSuccessActivity makes.
 */
package com.garrelix.patientwa.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.inquiry.InquiryDetailActivity;

public class SubmitSuccessActivity extends BaseActivity {


    @BindView(R.id.bt_finddetail)
    Button btFinddetail;

    String askOrderId;
    /**
     * Holds the last intent started for the doctor list; onViewClicked uses its own local intent
     * instead.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        askOrderId = getIntent().getStringExtra("askOrderId");
        initTitleView();
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(getBaseContext(), DoctorListActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        // SEE_CODE "1" picks the first title and any other value picks the second; the same test
        // picks the video extra in onViewClicked.
        if (Constant.SEE_CODE.equals("1")) {
            titleTextView.setText("普通问诊");
        } else {
            titleTextView.setText("视频问诊");
        }

    }


    @OnClick(R.id.bt_finddetail)
    public void onViewClicked() {
        Intent intent = new Intent(getBaseContext(), InquiryDetailActivity.class);
        intent.putExtra("orderid", askOrderId);
        // Example: SEE_CODE "1" sends an empty video extra, while "2" sends "1".
        intent.putExtra("video", Constant.SEE_CODE.equals("1") ? "" : "1");
        intent.putExtra("flag", 1);
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {    //返回键跳转到医生列表
            intent = new Intent(getBaseContext(), DoctorListActivity.class);
            startActivity(intent);
            finish();
        }
        // The back key is still passed to the base handling after finish(), unlike
        // PaymentSuccessActivity, which consumes it.
        return super.onKeyDown(keyCode, event);
    }
}
