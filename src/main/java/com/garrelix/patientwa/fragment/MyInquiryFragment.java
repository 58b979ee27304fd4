/*
 * Supplies the inquiry_fragment layout to BaseFragment and adds nothing to view setup beyond the
 * base initView.
 */
package com.garrelix.patientwa.fragment;

import android.view.View;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseFragment;

/**
 * 我的-问诊记录
 */

public class MyInquiryFragment extends BaseFragment {


    @Override
    public void initView(View contentView) {
        super.initView(contentView);

    }
    @Override
    protected int getLayoutID() {
        return R.layout.inquiry_fragment;
    }
}
