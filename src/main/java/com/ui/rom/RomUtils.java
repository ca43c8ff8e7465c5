package com.ui.rom;

import android.os.Build;

/**
 * Tells the phone's ROM by its manufacturer.
 */
public class RomUtils {

    private static boolean isMaker(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return isMaker("xiaomi");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    public static boolean isEmui() {
        return isMaker("huawei");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }
}
