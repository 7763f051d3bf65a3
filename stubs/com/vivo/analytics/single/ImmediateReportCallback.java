/* Stand-in for the analytics SDK's answer handler of one immediate single event: counted when sent, kept for the delayed upload when not. */
package com.vivo.analytics.single;

import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.http.DataLoadListener;
import com.vivo.analytics.http.RequestError;
import com.vivo.analytics.util.LogUtil;

import org.json.JSONObject;

final class ImmediateReportCallback implements DataLoadListener {

    /** Self-data code of immediate single events (the delayed ones use 101). */
    private static final int EVENT_TYPE_IMMEDIATE = 100;

    private final SingleManager manager;
    private final String appId;
    private final SingleEvent event;
    private final String url;

    ImmediateReportCallback(SingleManager manager, String appId, SingleEvent event, String url) {
        this.manager = manager;
        this.appId = appId;
        this.event = event;
        this.url = url;
    }

    @Override
    public void onSuccess(JSONObject result, long cost) {
        SelfDataReport.getInstance().recordEvent(appId, EVENT_TYPE_IMMEDIATE, 1);
        SelfDataReport.getInstance().recordCost(appId, EVENT_TYPE_IMMEDIATE, cost);
    }

    @Override
    public void onFailure(RequestError error) {
        LogUtil.i("SingleManager", "immediate upload to " + url + " failed (" + error.getErrorCode() + "), kept for the delayed upload");
        manager.addEvent3(appId, event, 1);
    }
}
