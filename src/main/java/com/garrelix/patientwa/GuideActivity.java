/*
 * Shows a three-page swipeable intro of full-screen images and leaves it for MainActivity in one
 * of two ways: tapping the last page, or swiping left on the last page by at least a fifth of the
 * screen width. Both ways first record the shown flag through ConfigUtils.setShowGuide, then start
 * MainActivity and finish this activity so Back does not return here. The page listener keeps
 * currentPage current, and the touch listener reads it to decide whether a swipe exits.
 */
package com.garrelix.patientwa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrelix.patientwa.adapter.GuideAdapter;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.utils.ConfigUtils;
import com.garrelix.patientwa.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{

    private List<View> views;
    private int[] imgIds;
    private float startX;
    private float endX;
    private int currentPage;
    private ImageView[] dots;
    private LinearLayout dotContainer;
    private int currentIndex;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_act);
        initViews();
	}

    private void initViews() {
        ViewPager guideViewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        // initData must run before the adapter is built, since it fills views, which the adapter
        // receives.
        initData();
        guideViewPager.setAdapter(new GuideAdapter(this, views));
        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                currentPage=page;
                //点击最后一张图片时进入主页
                views.get(2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfigUtils.setShowGuide(GuideActivity.this, true);
                        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        guideViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        int width = DeviceUtil.getWidth(getApplicationContext());
                        //当滑动到最后一张，继续向左滑动并且超过屏幕宽度的1/5时，直接跳转到主页
                        if(currentPage == 2){
                            // Example: a width of 1080 gives 1080/5 = 216 by integer division. A
                            // swipe from x 900 to x 600 moves 300, which is at least 216, so it
                            // exits. A rightward swipe gives a negative difference and never
                            // exits.
                            if (startX - endX >= width / 5) {
                                ConfigUtils.setShowGuide(GuideActivity.this, true);
                                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still does its own
                // paging.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        //图片资源
        imgIds = new int[] { R.drawable.launcher_img_android_1, R.drawable.launcher_img_android_2,R.drawable.launcher_img_android_3};
        views = new ArrayList<>();
        //用for循环初始化ImageView并放进集合
        for (int i = 0; i < imgIds.length; i++) {
            //初始化引导页的ImageView
            ImageView iv = new ImageView(GuideActivity.this);
            iv.setImageResource(imgIds[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //将ImageView加入到集合中
            views.add(iv);
        }
    }

}
