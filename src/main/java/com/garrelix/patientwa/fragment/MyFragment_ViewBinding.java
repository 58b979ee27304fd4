/*
 * Binds MyFragment's list view and its no-data container by id, failing if either is missing or of
 * the wrong type. unbind nulls both fields and clears target, so a second call throws
 * IllegalStateException.
 */
package com.garrelix.patientwa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lvMyfragment = Utils.findRequiredViewAsType(source, R.id.lv_myfragment, "field 'lvMyfragment'", ListView.class);
        target.lin_nodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'lin_nodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reaching this means unbind already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.lvMyfragment = null;
        target.lin_nodata = null;

        this.target = null;
    }
}
