/*
 * Binds CommonFragment's list and no-data views: the constructor finds each by id in the inflated
 * layout and stores it in the fragment's field, throwing if either is missing or of the wrong
 * type. unbind sets both fields and the target to null, and a second unbind throws
 * IllegalStateException.
 */
package com.garrelix.patientwa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class CommonFragment_ViewBinding<T extends CommonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommonFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvMyfragment = Utils.findRequiredViewAsType(source, R.id.lv_myfragment, "field 'lvMyfragment'", ListView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMyfragment = null;
    target.linNodata = null;

    this.target = null;
  }
}
