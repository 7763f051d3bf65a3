/*
 * Shared singleton that runs Task objects either at once on a fixed-size thread pool or after a
 * delay on the main looper. execute hands work to the pool. executeDelayed posts to a main-thread
 * handler that is created lazily, so delayed tasks run on the UI thread, not in the pool.
 */
package com.vivo.pointsdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTaskExecutor {

    /**
     * Names threads "AsyncThreadTask #1", "#2" and so on from a shared atomic counter, and runs
     * them at maximum priority.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AsyncThreadTask #" + counter.getAndIncrement());
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };
    private static volatile AsyncTaskExecutor instance;
    //获取可用处理器个数
    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Used as both core and maximum pool size; e.g. 8 processors give 11 threads.
     */
    private final int poolSize = cpuCount + 3;
    /**
     * Passed to the pool as the keep-alive time, read in seconds.
     */
    private final int threadLimit = 3;
    private MainThreadHandler mainHandler;
    private ExecutorService executor;

    private AsyncTaskExecutor() {
        //重要属性有：核心线程数、线程池最大可容纳线程数、非核心线程闲置时间超时时长、指定时间单位、阻塞队列、线程池工厂类、拒绝处理器
        executor = new ThreadPoolExecutor(
                poolSize,
                poolSize,
                threadLimit,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(10000),
                threadFactory,
                //The executor service will have a fixed number of threads and a bounded work queue.
                // When work items are added and all threads are busy and the queue is full,
                // the Discard Old policy is triggered.
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }

    /**
     * Double-checked locking; instance is volatile, so a thread outside the lock sees a fully
     * built executor.
     */
    public static AsyncTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (AsyncTaskExecutor.class) {
                if (instance == null) {
                    instance = new AsyncTaskExecutor();
                }
            }
        }
        return instance;
    }

    public static void execute(Task task) {
        getInstance().submitTask(task);
    }

    public static void executeDelayed(Task task, long delayed) {
        getInstance().postTask(task, delayed);
    }

    /**
     * Created on first use under the instance lock, so concurrent callers share one handler.
     */
    private Handler getMainHandler() {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new MainThreadHandler();
            }
            return mainHandler;
        }
    }

    private void submitTask(Task task) {
        executor.execute(task);
    }

    private void postTask(Task task, long delayed) {
        getMainHandler().postDelayed(task, delayed);
    }

    private static class MainThreadHandler extends Handler {

        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }
}
