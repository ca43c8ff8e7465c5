/*
 * Single shared counter: load runs countUnused on ThreadPool's background pool, stores the result
 * in a volatile field, then fires the callback from that same worker. getCount reads the field
 * from any thread and returns 0 until the first load has finished.
 */
package com.ui.apps;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.money.common.utils.thread.ThreadPool;

import java.util.List;
import java.util.Map;

/**
 * Counts the installed apps (not system apps) that have not been used for {@link #UNUSED_DAYS}
 * days, from UsageStatsManager (needs usage access).
 */
public class AppCounter {

    public static final int UNUSED_DAYS = 7;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static AppCounter instance;

    private final Context context;
    /**
     * Written by the worker in load and read by getCount on other threads; volatile makes the new
     * value visible to them.
     */
    private volatile int count;

    public interface Callback {
        void onCountReady();
    }

    private AppCounter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the application context of the first caller is kept, so no activity is held; later
     * calls ignore their argument.
     */
    public static synchronized AppCounter getInstance(Context context) {
        if (instance == null) {
            instance = new AppCounter(context);
        }
        return instance;
    }

    public int getCount() {
        return count;
    }

    /**
     * Counts off the UI thread, then calls back there.
     */
    public void load(final Callback callback) {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                count = countUnused();
                callback.onCountReady();
            }
        });
    }

    private int countUnused() {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Usage is aggregated per package over the last UNUSED_DAYS days; a package with no use in
        // that window is looked up below and found missing.
        Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(now - UNUSED_DAYS * DAY_MILLIS, now);
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        int unused = 0;
        for (ApplicationInfo app : apps) {
            // System apps and this app itself are skipped, so they never add to the count.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.packageName.equals(context.getPackageName())) {
                continue;
            }
            UsageStats usage = stats.get(app.packageName);
            // An app counts as unused when it has no stats in the window or was last used before
            // the window: last use 8 days ago is counted, and last use 2 days ago is not.
            if (usage == null || usage.getLastTimeUsed() < now - UNUSED_DAYS * DAY_MILLIS) {
                unused++;
            }
        }
        return unused;
    }
}
