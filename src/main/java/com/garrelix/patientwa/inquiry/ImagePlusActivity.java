/*
 * Shows the picture paths from the IMG_LIST extra in a ViewPager, opening on the POSITION extra
 * page. It reuses the layout of the editable viewer but hides that layout's delete button. Back
 * simply finishes, so no result is set and the list is never changed.
 */
package com.garrelix.patientwa.inquiry;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrelix.patientwa.MainConstant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Full-screen viewer of an inquiry's pictures, starting at "position"; view only.
 */
public class ImagePlusActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        ArrayList<String> imgList = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        // A missing extra gives null; an empty list is used so the adapter always gets one.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.plus_viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(this, imgList));
        viewPager.setCurrentItem(getIntent().getIntExtra(MainConstant.POSITION, 0));
        // Hiding the shared layout's delete button keeps this viewer read-only.
        findViewById(R.id.plus_delete).setVisibility(View.GONE);
        findViewById(R.id.plus_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
