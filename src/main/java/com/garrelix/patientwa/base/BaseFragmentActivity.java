/*
 * Gives fragment-hosting screens the common start-up. onCreate tints the status bar, and
 * onPostCreate calls the view and data hooks in that order. manager and transaction are left for
 * subclasses to fill and use.
 */
package com.garrelix.patientwa.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garrelix.patientwa.R;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Base of MainActivity: initView() and then loadData() run once after the subclass's onCreate,
 * from onPostCreate.
 */
public class BaseFragmentActivity extends RxFragmentActivity {

    /**
     * Not assigned in this class. A FragmentTransaction can be committed only once, so each change
     * needs a fresh one from the manager.
     */
    protected FragmentManager manager;
    protected FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        loadData();
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    protected void setStatusBar() {
        // setStatusBarColor exists only from API 21, so older versions keep the theme's bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.basecolor));
        }
    }
}
