/*
 * Binds PersonNewsActivity's lvMessagelist field to the view with that id in source, and clears it
 * again on unbind. The target is held only until unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.garrelix.patientwa.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class PersonNewsActivity_ViewBinding<T extends PersonNewsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not a ListView.
    target.lvMessagelist = Utils.findRequiredViewAsType(source, R.id.lv_messagelist, "field 'lvMessagelist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMessagelist = null;

    this.target = null;
  }
}
