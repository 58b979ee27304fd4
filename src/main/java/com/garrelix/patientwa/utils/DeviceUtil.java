/*
 * Reads the screen width in pixels from the display metrics of the context's resources.
 */
package com.garrelix.patientwa.utils;

import android.content.Context;

public class DeviceUtil {
    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
