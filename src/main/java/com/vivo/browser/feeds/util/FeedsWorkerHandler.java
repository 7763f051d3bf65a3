/*
 * Runs feed tasks one at a time, in posting order, on a single background HandlerThread that is
 * started when the class is first loaded.
 */
package com.vivo.browser.feeds.util;

import android.os.Handler;
import android.os.HandlerThread;

public class FeedsWorkerHandler {

    private static HandlerThread workerThread;
    private static Handler workerHandler;

    static {
        workerThread = new HandlerThread("feeds_worker_thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postDelayed(Runnable runnable, long delay, int priority) {
        // Changes the priority of the one shared thread, so it also applies to tasks already
        // queued, and it lasts until the next post.
        workerThread.setPriority(priority);
        workerHandler.postDelayed(runnable, delay);
    }
}
