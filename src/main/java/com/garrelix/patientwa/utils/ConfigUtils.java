package com.garrelix.patientwa.utils;

import android.content.Context;

public class ConfigUtils {
    /** Remembers that the intro pages have been seen. */
    public static void setShowGuide(Context context, boolean shown) {
        // apply() writes in the background; reads in this process see the new value at once.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("show_guide", shown).apply();
    }
}
