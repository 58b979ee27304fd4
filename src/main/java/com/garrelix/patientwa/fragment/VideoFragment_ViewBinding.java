/*
 * Binds VideoFragment's list and no-data views: the constructor looks each one up by id in the
 * given root and stores it in the fragment's field, and unbind sets both fields back to null.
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

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // ListView.
    target.lvMyfragment = Utils.findRequiredViewAsType(source, R.id.lv_myfragment, "field 'lvMyfragment'", ListView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMyfragment = null;
    target.linNodata = null;

    this.target = null;
  }
}
