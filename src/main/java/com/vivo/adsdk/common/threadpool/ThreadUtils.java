/*
 * Wraps three lazily built workers behind static methods: a shared pool, a single handler thread
 * for delayed tasks, and the main-thread handler. Each holder class is first loaded only when a
 * method that uses it is called.
 */
package com.vivo.adsdk.common.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程统一管理
 */

public class ThreadUtils {

    private static class ExecutorHolder {
        /**
         * Two core threads, up to six, with a 15-second idle timeout. Because the queue is
         * unbounded, tasks wait in it once the core threads are busy, and extra threads start only
         * if the queue refuses a task.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2,
                6, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory("ad_common"));
    }

    public static void execute(Runnable command) {
        ExecutorHolder.executor.execute(command);
    }

    private static class DelayHandlerHolder {
        private static final HandlerThread handlerThread = new HandlerThread("hot_delay");
        private static Handler handler;

        static {
            // The thread is started before getLooper, which waits until its looper exists.
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Clears every pending task on the delay handler first, so only the most recent call still
     * runs. Posting A with 1000 ms and then B with 500 ms runs only B.
     */
    public static void postDelayed(Runnable command, long delayMillis) {
        DelayHandlerHolder.handler.removeCallbacksAndMessages(null);
        DelayHandlerHolder.handler.postDelayed(command, delayMillis);
    }

    /**
     * On the main thread the task is handed to the pool; on any other thread it runs at once on
     * the caller.
     */
    public static void runSafely(Runnable command) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ExecutorHolder.executor.execute(command);
        } else {
            command.run();
        }
    }

    /**
     * Drops every task still waiting on the delay handler.
     */
    public static void cancelDelayed() {
        DelayHandlerHolder.handler.removeCallbacksAndMessages(null);
    }

    private static class MainHandlerHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void postToMain(Runnable command) {
        MainHandlerHolder.mainHandler.post(command);
    }
}
