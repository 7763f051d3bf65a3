/* Stand-in for the ad SDK's request executor: runs requests on a small pool, higher priority first (NetRequest is Comparable). */
package com.vivo.adsdk.request;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestExecutor {

    private static final RequestExecutor INSTANCE = new RequestExecutor();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    /** The request tells the listener itself (NetRequest.call); the listener is the one it holds. */
    public <T> Future<T> submit(NetRequest<T> request, ResponseListener<T> listener) {
        PrioritizedTask<T> task = new PrioritizedTask<>(request);
        executor.execute(task);
        return task;
    }

    private static final class PrioritizedTask<T> extends FutureTask<T> implements Comparable<PrioritizedTask<?>> {
        private final NetRequest<T> request;

        PrioritizedTask(NetRequest<T> request) {
            super(request);
            this.request = request;
        }

        @Override
        public int compareTo(PrioritizedTask<?> other) {
            return request.compareByPriority(other.request);
        }
    }
}
