package com.garrelix.patientwa.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /** Formats a timestamp as "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without the time. */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Times use the
        // device's time zone.
        return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD,
                Locale.CHINA).format(timestamp);
    }

    /** Reads a date in the same forms (leniently, so "2024-13-5" is January 2025); -1 when unreadable. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // Only the start must match the pattern; anything after it is ignored.
            return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD,
                    Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
