package com.ui.presenter;

import android.content.Context;

/**
 * The home's shared data, one per process until released.
 */
public class MainDataManager {

    private static MainDataManager instance;

    public final Context context;

    private MainDataManager(Context context) {
        this.context = context;
    }

    public static synchronized MainDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new MainDataManager(context);
        }
        return instance;
    }

    public void release() {
        synchronized (MainDataManager.class) {
            instance = null;
        }
    }
}
