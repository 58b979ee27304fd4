package com.garrelix.patientwa.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Mainland resident ID numbers: 15 digits (old form, two-digit year), or 17 digits and a check
 * character (0-9 or X) computed from them.
 */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public boolean IDCardValidate(String IDStr) throws ParseException {
        // Upper-cased so a final x counts as X. A null IDStr throws.
        String id = IDStr.toUpperCase(Locale.US);
        String birthday;
        if (id.matches("\\d{15}")) {
            // The two-digit year is always read as 19xx.
            birthday = "19" + id.substring(6, 12);
        } else if (id.matches("\\d{17}[0-9X]")) {
            birthday = id.substring(6, 14);
        } else {
            return false;
        }
        // A real date: it must read back the same (no 0230) and lie between 1900 and today.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date date = format.parse(birthday);
        if (!format.format(date).equals(birthday) || birthday.compareTo("19000101") < 0
                || date.after(new Date())) {
            return false;
        }
        // The old form has no check character, so only the date is tested.
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits; sum % 11 indexes CHECK_CODES, so remainder 2
            // gives X.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }
}
