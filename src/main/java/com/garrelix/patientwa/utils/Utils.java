package com.garrelix.patientwa.utils;

public class Utils {
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Shared by all callers, so an accepted tap on one button blocks taps on every other for a
     * second.
     */
    private static long lastClickTime;

    /** True for a tap that may go on; false for a repeat within a second of the last accepted tap. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
