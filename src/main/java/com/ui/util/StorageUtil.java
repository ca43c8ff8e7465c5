package com.ui.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the data partition, in bytes.
 */
public class StorageUtil {

    public static long getTotalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getUsedStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }
}
