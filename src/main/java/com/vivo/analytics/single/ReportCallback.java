/*
 * Receives the result of one delayed batch upload that SingleManager.reportSingleDataList starts.
 * The constructor keeps the app id, the SingleTask batch and the priority flag so that either
 * callback can act on that batch. Both outcomes go back to MessageDispatcher: on failure it gets
 * only the app id, and on success it gets the batch itself.
 */
package com.vivo.analytics.single;

import com.vivo.analytics.dispatch.MessageDispatcher;
import com.vivo.analytics.engine.SelfDataPrefs;
import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.http.DataLoadListener;
import com.vivo.analytics.http.RequestError;
import com.vivo.analytics.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class ReportCallback implements DataLoadListener {
    final SingleManager manager;
    final String appId;
    /**
     * Raw list of the SingleTask rows behind the request. Its size is the event count recorded on
     * success.
     */
    final ArrayList tasks;
    final boolean highPriority;

    ReportCallback(SingleManager manager, String appId, ArrayList tasks, boolean highPriority) {
        this.manager = manager;
        this.appId = appId;
        this.tasks = tasks;
        this.highPriority = highPriority;
    }

    @Override
    public final void onFailure(RequestError requestError) {
        LogUtil.i("SingleManager", "upload fail");
        MessageDispatcher.getInstance().continueUploadSingleEvents(this.appId);
    }

    /**
     * Hands the batch and the highPriority flag to the dispatcher, then records the count and
     * cost under code 101. The report time is saved only for app id "65".
     */
    @Override
    public final void onSuccess(JSONObject result, long cost) {
        LogUtil.i("SingleManager", "response success");
        MessageDispatcher.getInstance().uploadSingleEvents(this.appId, this.tasks, this.highPriority);
        SelfDataReport.getInstance().recordEvent(this.appId, 101, this.tasks.size());
        SelfDataReport.getInstance().recordCost(this.appId, 101, cost);
        if (this.appId.equals("65")) {
            SelfDataPrefs.getInstance().setReportTime(System.currentTimeMillis());
        }
    }
}
