/*
 * Binds NewsDetailActivity's two TextView fields to views found in the given root and clears them
 * again on unbind. The constructor does the lookup at once and keeps the target; unbind nulls both
 * fields and drops the target, so it can run only once.
 */
package com.garrelix.patientwa.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up the id under source and casts it to TextView; the quoted field name is used in the
    // error raised if the view is absent or of another type.
    target.tvMessdetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_messdetail_title, "field 'tvMessdetailTitle'", TextView.class);
    target.tvMessdetailContent = Utils.findRequiredViewAsType(source, R.id.tv_messdetail_content, "field 'tvMessdetailContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMessdetailTitle = null;
    target.tvMessdetailContent = null;

    this.target = null;
  }
}
