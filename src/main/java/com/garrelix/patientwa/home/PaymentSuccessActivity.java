/*
 * Shows the screen after a payment completes and decides where the user goes next. Leaving by the
 * title-bar back image or the hardware back key calls finishAffinity and then opens
 * DoctorListActivity. The bound text button also calls finishAffinity, then opens
 * PatientBasicInfoActivity. ButterKnife binds the views in onCreate, and the title text is set in
 * setUpTitleView.
 */
package com.garrelix.patientwa.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;

public class PaymentSuccessActivity extends BaseActivity {

    String name;
    String titlename;

    @BindView(R.id.tv_toaskfor)
    TextView tvToaskfor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        // Must follow setContentView, because binding looks the views up in the layout just set; a
        // layout without R.id.tv_toaskfor fails here.
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity runs before the new activity starts, so that back from the doctor
                // list does not return to this screen or to earlier screens in the task with the
                // same affinity.
                finishAffinity();
                startActivity(new Intent(getBaseContext(), DoctorListActivity.class));
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("支付成功");
    }


    @OnClick(R.id.tv_toaskfor)
    public void onViewClicked() {
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), PatientBasicInfoActivity.class));
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the base class's back handling does not also run
        // after the doctor list is opened.
        if (keyCode == KeyEvent.KEYCODE_BACK){    //返回键跳转到医生列表
            finishAffinity();
            startActivity(new Intent(getBaseContext(), DoctorListActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
