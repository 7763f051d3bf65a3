/*
 * Handles the outcome of sending one immediate trace batch. On failure, the same app id and events
 * go back to MessageDispatcher.uploadTraceEvents. On success, SelfDataReport records the batch
 * size through recordCreate and recordEvent and the request cost through recordCost, all under
 * code 202.
 */
package com.vivo.analytics.dispatch;

import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.http.DataLoadListener;
import com.vivo.analytics.http.RequestError;
import com.vivo.analytics.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

final class ImmediateUploadCallback implements DataLoadListener {
    final TraceWorker worker;
    final String appId;
    final List events;

    ImmediateUploadCallback(TraceWorker traceHandler, String id, List traceEvents) {
        worker = traceHandler;
        appId = id;
        events = traceEvents;
    }

    @Override
    public final void onFailure(RequestError error) {
        LogUtil.i("TraceWorker", "imediate_trace_event upload fail");
        MessageDispatcher.getInstance().uploadTraceEvents(appId, events);
    }

    @Override
    public final void onSuccess(JSONObject result, long cost) {
        LogUtil.i("TraceWorker", "imediate_trace_event upload success");
        // A batch of 4 events passes 4 to both recordCreate and recordEvent.
        SelfDataReport.getInstance().recordCreate(appId, 202, events.size());
        SelfDataReport.getInstance().recordEvent(appId, 202, events.size());
        SelfDataReport.getInstance().recordCost(appId, 202, cost);
    }
}
