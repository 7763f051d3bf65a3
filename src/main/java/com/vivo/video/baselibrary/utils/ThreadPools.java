/*
 * Hands out three shared executors: one that posts to the main thread's Looper, a general
 * background pool, and a serial executor that runs tasks one after another in submission order.
 * Several getters are aliases that return the same instances. The background pool has a small
 * bounded queue, a drop-oldest policy and threads that lower themselves to background priority.
 * The serial executor feeds a separate, unbounded pool one task at a time.
 */
package com.vivo.video.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, clamped to 2..4: 8 cores give 4, 4 give 3, 2 give 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = 128;
    /**
     * Seconds an idle thread above the core count waits before it ends.
     */
    private static final int KEEP_ALIVE = 1;
    /**
     * With a bound of 10, tasks beyond it start extra threads up to 128. Past that,
     * DiscardOldestPolicy silently drops the oldest queued task. The serial pool uses its own
     * queue.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>(10);

    private static final Executor mainThreadExecutor = new MainThreadExecutor();

    private static final Executor serialExecutor = new SerialExecutor();

    private static final Executor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE,
            KEEP_ALIVE, TimeUnit.SECONDS, POOL_WORK_QUEUE, new PriorityThreadFactory(),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Declared after the executors but read only when a task is posted, by which time class
     * initialisation has set it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @NonNull
    public static Executor getSerialExecutor() {
        return serialExecutor;
    }

    @NonNull
    public static Executor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }

    /** The same as {@link #getMainThreadExecutor()}. */
    @NonNull
    public static Executor getMainExecutor() {
        return mainThreadExecutor;
    }

    /**
     * The main-thread executor, for work that must touch views whichever thread asks (for
     * example a player callback).
     */
    @NonNull
    public static Executor getInstance() {
        return mainThreadExecutor;
    }

    /** The same as {@link #getThreadPoolExecutor()}: disk and other blocking work. */
    @NonNull
    public static Executor getIoExecutor() {
        return threadPoolExecutor;
    }

    /** The same as {@link #getThreadPoolExecutor()}. */
    @NonNull
    public static Executor getBackgroundExecutor() {
        return threadPoolExecutor;
    }

    private static class MainThreadExecutor implements Executor {

        @Override
        public void execute(@NonNull Runnable command) {
            // The task always runs later on the main thread, even when posted from it, never
            // inline.
            mainHandler.post(command);
        }
    }

    private static class SerialExecutor implements Executor {

        public static final Executor serialThreadPool;

        private static final ThreadFactory serialThreadFactory = new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Thread names end in 1, 2, 3 and so on.
                return new Thread(r, "sample_video_serial_executor" + threadCount.getAndIncrement());
            }
        };

        static {
            // With an unbounded queue this pool never grows past the core size, since
            // ThreadPoolExecutor adds threads only when the queue refuses; core threads also end
            // after 30 idle seconds.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAXIMUM_POOL_SIZE,
                    30,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    serialThreadFactory);
            executor.allowCoreThreadTimeOut(true);
            serialThreadPool = executor;
        }

        final ArrayDeque<Runnable> taskQueue = new ArrayDeque<>();
        Runnable activeTask;

        @Override
        public synchronized void execute(final Runnable r) {
            // The wrapper schedules the next task in finally, so a task that throws still lets the
            // queue advance.
            taskQueue.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            // The chain starts only when nothing is running; otherwise the running task's finally
            // picks up the new one.
            if (activeTask == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // activeTask becomes null once the queue drains, so the next execute restarts the
            // chain; both methods lock this executor instance.
            if ((activeTask = taskQueue.poll()) != null) {
                serialThreadPool.execute(activeTask);
            }
        }

    }

    private static class PriorityThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new PriorityThread(r);
        }
    }

    private static class PriorityThread extends Thread {

        PriorityThread(Runnable r) {
            // All threads of the background pool share this name.
            super(r, "sample_video_async_executor");
        }

        @Override
        public void run() {
            // Set inside run because setThreadPriority applies to the calling thread, which here
            // is the new worker.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }
}
