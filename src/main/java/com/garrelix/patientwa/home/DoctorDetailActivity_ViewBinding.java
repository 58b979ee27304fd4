/*
 * Binds DoctorDetailActivity's views: the constructor finds each of the eleven views by id in the
 * source root and stores it in the activity's field. It also routes clicks on the send layout to
 * onViewClicked. unbind clears all eleven fields, removes that click listener and drops the
 * target.
 */
package com.garrelix.patientwa.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorDetailActivity_ViewBinding<T extends DoctorDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from this same view.
   */
  private View linDoctordetailSendView;

  @UiThread
  public DoctorDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so a missing id fails once with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.lin_doctordetail_send, "field 'linDoctordetailSend' and method 'onViewClicked'");
    target.linDoctordetailSend = Utils.castView(view, R.id.lin_doctordetail_send, "field 'linDoctordetailSend'", LinearLayout.class);
    linDoctordetailSendView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDoctordetailName = Utils.findRequiredViewAsType(source, R.id.tv_doctordetail_name, "field 'tvDoctordetailName'", TextView.class);
    target.tvDoctordetailDeposi = Utils.findRequiredViewAsType(source, R.id.tv_doctordetail_deposi, "field 'tvDoctordetailDeposi'", TextView.class);
    target.tvDoctordetailHosp = Utils.findRequiredViewAsType(source, R.id.tv_doctordetail_hosp, "field 'tvDoctordetailHosp'", TextView.class);
    target.tvDoctordetailGood = Utils.findRequiredViewAsType(source, R.id.tv_doctordetail_good, "field 'tvDoctordetailGood'", TextView.class);
    target.tvDoctordetailIntro = Utils.findRequiredViewAsType(source, R.id.tv_doctordetail_intro, "field 'tvDoctordetailIntro'", TextView.class);
    target.gv_doctordetail = Utils.findRequiredViewAsType(source, R.id.gv_doctordetail, "field 'gv_doctordetail'", GridView.class);
    target.tv_doctordetail_send = Utils.findRequiredViewAsType(source, R.id.tv_doctordetail_send, "field 'tv_doctordetail_send'", TextView.class);
    target.img_doctordetail = Utils.findRequiredViewAsType(source, R.id.img_doctordetail, "field 'img_doctordetail'", ImageView.class);
    target.tv_doctordetail_depart = Utils.findRequiredViewAsType(source, R.id.tv_doctordetail_depart, "field 'tv_doctordetail_depart'", TextView.class);
    target.img_doctordetail_head = Utils.findRequiredViewAsType(source, R.id.img_doctordetail_head, "field 'img_doctordetail_head'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linDoctordetailSend = null;
    target.tvDoctordetailName = null;
    target.tvDoctordetailDeposi = null;
    target.tvDoctordetailHosp = null;
    target.tvDoctordetailGood = null;
    target.tvDoctordetailIntro = null;
    target.gv_doctordetail = null;
    target.tv_doctordetail_send = null;
    target.img_doctordetail = null;
    target.tv_doctordetail_depart = null;
    target.img_doctordetail_head = null;

    // Removing the listener stops the view from calling back into an activity that is already
    // unbound.
    linDoctordetailSendView.setOnClickListener(null);
    linDoctordetailSendView = null;

    this.target = null;
  }
}
