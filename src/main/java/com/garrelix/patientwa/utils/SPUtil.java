package com.garrelix.patientwa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper: one preferences file for the session values (token, member_id, linkPhone).
 */
public class SPUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Must run before getString or putString; until then sp is null.
        sp = context.getSharedPreferences("patientwa", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() saves in the background; this process sees the value at once.
        sp.edit().putString(key, value).apply();
    }
}
