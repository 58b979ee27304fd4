/*
 * Binds the views of a MineFragment's layout into its fields and sends clicks on twelve of them to
 * the fragment's single onViewClicked method. The constructor finds each view by id under the
 * source view, casts it to the field's widget type and stores it in the target. For each clickable
 * view it also keeps the view in a private field and attaches a debouncing listener. unbind
 * reverses this: it nulls the target's sixteen fields, removes each listener, drops the kept views
 * and clears target, so it can run only once and only after the constructor.
 */
package com.garrelix.patientwa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null here means the bindings were already cleared,
     * and unbind then throws.
     */
    protected T target;

    /**
     * Each of the twelve View fields keeps one clickable view so unbind can detach its listener
     * later; all are set in the constructor and nulled in unbind.
     */
    private View view2131165388;

    private View view2131165389;

    private View view2131165715;

    private View view2131165713;

    private View view2131165716;

    private View view2131165712;

    private View view2131165707;

    private View view2131165717;

    private View view2131165714;

    private View view2131165332;

    private View view2131165331;

    private View view2131165333;

    /**
     * Must run on the UI thread; throws if any required id is absent from source or its view has
     * the wrong widget type, leaving the target partly bound.
     */
    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, and is used only in the error
        // raised when the id is not found.
        view = Utils.findRequiredView(source, R.id.img_mine_news, "field 'imgMineNews' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is stored in the
        // fragment's field.
        target.imgMineNews = Utils.castView(view, R.id.img_mine_news, "field 'imgMineNews'", ImageView.class);
        view2131165388 = view;
        // The debouncing listener filters rapid repeated taps before it calls doClick, so one
        // quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All twelve listeners pass the clicked view to the same method, so the fragment
                // must tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_mine_setting, "field 'imgMineSetting' and method 'onViewClicked'");
        target.imgMineSetting = Utils.castView(view, R.id.img_mine_setting, "field 'imgMineSetting'", ImageView.class);
        view2131165389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_recipe, "field 'tvMineRecipe' and method 'onViewClicked'");
        target.tvMineRecipe = Utils.castView(view, R.id.tv_mine_recipe, "field 'tvMineRecipe'", TextView.class);
        view2131165715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_case, "field 'tvMineCase' and method 'onViewClicked'");
        target.tvMineCase = Utils.castView(view, R.id.tv_mine_case, "field 'tvMineCase'", TextView.class);
        view2131165713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_record, "field 'tvMineRecord' and method 'onViewClicked'");
        target.tvMineRecord = Utils.castView(view, R.id.tv_mine_record, "field 'tvMineRecord'", TextView.class);
        view2131165716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_aboutwa, "field 'tvMineAboutwa' and method 'onViewClicked'");
        target.tvMineAboutwa = Utils.castView(view, R.id.tv_mine_aboutwa, "field 'tvMineAboutwa'", TextView.class);
        view2131165712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // titlelayout gets no listener, so no view is kept for it and unbind only nulls its field.
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_logininfo, "field 'tvLogininfo' and method 'onViewClicked'");
        target.tvLogininfo = Utils.castView(view, R.id.tv_logininfo, "field 'tvLogininfo'", TextView.class);
        view2131165707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both login-state containers are bound as plain fields without click handling.
        target.linMinenotlogin = Utils.findRequiredViewAsType(source, R.id.lin_minenotlogin, "field 'linMinenotlogin'", LinearLayout.class);
        target.linMinelogin = Utils.findRequiredViewAsType(source, R.id.lin_minelogin, "field 'linMinelogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_mine_userinfo, "field 'tvMineUserinfo' and method 'onViewClicked'");
        target.tvMineUserinfo = Utils.castView(view, R.id.tv_mine_userinfo, "field 'tvMineUserinfo'", TextView.class);
        view2131165717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_mynews, "field 'tvMineMynews' and method 'onViewClicked'");
        target.tvMineMynews = Utils.castView(view, R.id.tv_mine_mynews, "field 'tvMineMynews'", TextView.class);
        view2131165714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fra_myrecipe, "field 'fraMyrecipe' and method 'onViewClicked'");
        target.fraMyrecipe = Utils.castView(view, R.id.fra_myrecipe, "field 'fraMyrecipe'", FrameLayout.class);
        view2131165332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fra_mycase, "field 'fraMycase' and method 'onViewClicked'");
        target.fraMycase = Utils.castView(view, R.id.fra_mycase, "field 'fraMycase'", FrameLayout.class);
        view2131165331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fra_myrecord, "field 'fraMyrecord' and method 'onViewClicked'");
        target.fraMyrecord = Utils.castView(view, R.id.fra_myrecord, "field 'fraMyrecord'", FrameLayout.class);
        view2131165333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imgTouxiang is looked up and cast in one step because no listener needs the raw view.
        target.imgTouxiang = Utils.findRequiredViewAsType(source, R.id.img_touxiang, "field 'imgTouxiang'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the last step sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fragment's fields stops it from keeping the views alive after its view is
        // torn down.
        target.imgMineNews = null;
        target.imgMineSetting = null;
        target.tvMineRecipe = null;
        target.tvMineCase = null;
        target.tvMineRecord = null;
        target.tvMineAboutwa = null;
        target.titlelayout = null;
        target.tvLogininfo = null;
        target.linMinenotlogin = null;
        target.linMinelogin = null;
        target.tvMineUserinfo = null;
        target.tvMineMynews = null;
        target.fraMyrecipe = null;
        target.fraMycase = null;
        target.fraMyrecord = null;
        target.imgTouxiang = null;

        // Removing the listener breaks the link from the view to the listener, which captured the
        // target; the view reference is then dropped.
        view2131165388.setOnClickListener(null);
        view2131165388 = null;
        view2131165389.setOnClickListener(null);
        view2131165389 = null;
        view2131165715.setOnClickListener(null);
        view2131165715 = null;
        view2131165713.setOnClickListener(null);
        view2131165713 = null;
        view2131165716.setOnClickListener(null);
        view2131165716 = null;
        view2131165712.setOnClickListener(null);
        view2131165712 = null;
        view2131165707.setOnClickListener(null);
        view2131165707 = null;
        view2131165717.setOnClickListener(null);
        view2131165717 = null;
        view2131165714.setOnClickListener(null);
        view2131165714 = null;
        view2131165332.setOnClickListener(null);
        view2131165332 = null;
        view2131165331.setOnClickListener(null);
        view2131165331 = null;
        view2131165333.setOnClickListener(null);
        view2131165333 = null;

        // Clearing target marks the binding as used up, so a later unbind call throws.
        this.target = null;
    }
}
