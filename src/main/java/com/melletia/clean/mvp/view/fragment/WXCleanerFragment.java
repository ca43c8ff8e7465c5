/*
 * WeChat clean page that takes its value from the stored WeChat size plus a time bonus; each run
 * records the clean time and never reports a first run.
 */
package com.melletia.clean.mvp.view.fragment;

import com.ui.prefs.CleanPrefs;

/**
 * WeChat clean: cleans the size the home's WeChat tip shows.
 */
public class WXCleanerFragment extends FunctionPageFragment {

    public static WXCleanerFragment newInstance() {
        return withArgs(new WXCleanerFragment(), "HomePageBtn", 0);
    }

    @Override
    public String getType() {
        return "wxClean";
    }

    @Override
    public String getTitle() {
        return "微信专清";
    }

    @Override
    public float getValue() {
        // With a base of 50 MB, 1000 s after the red time gives 50 + 69.1 ≈ 119.1; at 3 s, below
        // the 4 s start, the value stays 50.
        return withTimeBonus(CleanPrefs.getHomeWxValue(), CleanPrefs.getWxCleanToRedTime(), 4);
    }

    @Override
    public boolean record(long now) {
        CleanPrefs.setWxCleanTime(now);
        return false;
    }
}
