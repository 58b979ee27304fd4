/*
 * Shows a fixed about-us screen whose only behaviour is a back image that does what the system
 * back button does. The layout is set and the view is bound in onCreate; initView then attaches
 * the click handler, so it relies on ButterKnife.bind having filled img_aboutusback first.
 */
package com.garrelix.patientwa.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.img_aboutusback)
    ImageView img_aboutusback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        super.initView();

        img_aboutusback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

}
