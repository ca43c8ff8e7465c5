/*
 * Short-video clean page that takes its value from the stored video size plus a time bonus; each
 * run records only the clean time and never reports a first run.
 */
package com.melletia.clean.mvp.view.fragment;

import com.ui.prefs.CleanPrefs;

/**
 * Short-video clean: cleans the size the home's video tip shows.
 */
public class VideoCleanFragment extends FunctionPageFragment {

    public static VideoCleanFragment newInstance() {
        return withArgs(new VideoCleanFragment(), "HomePageBtn", 0);
    }

    @Override
    public String getType() {
        return "videoClean";
    }

    @Override
    public String getTitle() {
        return "抖音快手专清";
    }

    @Override
    public float getValue() {
        // With a base of 200 MB and a red time 60 s ago, 10 ln 60 ≈ 40.9, so the value is about
        // 240.9, shown as "241MB".
        return withTimeBonus(CleanPrefs.getHomeVideoValue(), CleanPrefs.getHomeVideoToRedTime(), 4);
    }

    @Override
    public boolean record(long now) {
        CleanPrefs.setVideoCleanTime(now);
        return false;
    }
}
