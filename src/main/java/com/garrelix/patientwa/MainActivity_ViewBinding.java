/*
 * Connects MainActivity's tab views to its fields and sends clicks on the three tab rows to the
 * single onViewClicked(View) handler. The constructor looks up each view by id and fails with the
 * quoted description when one is missing. It keeps the three clickable rows so unbind can remove
 * their listeners before clearing every field.
 */
package com.garrelix.patientwa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
 protected T target;

 /**
  * Kept only so unbind can clear this row's click listener; the next two fields do the same for
  * the other two rows.
  */
 private View view2131165547;

 private View view2131165548;

 private View view2131165549;

 @UiThread
 public MainActivity_ViewBinding(final T target, View source) {
  this.target = target;

  View view;
  target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
  view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onViewClicked'");
  target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
  view2131165547 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    // The clicked row is passed on because the handler switches on its id to pick the tab.
    target.onViewClicked(p0);
   }
  });
  target.imgInquiry = Utils.findRequiredViewAsType(source, R.id.img_inquiry, "field 'imgInquiry'", ImageView.class);
  view = Utils.findRequiredView(source, R.id.rl_inquiry, "field 'rlInquiry' and method 'onViewClicked'");
  target.rlInquiry = Utils.castView(view, R.id.rl_inquiry, "field 'rlInquiry'", RelativeLayout.class);
  view2131165548 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  target.imgMine = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'imgMine'", ImageView.class);
  view = Utils.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onViewClicked'");
  target.rlMine = Utils.castView(view, R.id.rl_mine, "field 'rlMine'", RelativeLayout.class);
  view2131165549 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
 }

 @CallSuper
 @Override
 public void unbind() {
  T target = this.target;
  // Calling unbind a second time fails here, since the first call cleared target.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");

  target.imgHome = null;
  target.rlHome = null;
  target.imgInquiry = null;
  target.rlInquiry = null;
  target.imgMine = null;
  target.rlMine = null;
  target.llBottom = null;

  // Listeners are detached before the references are dropped, so the rows stop calling into the
  // activity.
  view2131165547.setOnClickListener(null);
  view2131165547 = null;
  view2131165548.setOnClickListener(null);
  view2131165548 = null;
  view2131165549.setOnClickListener(null);
  view2131165549 = null;

  this.target = null;
 }
}
