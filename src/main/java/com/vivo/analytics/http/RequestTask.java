/*
 * Packages one report's arguments so the pool can run it later. run builds a fresh HttpRequest
 * around the stored context and listener. It then calls send with the remaining fields, passed in
 * the same order they were stored.
 */
package com.vivo.analytics.http;

import android.content.Context;

import com.vivo.analytics.util.LogUtil;

import java.util.Map;
import java.util.Set;

final class RequestTask implements Runnable {

    final Context context;
    final DataLoadListener listener;
    final String appId;
    final String data;
    final Map params;
    final Set idList;
    final int dataCount;
    final boolean useCache;
    final int extra;

    RequestTask(Context context, DataLoadListener listener, String appId, String data, Map params, Set idList,
                int dataCount, boolean useCache, int extra) {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.data = data;
        this.params = params;
        this.idList = idList;
        this.dataCount = dataCount;
        this.useCache = useCache;
        this.extra = extra;
    }

    @Override
    public final void run() {
        LogUtil.i("DataRequest", "thread run()-------threadid; " + Thread.currentThread().getId());
        // A new HttpRequest per run means no reporter instance is shared between pool threads.
        HttpRequest httpRequest = new HttpRequest(context, listener);
        httpRequest.send(appId, data, params, idList, dataCount, useCache, extra);
    }
}
