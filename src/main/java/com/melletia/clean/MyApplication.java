/*
 * Process-wide application object: onCreate records it as the shared instance, passes it to
 * AppContext and initializes MMKV, all before any activity is created.
 */
package com.melletia.clean;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.ui.app.AppContext;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;

    /**
     * True while a result page is shown.
     */
    public boolean resultPageActive;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.setContext(this);
        MMKV.initialize(this);
    }

    public void setResultPageActive(boolean active) {
        resultPageActive = active;
    }
}
