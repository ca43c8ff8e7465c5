package com.melletia.clean.mvp.view.fragment;

import com.ui.prefs.CleanPrefs;

/**
 * Deep clean: cleans the size the home's deep-clean tip shows.
 */
public class DeepCleanFragment extends FunctionPageFragment {

    /**
     * fromGuide and the other boolean are not used.
     */
    public static DeepCleanFragment newInstance(boolean fromGuide, String entrance, boolean b,
            int showType) {
        return withArgs(new DeepCleanFragment(), entrance, showType);
    }

    @Override
    public String getType() {
        return "deep_clean";
    }

    @Override
    public String getTitle() {
        return "深度清理";
    }

    @Override
    public float getValue() {
        return withTimeBonus(CleanPrefs.getHomeDeepCleanValue(), CleanPrefs.getDeepCleanToRedTime(), 3);
    }

    @Override
    public boolean record(long now) {
        CleanPrefs.setDeepCleanTime(now);
        return CleanPrefs.isFirstDeepCleanProcess();
    }
}
