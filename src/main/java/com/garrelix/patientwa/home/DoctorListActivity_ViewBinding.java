/*
 * Looks up the four views the activity needs in the given source view and stores them in its
 * fields, raising an error if an id is missing or has the wrong view type. unbind clears those
 * fields and drops the target, so calling it a second time throws IllegalStateException.
 */
package com.garrelix.patientwa.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class DoctorListActivity_ViewBinding<T extends DoctorListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DoctorListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvDoctor = Utils.findRequiredViewAsType(source, R.id.lv_doctor, "field 'lvDoctor'", ListView.class);
    target.gvDoctorlist = Utils.findRequiredViewAsType(source, R.id.gv_doctorlist, "field 'gvDoctorlist'", GridView.class);
    target.lin_doctornodata = Utils.findRequiredViewAsType(source, R.id.lin_doctornodata, "field 'lin_doctornodata'", LinearLayout.class);
    target.lin_doctorlist = Utils.findRequiredViewAsType(source, R.id.lin_doctorlist, "field 'lin_doctorlist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvDoctor = null;
    target.gvDoctorlist = null;
    target.lin_doctornodata = null;
    target.lin_doctorlist = null;

    // Clearing this reference is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
