/*
 * Shows the home screen's two inquiry tiles and opens the doctor list from either one. The base
 * class inflates the layout that getLayoutID names. onCreateView then binds the annotated views
 * and the click handler, and onDestroyView releases that binding. Both tiles start the same
 * activity; only the common-inquiry tile adds an extra.
 */
package com.garrelix.patientwa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseFragment;
import com.garrelix.patientwa.home.DoctorListActivity;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.fra_commoninquiry)
    FrameLayout fraCommoninquiry;
    @BindView(R.id.fra_videoinquiry)
    FrameLayout fraVideoinquiry;
    Unbinder unbinder;

    @Override
    protected int getLayoutID() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow the base inflation because it looks views up in the returned
        // hierarchy. The Unbinder is kept so that onDestroyView can clear the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.fra_commoninquiry, R.id.fra_videoinquiry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fra_commoninquiry:
                Intent intent = new Intent(getActivity(), DoctorListActivity.class);
                // The video tile starts the same activity without this extra. Whether flag is
                // present, with value 1, is therefore the only difference between the two
                // launches.
                intent.putExtra("flag",1);
                startActivity(intent);
                break;
            case R.id.fra_videoinquiry:
                startActivity(new Intent(getActivity(), DoctorListActivity.class));
                break;
        }
    }
}
