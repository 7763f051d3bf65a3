/*
 * Holds one shared cached pool of daemon worker threads and a handler on the main looper. The many
 * background method names all hand the runnable to the same pool, while the main-thread names post
 * to, run on, or remove from the main handler's queue. Both are created when the class loads,
 * through the static INSTANCE.
 */
package com.vivo.content.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One worker pool and the main looper's handler. The post/run names that callers use for work in
 * the background all go to the pool; the UI names go to the main looper.
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    /**
     * Bound to Looper.getMainLooper, so it can be created on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses idle threads and starts new ones without a limit, so many long tasks at
     * once mean many threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 0 and incrementAndGet gives 1 first, so threads are named
            // feeds-worker-1, feeds-worker-2 and so on.
            Thread thread = new Thread(r, "feeds-worker-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Static shortcut, same as getInstance().post.
     */
    public static void postTask(Runnable task) {
        INSTANCE.post(task);
    }

    /**
     * Exposes the shared pool; shutting it down would make every later background post throw
     * RejectedExecutionException.
     */
    public ExecutorService getExecutor() {
        return executor;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void postBackground(Runnable task) {
        executor.execute(task);
    }

    public void postToBackground(Runnable task) {
        executor.execute(task);
    }

    public void postWorker(Runnable task) {
        executor.execute(task);
    }

    public void runInBackground(Runnable task) {
        executor.execute(task);
    }

    public void runOnBackground(Runnable task) {
        executor.execute(task);
    }

    public void runOnBackgroundThread(Runnable task) {
        executor.execute(task);
    }

    public void runOnIoThread(Runnable task) {
        executor.execute(task);
    }

    public void runOnWorkerThread(Runnable task) {
        executor.execute(task);
    }

    public void postMain(Runnable task) {
        mainHandler.post(task);
    }

    public void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public void runOnUiThread(Runnable task) {
        // Comparing loopers detects the main thread; off it, the task runs later in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * Delayed tasks from this and the two neighbouring methods run on the main thread, not in the
     * pool.
     */
    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void runDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        // Removes only pending main-handler posts of this exact runnable; tasks already handed to
        // the pool are not affected.
        mainHandler.removeCallbacks(task);
    }

    /**
     * Same as removeCallbacks.
     */
    public void cancel(Runnable task) {
        mainHandler.removeCallbacks(task);
    }
}
