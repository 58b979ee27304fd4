/*
 * Lets the user page through the picture paths from the IMG_LIST extra and delete them, opening on
 * the POSITION extra page. The one imgList is shared by the pager adapter and the delete handler,
 * so a removal shows after notifyDataSetChanged. Every way out goes through back(): the back
 * button, hardware back, and deleting the last picture.
 */
package com.garrelix.patientwa.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.garrelix.patientwa.MainConstant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Full-screen viewer of the case pictures, starting at "position"; a picture can be deleted.
 * Leaving returns RESULT_CODE_VIEW_IMG with the list that is left.
 */
public class PlusImageActivity extends Activity {
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private ArrayList<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        // A missing extra gives null. An empty list is used instead, so the adapter and the delete
        // handler need no null checks.
        imgList = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        viewPager = (ViewPager) findViewById(R.id.plus_viewpager);
        adapter = new ViewPagerAdapter(this, imgList);
        viewPager.setAdapter(adapter);
        // The default 0 opens the first page; ViewPager clamps an index past the end to the last
        // page.
        viewPager.setCurrentItem(getIntent().getIntExtra(MainConstant.POSITION, 0));
        findViewById(R.id.plus_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.plus_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pictures there is no current page to remove.
                if (imgList.isEmpty()) {
                    return;
                }
                // This is the int overload, so it removes by index. With [a, b, c] shown on page
                // 1, b goes and [a, c] remain.
                imgList.remove(viewPager.getCurrentItem());
                adapter.notifyDataSetChanged();
                // Deleting the last picture leaves nothing to show, so the screen closes and
                // returns the empty list.
                if (imgList.isEmpty()) {
                    back();
                }
            }
        });
    }

    private void back() {
        Intent intent = new Intent();
        // Sends the same list object edited here, so the result holds exactly the pictures not
        // deleted.
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, imgList);
        setResult(MainConstant.RESULT_CODE_VIEW_IMG, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is consumed and routed through back(); the default finish would return no
        // list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
