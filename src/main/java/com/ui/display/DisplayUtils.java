/*
 * Caches the application's display metrics on first use through AppContext, so
 * AppContext.setContext must run before any call; updateMetrics refreshes the cache.
 */
package com.ui.display;

import android.util.DisplayMetrics;

import com.ui.app.AppContext;

/**
 * Pixel conversions and the screen height, from the display metrics read by updateMetrics.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics;

    public static void updateMetrics() {
        metrics = AppContext.getContext().getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        if (metrics == null) {
            updateMetrics();
        }
        return metrics;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds the result: at density 2.75, 5 dp is 13.75 + 0.5 =
        // 14.25, which gives 14 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static float sp2px(int sp) {
        return sp * metrics().scaledDensity;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
