package com.melletia.clean.mvp.view.fragment;

import com.ui.prefs.CleanPrefs;

/**
 * Junk clean: cleans the total the home counted up, unless the home already shows it cleaned.
 */
public class GarbageCleaningFragment extends FunctionPageFragment {

    /**
     * The boolean is not used.
     */
    public static GarbageCleaningFragment newInstance(String entrance, boolean b, int showType) {
        return withArgs(new GarbageCleaningFragment(), entrance, showType);
    }

    @Override
    public String getType() {
        return "garbageClean";
    }

    @Override
    public String getTitle() {
        return "垃圾清理";
    }

    @Override
    public float getValue() {
        return CleanPrefs.getFastCleanRandomValue() > 0 ? MainPageFragment2.getTotalScanValue() : 0;
    }

    @Override
    public boolean record(long now) {
        CleanPrefs.setGarbageCleanTime(now);
        return CleanPrefs.isQuickGarbageCleanProcessFirst();
    }
}
