package com.ui.permission;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * Whether the app holds each permission the home and the guides ask about.
 */
public class PermissionUtils {

    /**
     * MIUI's own app-ops for "show pop-ups from the background" and "show on lock screen".
     */
    private static final int OP_BACKGROUND_POPUP = 10021;
    private static final int OP_LOCK_SCREEN = 10020;

    public static boolean isWritePermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean hasStoragePermission(Context context) {
        return context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasBackgroundPopupPermission(Context context) {
        return isMiuiOpAllowed(context, OP_BACKGROUND_POPUP);
    }

    public static boolean hasLockScreenPermission(Context context) {
        return isMiuiOpAllowed(context, OP_LOCK_SCREEN);
    }

    /**
     * Asks AppOpsManager's hidden checkOpNoThrow(int, int, String); where the ROM has no such op,
     * the permission counts as missing.
     */
    private static boolean isMiuiOpAllowed(Context context, int op) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOps, op, Process.myUid(), context.getPackageName());
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
