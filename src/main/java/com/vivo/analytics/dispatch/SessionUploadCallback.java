/*
 * Handles the outcome of a delayed trace session upload for one app. On failure, it calls
 * MessageDispatcher.uploadTraceById with the app id. On success, it calls uploadTraceSpan with the
 * sent session and the continues flag, then records the session's event count and the request cost
 * under code 201.
 */
package com.vivo.analytics.dispatch;

import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.http.DataLoadListener;
import com.vivo.analytics.http.RequestError;
import com.vivo.analytics.trace.TraceHelper;
import com.vivo.analytics.util.LogUtil;

import org.json.JSONObject;

final class SessionUploadCallback implements DataLoadListener {
    final TraceWorker worker;
    final String appId;
    /**
     * Holds the userExitApp value from TraceWorker, which derives it from arg1 > 0 on
     * MSG_UPLOAD_TRACE.
     */
    final boolean continues;
    final TraceHelper session;

    SessionUploadCallback(TraceWorker traceHandler, String id, boolean userExitApp, TraceHelper sessionMessage) {
        worker = traceHandler;
        appId = id;
        continues = userExitApp;
        session = sessionMessage;
    }

    @Override
    public final void onFailure(RequestError error) {
        LogUtil.i("TraceWorker", "uploadTrace session fail ");
        MessageDispatcher.getInstance().uploadTraceById(appId);
    }

    @Override
    public final void onSuccess(JSONObject result, long cost) {
        LogUtil.i("TraceWorker", "uploadTrace session success, continues: " + continues);
        MessageDispatcher.getInstance().uploadTraceSpan(appId, session, continues);
        SelfDataReport.getInstance().recordEvent(appId, 201, session.getEvents().size());
        SelfDataReport.getInstance().recordCost(appId, 201, cost);
    }
}
