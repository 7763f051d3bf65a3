/*
 * Runs tasks on three kinds of thread: the main thread, one background HandlerThread named
 * base_worker that runs its tasks one at a time in order, and a pool for IO work. All three are
 * created in the static initializer the first time the class is used, and they stay for the life
 * of the process. Tasks are wrapped as NamedRunnable, which renames the current thread, runs the
 * wrapped Runnable and catches the Exceptions it throws.
 */
package com.vivo.content.common.baseutils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    /**
     * Pool sizes follow the core count: with 8 cores the pool keeps 9 threads and grows to at most
     * 17.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler workerHandler;
    private static ExecutorService ioExecutor;
    static {
        HandlerThread thread = new HandlerThread("base_worker");
        thread.start();
        workerHandler = new Handler(thread.getLooper());

        // Threads beyond corePoolSize start only once these 1024 queue slots are full. When the
        // queue is full and maxPoolSize threads are busy, SilentRejectionHandler drops the task
        // without any error.
        BlockingQueue<Runnable> ioQueue = new LinkedBlockingDeque<>(1024);

        // The one-minute keep-alive applies only to threads above the core size.
        ioExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                1,
                TimeUnit.MINUTES,
                ioQueue,
                new IoThreadFactory(),
                new SilentRejectionHandler());
    }

    public static void postToMain(NamedRunnable task) {
        if (task == null || mainHandler == null) {
            return;
        }
        // Returns at once; the task runs later on the main looper.
        mainHandler.post(task);
    }

    public static void postToMainDelayed(NamedRunnable task, long millis) {
        if (task == null || mainHandler == null) {
            return;
        }
        // The delay is measured in uptime, so time spent in deep sleep does not count toward it.
        mainHandler.postDelayed(task, millis);
    }

    public static void postToWorker(NamedRunnable task) {
        if (task == null || workerHandler == null) {
            return;
        }
        workerHandler.post(task);
    }

    public static void execute(NamedRunnable task) {
        if (task == null || ioExecutor == null || ioExecutor.isShutdown()) {
            return;
        }
        // A task rejected by a full pool is dropped, and the caller gets no signal.
        ioExecutor.execute(task);
    }

    public static NamedRunnable newTask(String threadName, Runnable task) {
        return new NamedRunnable(threadName, task);
    }

    private static class IoThreadFactory implements ThreadFactory {
        /**
         * Counter for the initial thread names base_io_0, base_io_1 and so on.
         */
        private long threadCount = 0;

        @Override
        public Thread newThread(Runnable runnable) {
            NamedRunnable namedRunnable;
            // A Runnable that is not a NamedRunnable is wrapped under the name base_io_runnable,
            // and the thread takes that name once it starts. Each NamedRunnable task later renames
            // the thread again while it runs.
            if (runnable != null && NamedRunnable.class.isInstance(runnable)) {
                namedRunnable = (NamedRunnable) runnable;
            } else {
                namedRunnable = ThreadUtils.newTask("base_io_runnable", runnable);
            }

            Thread thread = new Thread(namedRunnable);
            thread.setName("base_io_" + threadCount);
            thread.setPriority(Thread.NORM_PRIORITY);
            threadCount++;
            return thread;
        }
    }

    private static class SilentRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            // just ignore
        }
    }

    public static class NamedRunnable implements Runnable {
        protected Runnable task;
        /**
         * Name used when a subclass calls the no-argument constructor.
         */
        protected String threadName = "base_default_runnable";

        protected NamedRunnable() {
        }

        protected NamedRunnable(String threadName, Runnable task) {
            this.threadName = threadName;
            this.task = task;
        }

        @Override
        public final void run() {
            try {
                // The name is not restored afterwards, so a pooled or worker thread keeps the last
                // task's name. run is final, so work is supplied through task.
                setThreadName(threadName);
                if (task != null) {
                    task.run();
                }
            } catch (Exception e) {
                VivoLog.logError("Runnable", "run " + e);
            }
        }

        protected void setThreadName(String threadName) {
            // The main thread is never renamed, so tasks posted with postToMain leave its name
            // unchanged.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return;
            }
            Thread.currentThread().setName(threadName);
        }
    }
}
