package com.garrelix.patientwa.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.patientwa.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens. Subclasses set their layout and bind their views in onCreate, so
 * initView() and then loadData() run once after that, from onPostCreate.
 */
public class BaseActivity extends RxAppCompatActivity {

    protected ImageView backImageView;
    protected TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate has set the layout, so initView can find views;
        // loadData comes second so requests start once the views exist.
        initView();
        loadData();
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    /**
     * This class never calls initData; a subclass that uses it calls it itself.
     */
    public void initData() {
    }

    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on; older devices keep the theme's bar.
            getWindow().setStatusBarColor(getResources().getColor(R.color.basecolor));
        }
    }

    /**
     * Finds the title bar (title_bar layout); back finishes the screen.
     */
    protected void initTitleView() {
        // The content view must include title_bar. Without title_left_imageview, findViewById
        // gives null and setting the listener fails.
        backImageView = (ImageView) findViewById(R.id.title_left_imageview);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last, so overrides can use both fields.
        setUpTitleView();
    }

    protected void setUpTitleView() {
    }
}
