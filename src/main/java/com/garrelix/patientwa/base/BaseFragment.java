/*
 * Gives each tab fragment a fixed sequence: inflate, then view setup, then loading, with empty
 * hooks the subclasses override. initTitleView looks up three title-bar views in the fragment's
 * root view, makes back close the host activity, then calls setUpTitleView. Overrides of
 * setUpTitleView can therefore use the three fields.
 */
package com.garrelix.patientwa.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.patientwa.R;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the tab fragments: inflates getLayoutID(); once the subclass's onCreateView has bound
 * its views, initView(View) and then loadData() run from onViewCreated.
 */
public abstract class BaseFragment extends RxFragment {

    protected ImageView backImageView;
    protected TextView titleTextView;
    protected ImageView rightImageView;

    /**
     * The layout is inflated with attachToRoot false, because the fragment manager adds the
     * returned view to the container itself.
     */
    protected abstract int getLayoutID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before loadData, so loading code may rely on views found in initView.
        initView(view);
        loadData();
    }

    public void initView(View view) {
    }

    protected void loadData() {
    }

    protected void initTitleView(View view) {
        // These ids must be in the fragment's layout. If title_left_imageview is missing,
        // findViewById gives null and the listener call below throws.
        backImageView = (ImageView) view.findViewById(R.id.title_left_imageview);
        titleTextView = (TextView) view.findViewById(R.id.title_textview);
        rightImageView = (ImageView) view.findViewById(R.id.title_right_imageview);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        setUpTitleView();
    }

    protected void setUpTitleView() {
    }
}
