package com.vivo.browser.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Background pool for short jobs (database writes, file work) of the comment pages. */
public class AsyncExecutor {

    private static final ExecutorService POOL;

    static {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread t = new Thread(r, "async-executor-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
        ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        pool.allowCoreThreadTimeOut(true);
        POOL = pool;
    }

    /** Runs the job on the pool; a null job is ignored and gives null. */
    public static Future<?> execute(Runnable job) {
        return job == null ? null : POOL.submit(job);
    }
}
