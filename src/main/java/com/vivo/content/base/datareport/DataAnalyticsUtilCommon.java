package com.vivo.content.base.datareport;

import java.util.Map;

/**
 * Compatibility-monitor events (video status, feed list requests) go out at once through the
 * monitor channel of DataReporter.
 */
public class DataAnalyticsUtilCommon {

    public static void common(String eventId, Map<String, String> params) {
        DataReporter.reportMonitorImmediate(eventId, null, params);
    }
}
