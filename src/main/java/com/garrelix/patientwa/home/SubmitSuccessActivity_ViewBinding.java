/*
 * Binds SubmitSuccessActivity's bt_finddetail button to its field and sends the button's clicks to
 * onViewClicked. That method takes no argument, so the clicked view is dropped. unbind clears the
 * field and the listener, and throws if called twice.
 */
package com.garrelix.patientwa.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class SubmitSuccessActivity_ViewBinding<T extends SubmitSuccessActivity> implements Unbinder {
  protected T target;

  private View btFinddetailView;

  @UiThread
  public SubmitSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no bt_finddetail or if that view is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_finddetail, "field 'btFinddetail' and method 'onViewClicked'");
    target.btFinddetail = Utils.castView(view, R.id.bt_finddetail, "field 'btFinddetail'", Button.class);
    btFinddetailView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btFinddetail = null;

    // The stored view is used here because the target's field was nulled just above.
    btFinddetailView.setOnClickListener(null);
    btFinddetailView = null;

    this.target = null;
  }
}
