package com.garrelix.patientwa.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

public class PictureSelectorConfig {
    /** Opens the multiple picture pick; the result comes back with request code 188. */
    public static void initMultiConfig(Activity activity, int maxTotal) {
        // The caller's onActivityResult has to check for this same code, 188.
        PictureSelector.create(activity)
                .maxSelectNum(maxTotal)
                .forResult(188);
    }
}
