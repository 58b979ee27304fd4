/*
 * Looks up sixteen views of RegularVisitsActivity by id and assigns them to its fields with a type
 * check. Clicks on four of them (the submit row, the back image, the visit-time row and the
 * time-intro text) go to the activity's onViewClicked along with the clicked view. Every lookup is
 * required, so a layout lacking any of these ids makes binding throw, with a description naming
 * the field. unbind clears all sixteen fields, removes the four listeners and marks the binding as
 * cleared; calling it again throws.
 */
package com.garrelix.patientwa.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegularVisitsActivity_ViewBinding<T extends RegularVisitsActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, holding it so unbind can detach the listener after the target's
   * own fields are nulled.
   */
  private View linVisitsubmitView;

  private View imgInquiryBackView;

  private View regularLinvisitTimeView;

  private View tvTimeintroView;

  @UiThread
  public RegularVisitsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable lookup, so each view is stored in its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.lin_visitsubmit, "field 'linVisitsubmit' and method 'onViewClicked'");
    target.linVisitsubmit = Utils.castView(view, R.id.lin_visitsubmit, "field 'linVisitsubmit'", LinearLayout.class);
    linVisitsubmitView = view;
    // Debouncing keeps a fast double tap on the submit row from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four grids and the two doctor text views are only assigned; they get no listeners.
    target.gvBingshi = Utils.findRequiredViewAsType(source, R.id.gv_bingshi, "field 'gvBingshi'", GridView.class);
    target.gvReport = Utils.findRequiredViewAsType(source, R.id.gv_report, "field 'gvReport'", GridView.class);
    target.gvExperimentreport = Utils.findRequiredViewAsType(source, R.id.gv_experimentreport, "field 'gvExperimentreport'", GridView.class);
    target.gvOther = Utils.findRequiredViewAsType(source, R.id.gv_other, "field 'gvOther'", GridView.class);
    target.tvDoctorname = Utils.findRequiredViewAsType(source, R.id.tv_doctorname, "field 'tvDoctorname'", TextView.class);
    target.tvDoctordeposi = Utils.findRequiredViewAsType(source, R.id.tv_doctordeposi, "field 'tvDoctordeposi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_inquiry_back, "field 'imgInquiryBack' and method 'onViewClicked'");
    target.imgInquiryBack = Utils.castView(view, R.id.img_inquiry_back, "field 'imgInquiryBack'", ImageView.class);
    imgInquiryBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMysuqiu = Utils.findRequiredViewAsType(source, R.id.et_mysuqiu, "field 'etMysuqiu'", EditText.class);
    target.tv_inquiry_title = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_title, "field 'tv_inquiry_title'", TextView.class);
    // The field name regular_linvisit_time differs from its id lin_regular_linvisit_time; the
    // description names the field, so an error about a missing view points at the field.
    view = Utils.findRequiredView(source, R.id.lin_regular_linvisit_time, "field 'regular_linvisit_time' and method 'onViewClicked'");
    target.regular_linvisit_time = Utils.castView(view, R.id.lin_regular_linvisit_time, "field 'regular_linvisit_time'", LinearLayout.class);
    regularLinvisitTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_regular_linvisit_time = Utils.findRequiredViewAsType(source, R.id.tv_regular_linvisit_time, "field 'tv_regular_linvisit_time'", TextView.class);
    target.lin_inquiry_selecttime = Utils.findRequiredViewAsType(source, R.id.lin_inquiry_selecttime, "field 'lin_inquiry_selecttime'", LinearLayout.class);
    // The type is checked at bind time, so a different view class under this id fails here rather
    // than when the activity later uses the field.
    target.scr_regularvisits = Utils.findRequiredViewAsType(source, R.id.scr_regularvisits, "field 'scr_regularvisits'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_timeintro, "field 'tv_timeintro' and method 'onViewClicked'");
    target.tv_timeintro = Utils.castView(view, R.id.tv_timeintro, "field 'tv_timeintro'", TextView.class);
    tvTimeintroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CircleImageView comes from the de.hdodenhof circleimageview library, so the layout must use
    // that class for this id.
    target.img_reguvisits = Utils.findRequiredViewAsType(source, R.id.img_reguvisits, "field 'img_reguvisits'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields drops its references to the views, so they can be collected
    // along with the layout.
    target.linVisitsubmit = null;
    target.gvBingshi = null;
    target.gvReport = null;
    target.gvExperimentreport = null;
    target.gvOther = null;
    target.tvDoctorname = null;
    target.tvDoctordeposi = null;
    target.imgInquiryBack = null;
    target.etMysuqiu = null;
    target.tv_inquiry_title = null;
    target.regular_linvisit_time = null;
    target.tv_regular_linvisit_time = null;
    target.lin_inquiry_selecttime = null;
    target.scr_regularvisits = null;
    target.tv_timeintro = null;
    target.img_reguvisits = null;

    // Listeners are removed through the stored views, because the target fields above are already
    // null.
    linVisitsubmitView.setOnClickListener(null);
    linVisitsubmitView = null;
    imgInquiryBackView.setOnClickListener(null);
    imgInquiryBackView = null;
    regularLinvisitTimeView.setOnClickListener(null);
    regularLinvisitTimeView = null;
    tvTimeintroView.setOnClickListener(null);
    tvTimeintroView = null;

    // Nulling target marks the binding as cleared for the check at the start of unbind.
    this.target = null;
  }
}
