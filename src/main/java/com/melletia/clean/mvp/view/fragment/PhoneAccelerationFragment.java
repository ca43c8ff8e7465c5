/*
 * Speed-up page whose value is a count read from CleanPrefs rather than a size, so its result
 * shows a plain number; each run stores the speed-up time and returns the page's first-run flag.
 */
package com.melletia.clean.mvp.view.fragment;

import android.os.Bundle;

import com.ui.prefs.CleanPrefs;

/**
 * Speed-up: frees the background apps the home counted.
 */
public class PhoneAccelerationFragment extends FunctionPageFragment {

    /**
     * The entrance comes from the caller; showType is always 0.
     */
    public static PhoneAccelerationFragment newInstance(String entrance) {
        return withArgs(new PhoneAccelerationFragment(), entrance, 0);
    }

    @Override
    public String getType() {
        return "speedup";
    }

    @Override
    public String getTitle() {
        return "手机加速";
    }

    @Override
    public String getStatus() {
        return "正在加速…";
    }

    @Override
    public float getValue() {
        return CleanPrefs.getHomeAccelerationValue();
    }

    @Override
    public boolean record(long now) {
        CleanPrefs.setPhoneAccelerationTime(now);
        return CleanPrefs.isPhoneAccelerationProcessFirst();
    }

    /**
     * This runs after openResult has put ex_text, so it overwrites the size text with the count
     * cut to an int: a value of 7.8 gives "7" and ex_clean_count 7.
     */
    @Override
    public void putResult(Bundle args, float value) {
        args.putString("ex_text", String.valueOf((int) value));
        args.putInt("ex_clean_count", (int) value);
    }
}
