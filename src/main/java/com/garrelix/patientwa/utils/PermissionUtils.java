/*
 * Asks for runtime permissions through AndPermission: each request builds one chain on the
 * activity, runs the given action once all of the permissions are granted, and shows a short toast
 * on refusal.
 */
package com.garrelix.patientwa.utils;

import android.app.Activity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Runtime permissions through AndPermission; a refusal is told in a toast.
 */
public class PermissionUtils {

    public void requestPermissions(Activity activity, String... permissions) {
        // Without an action nothing runs on grant; only a refusal shows anything, as the toast.
        requestPermissions(activity, null, permissions);
    }

    /** The action runs once all the permissions are granted. */
    public void requestPermissions(final Activity activity, Action granted, String... permissions) {
        AndPermission.with(activity)
                .permission(permissions)
                .onGranted(granted != null ? granted : new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.showToast(activity, "请打开提示对应权限,否则功能无法使用");
                    }
                })
                .start();
    }
}
