/*
 * Shared pool with 5 core threads, growing up to 128 once the 10-slot queue is full, with extra
 * idle threads ending after one second; when both are full, the oldest queued task is dropped.
 */
package com.vivo.support.browser.ui.threading;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor
{

    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(10);
    public static final Executor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, taskQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
}
