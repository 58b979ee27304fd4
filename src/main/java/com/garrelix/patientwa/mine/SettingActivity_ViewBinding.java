/*
 * Wires SettingActivity's fields to views in a given root and routes clicks from five of them to
 * onViewClicked, then undoes both in unbind. For each clickable view it finds the view, casts it
 * into the activity field, keeps it in a private field and installs a DebouncingOnClickListener,
 * which suppresses rapid repeat clicks. The private copies let unbind remove listeners even after
 * the activity's own fields are nulled. The remaining views are only looked up and cast.
 */
package com.garrelix.patientwa.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Null after unbind; used to detect a repeated unbind.
   */
  protected T target;

  /**
   * Private references to the clickable views, independent of the activity's fields, so unbind can
   * still reach them to remove listeners.
   */
  private View view2131165552;

  private View view2131165553;

  private View view2131165551;

  private View view2131165674;

  private View view2131165554;

  /**
   * Touches views and sets listeners, so construction belongs on the main thread.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleLeftImageview = Utils.findRequiredViewAsType(source, R.id.title_left_imageview, "field 'titleLeftImageview'", ImageView.class);
    target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    target.titleRightImageview = Utils.findRequiredViewAsType(source, R.id.title_right_imageview, "field 'titleRightImageview'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    // Found and cast in two steps because the plain View is also needed for the listener; the
    // description names both field and method so a lookup error identifies each.
    view = Utils.findRequiredView(source, R.id.rl_settingcache, "field 'rlSettingcache' and method 'onViewClicked'");
    target.rlSettingcache = Utils.castView(view, R.id.rl_settingcache, "field 'rlSettingcache'", RelativeLayout.class);
    view2131165552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settingupdate, "field 'rlSettingupdate' and method 'onViewClicked'");
    target.rlSettingupdate = Utils.castView(view, R.id.rl_settingupdate, "field 'rlSettingupdate'", RelativeLayout.class);
    view2131165553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settingaboutus, "field 'rlSettingaboutus' and method 'onViewClicked'");
    target.rlSettingaboutus = Utils.castView(view, R.id.rl_settingaboutus, "field 'rlSettingaboutus'", RelativeLayout.class);
    view2131165551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exitlogin, "field 'tvExitlogin' and method 'onViewClicked'");
    target.tvExitlogin = Utils.castView(view, R.id.tv_exitlogin, "field 'tvExitlogin'", TextView.class);
    view2131165674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Not clickable, so a direct typed lookup is enough and no private copy is kept.
    target.tvSetcache = Utils.findRequiredViewAsType(source, R.id.tv_set_cache, "field 'tvSetcache'", TextView.class);
    target.tv_currentversion = Utils.findRequiredViewAsType(source, R.id.tv_currentversion, "field 'tv_currentversion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_settingvideo, "field 'rlSettingvideo' and method 'onViewClicked'");
    target.rlSettingvideo = Utils.castView(view, R.id.rl_settingvideo, "field 'rlSettingvideo'", RelativeLayout.class);
    view2131165554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of dereferencing the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the activity's fields first; the private copies below still hold the clickable views.
    target.titleLeftImageview = null;
    target.titleTextview = null;
    target.titleRightImageview = null;
    target.titlelayout = null;
    target.rlSettingcache = null;
    target.rlSettingupdate = null;
    target.rlSettingaboutus = null;
    target.tvExitlogin = null;
    target.tvSetcache = null;
    target.tv_currentversion = null;
    target.rlSettingvideo = null;

    // Removing each listener drops its captured reference to the activity, so these views can no
    // longer call onViewClicked after unbind.
    view2131165552.setOnClickListener(null);
    view2131165552 = null;
    view2131165553.setOnClickListener(null);
    view2131165553 = null;
    view2131165551.setOnClickListener(null);
    view2131165551 = null;
    view2131165674.setOnClickListener(null);
    view2131165674 = null;
    view2131165554.setOnClickListener(null);
    view2131165554 = null;

    // Cleared last so a repeated call hits the guard above.
    this.target = null;
  }
}
