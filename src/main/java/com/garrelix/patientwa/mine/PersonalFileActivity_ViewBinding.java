/*
 * Looks up fifteen views by id inside a given root view and stores each into a field of a
 * PersonalFileActivity, then nulls those same fields in unbind. All lookups run eagerly in the
 * constructor, so a layout missing any id fails at bind time rather than on first use. Most
 * entries pair a TextView with a LinearLayout of the same suffix. unbind may run once per binding:
 * it clears the stored target, and any later call throws.
 */
package com.garrelix.patientwa.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class PersonalFileActivity_ViewBinding<T extends PersonalFileActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same activity; null here marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public PersonalFileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is absent or the view is not of the given class, ButterKnife throws an exception
    // whose message includes the quoted description, naming the field at fault.
    target.tvPatientname = Utils.findRequiredViewAsType(source, R.id.tv_patientname, "field 'tvPatientname'", TextView.class);
    target.linPatientname = Utils.findRequiredViewAsType(source, R.id.lin_patientname, "field 'linPatientname'", LinearLayout.class);
    target.tvPatientsex = Utils.findRequiredViewAsType(source, R.id.tv_patientsex, "field 'tvPatientsex'", TextView.class);
    target.linPatientsex = Utils.findRequiredViewAsType(source, R.id.lin_patientsex, "field 'linPatientsex'", LinearLayout.class);
    target.tvPatientage = Utils.findRequiredViewAsType(source, R.id.tv_patientage, "field 'tvPatientage'", TextView.class);
    target.linPatientage = Utils.findRequiredViewAsType(source, R.id.lin_patientage, "field 'linPatientage'", LinearLayout.class);
    target.tvPatientbirthday = Utils.findRequiredViewAsType(source, R.id.tv_patientbirthday, "field 'tvPatientbirthday'", TextView.class);
    target.linPatientbirthday = Utils.findRequiredViewAsType(source, R.id.lin_patientbirthday, "field 'linPatientbirthday'", LinearLayout.class);
    target.tvPatientidcard = Utils.findRequiredViewAsType(source, R.id.tv_patientidcard, "field 'tvPatientidcard'", TextView.class);
    target.linPatientidcard = Utils.findRequiredViewAsType(source, R.id.lin_patientidcard, "field 'linPatientidcard'", LinearLayout.class);
    target.tvPatientarea = Utils.findRequiredViewAsType(source, R.id.tv_patientarea, "field 'tvPatientarea'", TextView.class);
    target.linPatientarea = Utils.findRequiredViewAsType(source, R.id.lin_patientarea, "field 'linPatientarea'", LinearLayout.class);
    // Cast to TextView, so the activity field must be declared as TextView or a supertype of it.
    target.etPatientdetailarea = Utils.findRequiredViewAsType(source, R.id.et_patientdetailarea, "field 'etPatientdetailarea'", TextView.class);
    target.tvPatientinsurance = Utils.findRequiredViewAsType(source, R.id.tv_patientinsurance, "field 'tvPatientinsurance'", TextView.class);
    target.linPatientinsurancetype = Utils.findRequiredViewAsType(source, R.id.lin_patientinsurancetype, "field 'linPatientinsurancetype'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields on a stale or
    // missing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the activity's references to its views lets the view tree be collected once the
    // activity no longer holds it.
    target.tvPatientname = null;
    target.linPatientname = null;
    target.tvPatientsex = null;
    target.linPatientsex = null;
    target.tvPatientage = null;
    target.linPatientage = null;
    target.tvPatientbirthday = null;
    target.linPatientbirthday = null;
    target.tvPatientidcard = null;
    target.linPatientidcard = null;
    target.tvPatientarea = null;
    target.linPatientarea = null;
    target.etPatientdetailarea = null;
    target.tvPatientinsurance = null;
    target.linPatientinsurancetype = null;

    // Cleared last so that any later unbind hits the guard above.
    this.target = null;
  }
}
