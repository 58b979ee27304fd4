/*
 * Binds PrescripDetailsActivity's seven view fields to views in an inflated layout by resource id,
 * and clears them again on unbind. It attaches no click listeners, so unbind only nulls the fields
 * and the target.
 */
package com.garrelix.patientwa.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class PrescripDetailsActivity_ViewBinding<T extends PrescripDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrescripDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing from source
    // or the view is not of the given class.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.pre_detail_listView, "field 'mListView'", ListView.class);
    target.tv_predet_name = Utils.findRequiredViewAsType(source, R.id.tv_predet_name, "field 'tv_predet_name'", TextView.class);
    target.tvPrescriptionValidity = Utils.findRequiredViewAsType(source, R.id.tv_prescription_validity, "field 'tvPrescriptionValidity'", TextView.class);
    target.img_presphoto = Utils.findRequiredViewAsType(source, R.id.img_presphoto, "field 'img_presphoto'", ImageView.class);
    target.tv_prescripdetail_evol = Utils.findRequiredViewAsType(source, R.id.tv_prescripdetail_evol, "field 'tv_prescripdetail_evol'", TextView.class);
    target.tv_prescripdetail_phar = Utils.findRequiredViewAsType(source, R.id.tv_prescripdetail_phar, "field 'tv_prescripdetail_phar'", TextView.class);
    target.tv_prescripdetail_time = Utils.findRequiredViewAsType(source, R.id.tv_prescripdetail_time, "field 'tv_prescripdetail_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.tv_predet_name = null;
    target.tvPrescriptionValidity = null;
    target.img_presphoto = null;
    target.tv_prescripdetail_evol = null;
    target.tv_prescripdetail_phar = null;
    target.tv_prescripdetail_time = null;

    // Cleared after the fields, so the check above catches any later call.
    this.target = null;
  }
}
