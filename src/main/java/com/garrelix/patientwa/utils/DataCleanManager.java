package com.garrelix.patientwa.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {
    /** Deletes the files directly inside the folder (sub-folders are kept). */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // An empty sub-folder is deleted as well; a non-empty one stays because delete fails
            // on it.
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /** Bytes taken by all files under the folder; 0 when it does not exist. */
    public static long getFolderSize(File file) {
        long size = 0;
        // Also null for a plain file, so passing a file gives 0.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File item : fileList) {
            size += item.isDirectory() ? getFolderSize(item) : item.length();
        }
        return size;
    }

    /** E.g. 0 gives "0.0Byte", 2048 gives "2.00KB", larger sizes MB/GB/TB with two decimals. */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Under 1024 bytes the double is printed unrounded; for example, 512 gives
            // "512.0Byte".
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = kiloByte;
        // Each step divides by 1024. For example, 1048576 bytes gives 1024 KB, then "1.00MB".
        for (String unit : units) {
            if (value < 1024) {
                return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
            }
            value /= 1024;
        }
        // Reached from 1024 GB upward.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
