package com.ui.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs {@link #run()} once on the main thread, {@code delayMs} after {@link #start()}.
 */
public abstract class DelayTask implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final long delayMs;

    public DelayTask(long delayMs, int id) {
        this.delayMs = delayMs;
    }

    public DelayTask(int id) {
        this(0L, id);
    }

    public void start() {
        MAIN.postDelayed(this, delayMs);
    }
}
