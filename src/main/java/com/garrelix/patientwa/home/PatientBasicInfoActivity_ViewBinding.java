/*
 * Connects PatientBasicInfoActivity's annotated fields to views in a source tree and routes their
 * clicks to onViewClicked. The constructor looks up each id as a required view and casts it to the
 * field's type. For the nine clickable views it also keeps the raw View and installs a
 * DebouncingOnClickListener that forwards the clicked view. unbind reverses this: it nulls the
 * activity's fields, removes the listeners through the kept Views, and clears target, so a second
 * call fails.
 */
package com.garrelix.patientwa.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

/**
 * Sharing the activity's package lets the binder assign its package-private fields directly.
 */
public class PatientBasicInfoActivity_ViewBinding<T extends PatientBasicInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are gone.
   */
  protected T target;

  /**
   * These nine fields are kept only so unbind can detach each click listener. The activity holds
   * the same views, but unbind nulls those first.
   */
  private View linPatientnameView;
  private View linPatientsexView;
  private View linPatientageView;
  private View linPatientbirthdayView;
  private View linPatientidcardView;
  private View linPatientareaView;
  private View etPatientdetailareaView;
  private View linPatientinsurancetypeView;
  private View linSubmitView;

  @UiThread
  public PatientBasicInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lin_patientname, "field 'linPatientname' and method 'onViewClicked'");
    target.linPatientname = Utils.castView(view, R.id.lin_patientname, "field 'linPatientname'", LinearLayout.class);
    linPatientnameView = view;
    // The clicked view is passed on, so onViewClicked tells the rows apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_patientsex, "field 'linPatientsex' and method 'onViewClicked'");
    target.linPatientsex = Utils.castView(view, R.id.lin_patientsex, "field 'linPatientsex'", LinearLayout.class);
    linPatientsexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_patientage, "field 'linPatientage' and method 'onViewClicked'");
    target.linPatientage = Utils.castView(view, R.id.lin_patientage, "field 'linPatientage'", LinearLayout.class);
    linPatientageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_patientbirthday, "field 'linPatientbirthday' and method 'onViewClicked'");
    target.linPatientbirthday = Utils.castView(view, R.id.lin_patientbirthday, "field 'linPatientbirthday'", LinearLayout.class);
    linPatientbirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_patientidcard, "field 'linPatientidcard' and method 'onViewClicked'");
    target.linPatientidcard = Utils.castView(view, R.id.lin_patientidcard, "field 'linPatientidcard'", LinearLayout.class);
    linPatientidcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_patientarea, "field 'linPatientarea' and method 'onViewClicked'");
    target.linPatientarea = Utils.castView(view, R.id.lin_patientarea, "field 'linPatientarea'", LinearLayout.class);
    linPatientareaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The address EditText is wired for clicks too, but onViewClicked has no case for its id, so
    // these clicks do nothing there.
    view = Utils.findRequiredView(source, R.id.et_patientdetailarea, "field 'etPatientdetailarea' and method 'onViewClicked'");
    target.etPatientdetailarea = Utils.castView(view, R.id.et_patientdetailarea, "field 'etPatientdetailarea'", EditText.class);
    etPatientdetailareaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_patientinsurancetype, "field 'linPatientinsurancetype' and method 'onViewClicked'");
    target.linPatientinsurancetype = Utils.castView(view, R.id.lin_patientinsurancetype, "field 'linPatientinsurancetype'", LinearLayout.class);
    linPatientinsurancetypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These seven TextViews are looked up and type-checked in one step. They get no listener and
    // so need no kept View field.
    target.tvPatientsex = Utils.findRequiredViewAsType(source, R.id.tv_patientsex, "field 'tvPatientsex'", TextView.class);
    target.tvPatientage = Utils.findRequiredViewAsType(source, R.id.tv_patientage, "field 'tvPatientage'", TextView.class);
    target.tvPatientbirthday = Utils.findRequiredViewAsType(source, R.id.tv_patientbirthday, "field 'tvPatientbirthday'", TextView.class);
    target.tvPatientidcard = Utils.findRequiredViewAsType(source, R.id.tv_patientidcard, "field 'tvPatientidcard'", TextView.class);
    target.tvPatientarea = Utils.findRequiredViewAsType(source, R.id.tv_patientarea, "field 'tvPatientarea'", TextView.class);
    target.tvPatientname = Utils.findRequiredViewAsType(source, R.id.tv_patientname, "field 'tvPatientname'", TextView.class);
    target.tvPatientinsurance = Utils.findRequiredViewAsType(source, R.id.tv_patientinsurance, "field 'tvPatientinsurance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_submit, "field 'lin_submit' and method 'onViewClicked'");
    target.lin_submit = Utils.castView(view, R.id.lin_submit, "field 'lin_submit'", LinearLayout.class);
    linSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before the listeners, so the activity keeps no view references after
    // unbind.
    target.linPatientname = null;
    target.linPatientsex = null;
    target.linPatientage = null;
    target.linPatientbirthday = null;
    target.linPatientidcard = null;
    target.linPatientarea = null;
    target.etPatientdetailarea = null;
    target.linPatientinsurancetype = null;
    target.tvPatientsex = null;
    target.tvPatientage = null;
    target.tvPatientbirthday = null;
    target.tvPatientidcard = null;
    target.tvPatientarea = null;
    target.tvPatientname = null;
    target.tvPatientinsurance = null;
    target.lin_submit = null;

    // Each kept View drops its listener, whose anonymous class refers to target, before the
    // reference itself is nulled.
    linPatientnameView.setOnClickListener(null);
    linPatientnameView = null;
    linPatientsexView.setOnClickListener(null);
    linPatientsexView = null;
    linPatientageView.setOnClickListener(null);
    linPatientageView = null;
    linPatientbirthdayView.setOnClickListener(null);
    linPatientbirthdayView = null;
    linPatientidcardView.setOnClickListener(null);
    linPatientidcardView = null;
    linPatientareaView.setOnClickListener(null);
    linPatientareaView = null;
    etPatientdetailareaView.setOnClickListener(null);
    etPatientdetailareaView = null;
    linPatientinsurancetypeView.setOnClickListener(null);
    linPatientinsurancetypeView = null;
    linSubmitView.setOnClickListener(null);
    linSubmitView = null;

    // Clearing target last is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
