/*
 * Static entry points for work off and on the main thread: a cached pool whose threads
 * PriorityThreadFactory makes at background priority, and a Handler on the main looper for UI
 * tasks, posted now or after a delay.
 */
package com.money.common.utils.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.ui.thread.PriorityThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on a pool of background-priority threads, and UI work on the main thread.
 */
public class ThreadPool {

    /**
     * A cached pool makes threads on demand and reuses idle ones, so the number of tasks running
     * at once has no bound.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(
            new PriorityThreadFactory("ThreadPool", Process.THREAD_PRIORITY_BACKGROUND));
    /**
     * Bound to the main looper when the class loads, so tasks posted from any thread run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnNonUIThread(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    public static void runUITask(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runUITask(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }
}
