/*
 * Binds InquiryFragment's three tab views and routes their clicks to onViewClicked, then undoes
 * this in unbind. For each id, the constructor finds the required view and casts it to TextView
 * into the matching target field. It then keeps a private reference to the view and sets a
 * debouncing click listener. unbind nulls the three fields, removes each listener and clears the
 * target, so a repeated call throws.
 */
package com.garrelix.patientwa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class InquiryFragment_ViewBinding<T extends InquiryFragment> implements Unbinder {
  protected T target;

  private View tvMymyinquiryView;

  private View tvCommoninquiryView;

  private View tvVideoinquiryView;

  @UiThread
  public InquiryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so the error raised for a missing id
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.tv_mymyinquiry, "field 'tvMymyinquiry' and method 'onViewClicked'");
    target.tvMymyinquiry = Utils.castView(view, R.id.tv_mymyinquiry, "field 'tvMymyinquiry'", TextView.class);
    tvMymyinquiryView = view;
    // The debouncing listener ignores clicks that arrive too close together, so a rapid double tap
    // is less likely to replace the child fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commoninquiry, "field 'tvCommoninquiry' and method 'onViewClicked'");
    target.tvCommoninquiry = Utils.castView(view, R.id.tv_commoninquiry, "field 'tvCommoninquiry'", TextView.class);
    tvCommoninquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_videoinquiry, "field 'tvVideoinquiry' and method 'onViewClicked'");
    target.tvVideoinquiry = Utils.castView(view, R.id.tv_videoinquiry, "field 'tvVideoinquiry'", TextView.class);
    tvVideoinquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvMymyinquiry = null;
    target.tvCommoninquiry = null;
    target.tvVideoinquiry = null;

    // Removing each listener stops the views from keeping a listener that refers to the target
    // after the bindings are cleared.
    tvMymyinquiryView.setOnClickListener(null);
    tvMymyinquiryView = null;
    tvCommoninquiryView.setOnClickListener(null);
    tvCommoninquiryView = null;
    tvVideoinquiryView.setOnClickListener(null);
    tvVideoinquiryView = null;

    this.target = null;
  }
}
