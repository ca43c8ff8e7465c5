package com.ui.presenter;

import android.content.Context;

/**
 * The home's shared data, one per process until released.
 */
public class MainDataManager {

    private static MainDataManager instance;

    public static synchronized MainDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new MainDataManager();
        }
        return instance;
    }

    public void release() {
        synchronized (MainDataManager.class) {
            instance = null;
        }
    }
}
