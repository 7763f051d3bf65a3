/*
 * Completion listener for one batch upload. Failure only clears the key's in-flight flag so later
 * uploads can run. Success hands the sent task list to dispatchDeleteAndReport and records the
 * batch size and the request time with SelfDataReport.
 */
package com.vivo.analytics.monitor;

import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.http.DataLoadListener;
import com.vivo.analytics.http.RequestError;
import com.vivo.analytics.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class ReportCallback implements DataLoadListener {
    final MonitorManager manager;
    final String key;
    /**
     * The SingleTask rows queried for this request; its size is what gets recorded on success.
     */
    final ArrayList list;
    final boolean uploadFlag;

    ReportCallback(MonitorManager manager, String key, ArrayList list, boolean uploadFlag) {
        this.manager = manager;
        this.key = key;
        this.list = list;
        this.uploadFlag = uploadFlag;
    }

    @Override
    public final void onFailure(RequestError requestError) {
        LogUtil.i("MonitorManager", "upload fail");
        manager.resetOnRequest(key);
    }

    @Override
    public final void onSuccess(JSONObject response, long timeCost) {
        LogUtil.i("MonitorManager", "response success");
        // Deletion is dispatched before the stats are recorded, and the MSG_DELETE it posts also
        // clears the in-flight flag.
        manager.dispatchDeleteAndReport(key, list, uploadFlag);
        SelfDataReport.getInstance()
                .recordEvent(key, MonitorWorker.MSG_INIT_WORK, list.size());
        SelfDataReport.getInstance()
                .recordCost(key, MonitorWorker.MSG_INIT_WORK, timeCost);
    }
}
