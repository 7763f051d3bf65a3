/*
 * Runs tasks one after another on a single background Looper thread that a static block starts
 * once; post forwards to postDelayed with no delay and normal priority.
 */
package com.vivo.browser.common.db;

import android.os.Handler;
import android.os.HandlerThread;

public class SqliteThreadExecutor {
    private static HandlerThread thread = new HandlerThread("browser_sqlite_thread");

    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable r) {
        postDelayed(r, 0, Thread.NORM_PRIORITY);
    }

    public static void postDelayed(Runnable r, long delayMills, int priority) {
        // The priority is set on the one shared thread, so it applies to every queued task, not
        // just r.
        thread.setPriority(priority);
        handler.postDelayed(r, delayMills);
    }
}
