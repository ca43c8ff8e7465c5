package com.ui.app;

import android.content.Context;

/**
 * Holds the application context, set by the application at its start.
 */
public class AppContext {

    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
