/*
 * Stand-in for PictureSelector's bundled RxPermissions (com.luck.picture.lib, not served here):
 * checks each permission through the context; those not yet granted are asked for through a
 * headless fragment, and every permission is emitted with its answer (RxJava 2).
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Unlike RxPermissions, which emits every permission in the asked order with its name, this emits
 * the already granted ones first and then the asked ones. Each carries only whether it was
 * granted.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(new Permission(true));
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.fromIterable(granted);
        }
        RequestFragment fragment = new RequestFragment();
        fragment.asked = missing.size();
        activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(missing.toArray(new String[0]), 42);
        return Observable.fromIterable(granted).concatWith(fragment.answers);
    }

    /** Receives the system's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        int asked;
        final ReplaySubject<Permission> answers = ReplaySubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            for (int i = 0; i < asked; i++) {
                answers.onNext(new Permission(i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            answers.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
