/*
 * Wires HomeFragment's two tiles to its fields and its click handler, and undoes that wiring. For
 * each tile, the constructor finds the required view by id in the source hierarchy and casts it
 * into the target's field. It also keeps its own reference to the view and attaches a debouncing
 * listener that forwards clicks to onViewClicked. unbind clears the target's fields, detaches both
 * listeners and drops the target, so it can succeed only once.
 */
package com.garrelix.patientwa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View fraCommoninquiryView;

  private View fraVideoinquiryView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing. A layout without
    // this tile therefore stops binding here, before any field is set.
    view = Utils.findRequiredView(source, R.id.fra_commoninquiry, "field 'fraCommoninquiry' and method 'onViewClicked'");
    target.fraCommoninquiry = Utils.castView(view, R.id.fra_commoninquiry, "field 'fraCommoninquiry'", FrameLayout.class);
    fraCommoninquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fra_videoinquiry, "field 'fraVideoinquiry' and method 'onViewClicked'");
    target.fraVideoinquiry = Utils.castView(view, R.id.fra_videoinquiry, "field 'fraVideoinquiry'", FrameLayout.class);
    fraVideoinquiryView = view;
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
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.fraCommoninquiry = null;
    target.fraVideoinquiry = null;

    fraCommoninquiryView.setOnClickListener(null);
    fraCommoninquiryView = null;
    fraVideoinquiryView.setOnClickListener(null);
    fraVideoinquiryView = null;

    this.target = null;
  }
}
