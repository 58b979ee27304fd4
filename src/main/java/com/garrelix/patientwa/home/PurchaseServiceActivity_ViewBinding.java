/*
 * Connects PurchaseServiceActivity's seven view fields to the views in its layout. Clicks on the
 * pay button and on the WeChat row both go to the one onViewClicked method, which tells them apart
 * by the view passed in. unbind reverses this: it clears all seven fields, removes both listeners
 * and refuses a second call.
 */
package com.garrelix.patientwa.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class PurchaseServiceActivity_ViewBinding<T extends PurchaseServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields, so unbind can still reach the views after those fields
   * are cleared.
   */
  private View tvImmpaymentView;

  private View linWeixinpayView;

  @UiThread
  public PurchaseServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_immpayment, "field 'tvImmpayment' and method 'onViewClicked'");
    target.tvImmpayment = Utils.castView(view, R.id.tv_immpayment, "field 'tvImmpayment'", TextView.class);
    tvImmpaymentView = view;
    // The clicked view is passed through, because onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_weixinpay, "field 'linWeixinpay' and method 'onViewClicked'");
    target.linWeixinpay = Utils.castView(view, R.id.lin_weixinpay, "field 'linWeixinpay'", LinearLayout.class);
    linWeixinpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views get no listener, so one lookup with a type check is enough; each throws if
    // its id is missing or holds another view type.
    target.tvPurchaseinquiry = Utils.findRequiredViewAsType(source, R.id.tv_purchaseinquiry, "field 'tvPurchaseinquiry'", TextView.class);
    target.tvPurchasedoctor = Utils.findRequiredViewAsType(source, R.id.tv_purchasedoctor, "field 'tvPurchasedoctor'", TextView.class);
    target.tvPurchaseMoney = Utils.findRequiredViewAsType(source, R.id.tv_purchase_money, "field 'tvPurchaseMoney'", TextView.class);
    target.tv_weixinmoney = Utils.findRequiredViewAsType(source, R.id.tv_weixinmoney, "field 'tv_weixinmoney'", TextView.class);
    target.rb_reguvisit = Utils.findRequiredViewAsType(source, R.id.rb_reguvisit, "field 'rb_reguvisit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvImmpayment = null;
    target.linWeixinpay = null;
    target.tvPurchaseinquiry = null;
    target.tvPurchasedoctor = null;
    target.tvPurchaseMoney = null;
    target.tv_weixinmoney = null;
    target.rb_reguvisit = null;

    // Only the two views that received listeners need them removed.
    tvImmpaymentView.setOnClickListener(null);
    tvImmpaymentView = null;
    linWeixinpayView.setOnClickListener(null);
    linWeixinpayView = null;

    this.target = null;
  }
}
