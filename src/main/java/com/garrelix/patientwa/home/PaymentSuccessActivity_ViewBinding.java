/*
 * Wires PaymentSuccessActivity's tv_toaskfor view to its field and its click method. unbind undoes
 * that wiring, so the view's listener no longer references the activity. The view is also kept in
 * a field of its own, because unbind clears the target's field before it removes the listener.
 */
package com.garrelix.patientwa.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class PaymentSuccessActivity_ViewBinding<T extends PaymentSuccessActivity> implements Unbinder {
  protected T target;

  private View tvToaskforView;

  @UiThread
  public PaymentSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout, and
    // castView throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_toaskfor, "field 'tvToaskfor' and method 'onViewClicked'");
    target.tvToaskfor = Utils.castView(view, R.id.tv_toaskfor, "field 'tvToaskfor'", TextView.class);
    tvToaskforView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so one double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToaskfor = null;

    tvToaskforView.setOnClickListener(null);
    tvToaskforView = null;

    this.target = null;
  }
}
