/*
 * Connects LoginActivity's view fields to the views of its layout and routes clicks on the login
 * and code buttons to the two onViewClicked overloads. The constructor finds each view by id and
 * fails with the quoted field description if one is missing. It keeps the two clickable views so
 * unbind can detach their listeners. unbind may run only once, after which every bound field is
 * null.
 */
package com.garrelix.patientwa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
 protected T target;

 /**
  * Held only so unbind can remove the login button's listener; the next field does the same for
  * the code button.
  */
 private View view2131165706;

 private View view2131165230;

 @UiThread
 public LoginActivity_ViewBinding(final T target, View source) {
  this.target = target;

  View view;
  target.etLoginmobile = Utils.findRequiredViewAsType(source, R.id.et_loginmobile, "field 'etLoginmobile'", EditText.class);
  target.etLoginpass = Utils.findRequiredViewAsType(source, R.id.et_loginpass, "field 'etLoginpass'", EditText.class);
  view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
  target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
  view2131165706 = view;
  // Calls the no-argument onViewClicked, which starts the login checks; the debouncing wrapper
  // drops clicks that follow one another too closely.
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked();
   }
  });
  view = Utils.findRequiredView(source, R.id.bt_getcode, "field 'btGetcode' and method 'onViewClicked'");
  target.btGetcode = Utils.castView(view, R.id.bt_getcode, "field 'btGetcode'", TextView.class);
  view2131165230 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    // Passes the clicked view on, since the View overload checks its id before requesting a code.
    target.onViewClicked(p0);
   }
  });
  target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
  target.loginPhoneLayout = Utils.findRequiredViewAsType(source, R.id.layout_login_phone, "field 'loginPhoneLayout'", LinearLayout.class);
  target.loginCodeLayout = Utils.findRequiredViewAsType(source, R.id.layout_login_code, "field 'loginCodeLayout'", LinearLayout.class);
  target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_login_phone, "field 'imgPhone'", ImageView.class);
  target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_login_code, "field 'imgCode'", ImageView.class);
 }

 @CallSuper
 @Override
 public void unbind() {
  T target = this.target;
  // A second unbind fails here, because the first call cleared target at its end.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");

  target.etLoginmobile = null;
  target.etLoginpass = null;
  target.tvLogin = null;
  target.btGetcode = null;
  target.cbLogin = null;
  target.loginPhoneLayout = null;
  target.loginCodeLayout = null;
  target.imgPhone = null;
  target.imgCode = null;

  // The listeners are removed so these views no longer hold handlers that call into the activity.
  view2131165706.setOnClickListener(null);
  view2131165706 = null;
  view2131165230.setOnClickListener(null);
  view2131165230 = null;

  this.target = null;
 }
}
