package com.ui.net;

import java.util.Locale;

/**
 * Byte counts as a value and a unit in steps of 1024: 1258291 bytes are 1.2 and "MB".
 */
public class SpeedFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(long bytes) {
        int index = 0;
        double value = bytes;
        while (value >= 1024 && index < UNITS.length - 1) {
            value /= 1024;
            index++;
        }
        return index;
    }

    public static double getValue(long bytes) {
        return bytes / Math.pow(1024, unitIndex(bytes));
    }

    public static String getUnit(long bytes) {
        return UNITS[unitIndex(bytes)];
    }

    public static String formatSize(long bytes) {
        return String.format(Locale.getDefault(), "%.1f", getValue(bytes)) + getUnit(bytes);
    }
}
