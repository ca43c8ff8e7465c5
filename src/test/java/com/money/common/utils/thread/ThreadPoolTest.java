/*
 * Checks that ThreadPool.runOnNonUIThread runs work on a pool thread named "ThreadPool-" plus
 * digits at THREAD_PRIORITY_BACKGROUND; the task records both into arrays and releases a latch the
 * test waits on.
 */
package com.money.common.utils.thread;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {

    @Test
    public void backgroundWorkRunsOnNamedBackgroundPriorityThreads() throws Exception {
        // One-element arrays let the anonymous runnable hand results back to the test thread.
        final String[] name = new String[1];
        final int[] priority = new int[1];
        final CountDownLatch done = new CountDownLatch(1);
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                name[0] = Thread.currentThread().getName();
                priority[0] = Process.getThreadPriority(Process.myTid());
                done.countDown();
            }
        });
        // A bounded wait makes a task that never runs fail after 5 seconds instead of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The actual name is the failure message.
        assertTrue(name[0], name[0].matches("ThreadPool-\\d+"));
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);
    }
}
