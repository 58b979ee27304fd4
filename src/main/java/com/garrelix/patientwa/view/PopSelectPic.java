/*
 * Bottom popup offering take photo, choose picture or cancel. The constructor inflates the layout,
 * wires all three rows to this class's click handler and shows the popup at once, so a listener
 * set afterwards with setCallBack still gets the choice, since clicks come later. Each click
 * closes the popup first; cancel then does nothing more.
 */
package com.garrelix.patientwa.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garrelix.patientwa.R;

/**
 * Popup at the bottom of the parent view: take a photo, choose a picture, or cancel. It shows as
 * soon as it is made; the choice goes to the listener given with setCallBack.
 */
public class PopSelectPic extends PopupWindow implements View.OnClickListener {

    public interface PopSelectBtnClickListener {
        void onTakePhotoClick();

        void onSelectPicClick();
    }

    private PopSelectBtnClickListener listener;

    public PopSelectPic(Context context, View parent) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.tv_pop_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_select_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
        // With a background set and outside touches enabled, a touch outside the popup closes it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setCallBack(PopSelectBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener a click only closes the popup.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_pop_take_photo) {
            listener.onTakePhotoClick();
        } else if (v.getId() == R.id.tv_pop_select_pic) {
            listener.onSelectPicClick();
        }
    }
}
