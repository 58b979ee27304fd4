/*
 * Wires UserInfoActivity's fields and clicks to a view tree in the ButterKnife pattern. The
 * constructor looks up each required id in the source view, casts it to the field's type and
 * assigns it to the target. The four row views get debounced click listeners that all call
 * target.onViewClicked, and they are also kept here so unbind can detach those listeners. unbind
 * clears every bound field and the kept views, and can run only once per instance.
 */
package com.garrelix.patientwa.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks this binding as cleared.
   */
  protected T target;

  /**
   * The row views that got click listeners, held only so unbind can remove them.
   */
  private View photoView;

  private View nikeView;

  private View mobileView;

  private View areaView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleLeftImageview = Utils.findRequiredViewAsType(source, R.id.title_left_imageview, "field 'titleLeftImageview'", ImageView.class);
    target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    target.titleRightImageview = Utils.findRequiredViewAsType(source, R.id.title_right_imageview, "field 'titleRightImageview'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // every bound id; the message text names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.lin_userinfo_photo, "field 'linUserinfoPhoto' and method 'onViewClicked'");
    target.linUserinfoPhoto = Utils.castView(view, R.id.lin_userinfo_photo, "field 'linUserinfoPhoto'", LinearLayout.class);
    photoView = view;
    // The debouncing listener drops repeat taps that come too fast, and it passes the clicked view
    // on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_userinfo_nike, "field 'linUserinfoNike' and method 'onViewClicked'");
    target.linUserinfoNike = Utils.castView(view, R.id.lin_userinfo_nike, "field 'linUserinfoNike'", LinearLayout.class);
    nikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_userinfo_mobile, "field 'linUserinfoMobile' and method 'onViewClicked'");
    target.linUserinfoMobile = Utils.castView(view, R.id.lin_userinfo_mobile, "field 'linUserinfoMobile'", LinearLayout.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_userinfo_area, "field 'linUserinfoArea' and method 'onViewClicked'");
    target.linUserinfoArea = Utils.castView(view, R.id.lin_userinfo_area, "field 'linUserinfoArea'", LinearLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container used as the anchor when the photo popup is created.
    target.linUserinfo = Utils.findRequiredViewAsType(source, R.id.lin_userinfo, "field 'linUserinfo'", LinearLayout.class);
    target.tvUserinfoArea = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_area, "field 'tvUserinfoArea'", TextView.class);
    target.tvUserinfoMobile = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_mobile, "field 'tvUserinfoMobile'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.tvUserinfoNike = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_nike, "field 'tvUserinfoNike'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of failing silently on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeftImageview = null;
    target.titleTextview = null;
    target.titleRightImageview = null;
    target.titlelayout = null;
    target.linUserinfoPhoto = null;
    target.linUserinfoNike = null;
    target.linUserinfoMobile = null;
    target.linUserinfoArea = null;
    target.linUserinfo = null;
    target.tvUserinfoArea = null;
    target.tvUserinfoMobile = null;
    target.profileImage = null;
    target.tvUserinfoNike = null;

    // Removing the listeners drops their references to target, so the views no longer hold the
    // activity.
    photoView.setOnClickListener(null);
    photoView = null;
    nikeView.setOnClickListener(null);
    nikeView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    areaView.setOnClickListener(null);
    areaView = null;

    this.target = null;
  }
}
