/* Stand-in for the analytics SDK's monitor channel config: the monitor events follow the app's report config and go to its delayed single-event URL. */
package com.vivo.analytics.monitor;

import android.content.Context;

import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.util.ReportConfigManager;

public class MonitorConfig {

    private final String appId;

    MonitorConfig(String appId) {
        this.appId = appId;
    }

    /** The app's current report config, which a config refresh replaces. */
    private ReportConfig reportConfig() {
        return ReportConfigManager.getInstance().getConfig(appId);
    }

    public long getDataExpiration() {
        return reportConfig().getDataExpiration();
    }

    public long getDelayReportTime() {
        return reportConfig().getDelayTime();
    }

    public int getEventType(String eventId, int defType) {
        return reportConfig().getEventType(eventId, defType);
    }

    public int getMaxSize() {
        return reportConfig().getMaxSize();
    }

    public int getUpSize() {
        return reportConfig().getUpSize();
    }

    public String getMonitorUrl() {
        return reportConfig().getSingleDelayUrl();
    }

    public boolean isBlackEventId(String eventId) {
        return reportConfig().isInBlackList(eventId);
    }

    public boolean isForbid() {
        return reportConfig().isForbidden();
    }

    public boolean isNetworkLimited(Context context) {
        return reportConfig().isNetworkLimited(context);
    }
}
