package com.ui.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ui.mvp.BasePresenter;

/**
 * The home screen's presenter.
 */
public class MainPresenter extends BasePresenter {

    public MainPresenter(Context context) {
    }

    /**
     * Whether the app may run its home: its own package is installed and enabled.
     */
    public boolean isAccessEnabled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
