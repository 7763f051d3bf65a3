/*
 * Static helper that sends single and trace events to VivoDataReport. Each event's params object
 * is turned into a string map by JsonUtils and tagged with the current tab name under "tab_name",
 * so setTabName should be called before events meant for that tab. init3 hands the app context to
 * the SDK instance. When setDebugMode turns debugging on, each sent event is also written to the
 * log.
 */
package com.vivo.news.base.report;

import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.netlibrary.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报工具类
 */

public class DataReporter {
    /**
     * Holds the literal text "null" until a tab is set, and it is sent as-is in every event.
     */
    private static String tabName = "null";
    public static void setTabName(String tabName) {
        DataReporter.tabName = tabName;
    }
    /**
     * Switches both the SDK's debug output and the local event dumps below.
     */
    public static void setDebugMode(boolean debug) {
        VivoDataReport.setDebug(debug);
        debugEnabled = debug;
    }
    public static void init3(){
        VivoDataReport.getInstance().init(GlobalContext.get());
    }

    private static void initBaseLibrary() {
        AccountManager.getAccountInfo();
    }

    public static void reportSingleEvent(String eventId, Object params) {
        if (TextUtils.isEmpty(eventId)) {
            return ;
        }
        initBaseLibrary();

        Map<String, String> paramsMap = buildParams(params);
        // The send time in epoch milliseconds, as a string, becomes the event's start time; no
        // duration is given.
        String startTime = String.valueOf(System.currentTimeMillis());

        SingleEvent event = new SingleEvent(eventId, startTime, null, paramsMap);
        VivoDataReport.getInstance().onSingleDelayEvent(event);
        dumpSingleEvent(event);
    }

    public static void reportTrace(String eventId) {
        // Trace events sent through these shortcuts always use event type 1.
        reportTraceEvent(eventId, 1, null);
    }

    public static void reportTraceWithParams(String eventId, Object params) {
        reportTraceEvent(eventId, 1, params);
    }

    public static void reportTraceEvent(String eventId, int eventType, Object params) {
        if (TextUtils.isEmpty(eventId)) {
            return ;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Without params the map holds only the tab name; if JsonUtils returns null, the event is
        // sent with a null map and no tab name.
        if(params != null){
            paramsMap = JsonUtils.toMap(params);
        }
        if(paramsMap != null){
            paramsMap.put("tab_name", tabName);
        }

        TraceEvent event = new TraceEvent(eventId, eventType, paramsMap);
        VivoDataReport.getInstance().onTraceDelayEvent(event);
        dumpTraceEvent(event);
    }
    /**
     * Uses the same conversion as trace events, so with no params the result is just
     * {tab_name=<current tab>}.
     */
    public static Map<String, String> buildParams(Object params){
        Map<String, String> paramsMap = new HashMap<>();
        if(params != null){
            paramsMap = JsonUtils.toMap(params);
        }
        if(paramsMap != null){
            paramsMap.put("tab_name", tabName);
        }

        return paramsMap;
    }

    // use debug mode to print event;
    private static boolean debugEnabled;
    /**
     * Prints the event id and type, then one tab-separated key and value line per param; nothing
     * is printed unless debug mode was set.
     */
    private static void dumpTraceEvent(TraceEvent event) {
        if (!debugEnabled || event == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("eventId：").append(event.getEventId()).append(" taskType：")
                .append(event.getEventType()).append("\n");
        if (event.getParams() != null) {
            for (Map.Entry<String, String> en : event.getParams().entrySet()) {
                sb.append("\t" + en.getKey())
                        .append("\t" + en.getValue()).append("\n");
            }
        }
        HotNewsLog.logInfo("TRANCE_EVENT_DUMP", sb.toString() + "\n");
    }

    /**
     * Single-event dumps also include the duration, report type and start time.
     */
    private static void dumpSingleEvent(SingleEvent event) {
        if (!debugEnabled || event == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("eventId：").append(event.getEventId()).append(" duration：")
                .append(event.getDuration()).append(" reporttype：")
                .append(event.getReportType()).append(" startTime：")
                .append(event.getStartTime()).append("\n");
        if (event.getParams() != null) {
            for (Map.Entry<String, String> en : event.getParams().entrySet()) {
                sb.append("\t" + en.getKey())
                        .append("\t" + en.getValue()).append("\n");
            }
        }
        HotNewsLog.logInfo("TRANCE_SINGLE_DUMP", sb.toString() + "\n");
    }

}
