package com.ui.analytics;

import android.util.Log;

import java.util.Arrays;

/**
 * Analytics events. The analytics service can't be reached from here: each event goes to the log
 * as its name and key/value pairs.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void track(String event, String[] keyValues) {
        Log.i(TAG, event + " " + Arrays.toString(keyValues));
    }

    public static void report(String event) {
        track(event, new String[0]);
    }

    public static void report(String event, String[] keyValues) {
        track(event, keyValues);
    }
}
