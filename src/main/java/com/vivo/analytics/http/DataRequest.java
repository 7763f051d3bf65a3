/*
 * Queues report requests onto a shared background thread pool. request flattens the id set and
 * payload into a URL parameter map and hands it to submit, which wraps everything in a
 * RequestTask. The task builds an HttpRequest on a pool thread, so the caller's listener hears the
 * outcome on that thread, not on the calling one.
 */
package com.vivo.analytics.http;

import android.content.Context;

import com.vivo.analytics.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DataRequest {
    private static final String TAG = "DataRequest";

    private DataRequest() {
    }

    private static final int KEEP_ALIVE_SECONDS = 30;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is clamped to the range 2 to 4: with 8 CPUs min(7,4) gives 4, and with 2 CPUs
     * min(1,4) gives 1, which max raises to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * The queue has no capacity bound, so surplus tasks wait here instead of pushing the pool
     * toward MAX_POOL_SIZE.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>();
    private static final ThreadFactory THREAD_FACTORY = new RequestThreadFactory();
    private static final Executor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            WORK_QUEUE, THREAD_FACTORY);

    static {
        ((ThreadPoolExecutor) EXECUTOR).allowCoreThreadTimeOut(true);
    }

    public static void submit(final String appId, final Context context, final String method, final Map<String, String> urlParams,
                              final Set<String> paramParts, final DataLoadListener listener, final int reportStatus, final boolean enableLogRelatedProject,
                              final int netWorkFlag) {
        try {
            // Arguments reach RequestTask by position: method fills its data slot, reportStatus
            // its dataCount slot, enableLogRelatedProject its useCache slot and netWorkFlag its
            // extra slot.
            EXECUTOR.execute(new RequestTask(context, listener, appId, method, urlParams, paramParts, reportStatus,
                    enableLogRelatedProject, netWorkFlag));
        } catch (Error e) {
            // the request is dropped silently
        }
    }

    public static void request(final String projectCode, final Context context, final String method, final String data,
                               final Set<String> paramParts, final int size, DataLoadListener listener, int type, int netWorkFlag) {

        LogUtil.i(TAG, "request by appId:" + projectCode);
        Map<String, String> urlParams = new HashMap<String, String>();
        StringBuilder paramPartsStr = new StringBuilder();
        // Ids are joined with "-" in the set's own iteration order, so {"a","b"} gives "a-b". A
        // null paramParts throws here.
        for (String paramPart : paramParts) {
            paramPartsStr.append(paramPart);
            paramPartsStr.append("-");
        }
        // Drops the trailing dash; an empty set leaves idList as "".
        if (paramPartsStr.length() > 0) {
            paramPartsStr.deleteCharAt(paramPartsStr.length() - 1);
        }
        urlParams.put("idList", paramPartsStr.toString());
        urlParams.put("appId", projectCode);
        urlParams.put("sdkversion", "1590");
        urlParams.put("data", data);
        urlParams.put("data_count", String.valueOf(size));

        submit(projectCode, context, method, urlParams, paramParts, listener, type, true, netWorkFlag);
    }
}
