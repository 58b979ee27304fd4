package com.jallevo.rtc_sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU load from /proc/stat (busy share since the previous reading) and the clock from
 * /proc/cpuinfo, where the system lets the app read them.
 */
class CpuMonitor {
    private long lastBusy;
    private long lastTotal;
    private int maxUsage;

    CpuMonitor(Context context) {
        // The first reading averages over time since boot, so it only sets the baseline and
        // maxUsage is reset.
        getUsage();
        maxUsage = 0;
    }

    static boolean isSupported() {
        // When this is false, getUsage reads nothing and returns 0.
        return new File("/proc/stat").canRead();
    }

    /** Percent of CPU time busy since the previous call. */
    synchronized int getUsage() {
        // "cpu " with the space picks the all-CPU line, not cpu0, cpu1….
        String line = readLine("/proc/stat", "cpu ");
        if (line == null) {
            return 0;
        }
        String[] fields = line.trim().split("\\s+");
        long total = 0;
        // Field 0 is the label; the rest are time counters.
        for (int i = 1; i < fields.length; i++) {
            total += Long.parseLong(fields[i]);
        }
        // idle and iowait are the fourth and fifth numbers
        long busy = total - Long.parseLong(fields[4]) - (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
        // Example: total grew by 200 and busy by 50, giving 25. The result is 0 when total did not
        // grow, which avoids dividing by zero.
        int usage = total > lastTotal ? (int) (100 * (busy - lastBusy) / (total - lastTotal)) : 0;
        lastBusy = busy;
        lastTotal = total;
        maxUsage = Math.max(maxUsage, usage);
        return usage;
    }

    synchronized int getMaxUsage() {
        return maxUsage;
    }

    /** MHz of the first CPU, 0 when not reported. */
    int getFrequency() {
        String line = readLine("/proc/cpuinfo", "cpu MHz");
        if (line == null) {
            return 0;
        }
        // For example, "cpu MHz : 1804.800" gives 1804; the fraction is cut off.
        return (int) Double.parseDouble(line.substring(line.indexOf(':') + 1).trim());
    }

    private static String readLine(String path, String prefix) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (IOException e) {
            // Only logged at debug level; the caller treats it as a missing line.
            GarudaLog.debug("[GARUDA]Cpu", path + ": " + e);
        }
        return null;
    }
}
