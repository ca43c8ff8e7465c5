/*
 * Cooling page with no size to clean, so its result depends only on when cooling last ran; each
 * run stores the time and never reports a first run.
 */
package com.melletia.clean.mvp.view.fragment;

import android.text.format.DateUtils;

import com.ui.prefs.CleanPrefs;

/**
 * Cooling: counts as done when the phone was cooled within the last 20 minutes.
 */
public class PhoneCoolingFragment extends FunctionPageFragment {

    public static PhoneCoolingFragment newInstance() {
        return withArgs(new PhoneCoolingFragment(), "HomePageBtn", 0);
    }

    @Override
    public String getType() {
        return "coolDown";
    }

    @Override
    public String getTitle() {
        return "手机降温";
    }

    @Override
    public String getStatus() {
        return "正在降温…";
    }

    @Override
    public float getValue() {
        return 0;
    }

    /**
     * The value is ignored, and the stored cooling time is compared instead. openResult calls
     * isClean before record, so this reads the previous run: 5 minutes ago gives true, and 30
     * minutes ago gives false.
     */
    @Override
    public boolean isClean(float value) {
        return System.currentTimeMillis() - CleanPrefs.getPhoneCoolingTime() < DateUtils.MINUTE_IN_MILLIS * 20;
    }

    @Override
    public boolean record(long now) {
        CleanPrefs.setPhoneCoolingTime(now);
        return false;
    }
}
