/*
 * Hosts a three-tab inquiry screen whose tabs swap a child fragment into one container. initView
 * clears the tab selection, marks the first tab and shows that tab's fragment. Each tab click
 * repeats the same three steps for its own tab. setTextViewSelect clears all three tabs before the
 * caller selects one, so exactly one tab stays highlighted.
 */
package com.garrelix.patientwa.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseFragment;

public class InquiryFragment extends BaseFragment {
    FragmentTransaction ft;

    @BindView(R.id.tv_mymyinquiry)
    TextView tvMymyinquiry;
    @BindView(R.id.tv_commoninquiry)
    TextView tvCommoninquiry;
    @BindView(R.id.tv_videoinquiry)
    TextView tvVideoinquiry;
    Unbinder unbinder;

    @Override
    public void initView(View view) {
        super.initView(view);
        initTitleView(view);
        setTextViewSelect();
        tvMymyinquiry.setSelected(true);
        MyFragment myFragment = new MyFragment();
        // Each call creates a new fragment, and replace removes whatever the container held, so a
        // tab shows fresh content every time it is chosen. commitAllowingStateLoss lets the
        // transaction commit even after the state has been saved. The cost is that the change can
        // be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.lin_inquiry,myFragment).commitAllowingStateLoss();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.inquiry_fragment;
    }

    @OnClick({R.id.tv_mymyinquiry, R.id.tv_commoninquiry, R.id.tv_videoinquiry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mymyinquiry:
                // Clearing first keeps a single tab selected. Tapping the current tab still
                // rebuilds its fragment.
                setTextViewSelect();
                tvMymyinquiry.setSelected(true);
                MyFragment myFragment = new MyFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.lin_inquiry,myFragment).commitAllowingStateLoss();
                break;
            case R.id.tv_commoninquiry:
                setTextViewSelect();
                tvCommoninquiry.setSelected(true);
                CommonFragment commonFragment = new CommonFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.lin_inquiry,commonFragment).commitAllowingStateLoss();

                break;
            case R.id.tv_videoinquiry:
                setTextViewSelect();
                tvVideoinquiry.setSelected(true);
                VideoFragment videoFragment = new VideoFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.lin_inquiry,videoFragment).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Only clears the highlight on all three tabs. Each caller selects one tab right after calling
     * it.
     */
    public void setTextViewSelect() {
        tvMymyinquiry.setSelected(false);
        tvCommoninquiry.setSelected(false);
        tvVideoinquiry.setSelected(false);
    }

}
