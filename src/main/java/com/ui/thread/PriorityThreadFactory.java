/*
 * Creates threads named from a prefix plus a running counter, each setting its own Android
 * scheduling priority as it starts.
 */
package com.ui.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    public final int priority;

    /**
     * Incremented with getAndIncrement so concurrent calls get distinct numbers: prefix-0, then
     * prefix-1, and so on.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    public final String namePrefix;

    public PriorityThreadFactory(String namePrefix, int priority) {
        this.priority = priority;
        this.namePrefix = namePrefix;
    }

    public static int getPriority(PriorityThreadFactory factory) {
        return factory.priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, namePrefix + "-" + threadCount.getAndIncrement()) {
            @Override
            public void run() {
                // Must run inside the new thread, since this one-argument call sets the calling
                // thread's priority.
                Process.setThreadPriority(priority);
                super.run();
            }
        };
    }

}
