package com.garrelix.patientwa.utils;

public class StringUtil {
    /** True for null, "" and text that is only blanks. */
    public static boolean isEmpty(String s) {
        // trim removes only characters up to U+0020, so a full-width space counts as text.
        return s == null || s.trim().length() == 0;
    }
}
