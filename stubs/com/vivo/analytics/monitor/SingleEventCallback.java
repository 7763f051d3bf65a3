/* Stand-in for the analytics SDK's answer handler of one monitor event sent at once: kept for the delayed monitor upload when it fails. */
package com.vivo.analytics.monitor;

import com.vivo.analytics.http.DataLoadListener;
import com.vivo.analytics.http.RequestError;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.util.LogUtil;

import org.json.JSONObject;

final class SingleEventCallback implements DataLoadListener {

    private final MonitorManager manager;
    private final String appId;
    private final SingleEvent event;

    SingleEventCallback(MonitorManager manager, String appId, SingleEvent event) {
        this.manager = manager;
        this.appId = appId;
        this.event = event;
    }

    @Override
    public void onSuccess(JSONObject result, long cost) {
        LogUtil.i("MonitorManager", "monitor event sent: " + event.getEventId());
    }

    @Override
    public void onFailure(RequestError error) {
        manager.addEvent2(appId, event);
    }
}
