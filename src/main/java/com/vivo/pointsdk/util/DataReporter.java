/*
 * Sends analytics events through the analytics client's delayed single-event call. Each public
 * reporter turns its arguments into a string map under a fixed event id and hands it to sendEvent,
 * which stamps the current time. initReport sets up the client with a context.
 */
package com.vivo.pointsdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.single.SingleEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DataReporter {

    /**
     * 打点上报，入参：上报类型
     * 例：DataReporter.reportType(1);
     * @param type 任务目标类型
     */
    public static void reportType(int type) {
        sendEvent("00002|090", Collections.singletonMap("type", String.valueOf(type)));
    }

    /**
     * 打点上报，入参：上报类型和状态
     * 例：DataReporter.reportTypeState(1, 0);
     * @param type 任务目标类型
     * @param state 上报状态
     */
    public static void reportTypeState(int type, int state) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("state", String.valueOf(state));
        sendEvent("00003|090", params);
    }

    /**
     * widget_state is left out when negative and widget_bs when empty, while reason and
     * widget_bsnm are always sent. ReportCallback calls it with the uploaded count, a reason code
     * and the action id.
     */
    public static void reportWidgetState(int widgetState, int reason, int widgetBsnm, String widgetBs) {
        Map<String, String> params = new HashMap<>();
        if (widgetState >= 0) {
            params.put("widget_state", String.valueOf(widgetState));
        }
        params.put("reason", String.valueOf(reason));
        params.put("widget_bsnm", String.valueOf(widgetBsnm));
        if (!TextUtils.isEmpty(widgetBs)) {
            params.put("widget_bs", widgetBs);
        }

        sendEvent("00001|090", params);
    }

    /**
     * Any Throwable from initialisation is caught and only logged, so a missing or failing
     * analytics library does not stop the caller.
     */
    public static void initReport(Context context) {
        try {
            VivoDataReport.getInstance().initBySDK(context, "YOUR_APP_ID", "YOUR_APP_SECRET");
        } catch (Throwable e) {
            Logger.debug("DataReporter", "init vivo data report Exception", e);
        }
    }

    private static void sendEvent(String eventId, Map<String, String> params) {
        // Events with an empty id or null params are dropped without logging.
        if (TextUtils.isEmpty(eventId) || params == null) return;

        // The event time is the current epoch milliseconds as text, and the third argument is
        // null.
        SingleEvent event = new SingleEvent(
                eventId,
                String.valueOf(System.currentTimeMillis()),
                null,
                params);
        VivoDataReport.getInstance().onSingleDelayEventBySDK("YOUR_APP_ID", event);
    }
}
