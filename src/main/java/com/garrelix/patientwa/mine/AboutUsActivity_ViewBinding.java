/*
 * Binds AboutUsActivity's img_aboutusback field to the view with that id in source, and clears it
 * again on unbind. The target is held only until unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.garrelix.patientwa.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not an ImageView.
    target.img_aboutusback = Utils.findRequiredViewAsType(source, R.id.img_aboutusback, "field 'img_aboutusback'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_aboutusback = null;

    this.target = null;
  }
}
