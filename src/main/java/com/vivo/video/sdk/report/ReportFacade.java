package com.vivo.video.sdk.report;

import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video module's in-house reports: single events (one record each) and trace events (user
 * actions; jump events mark a page change), sent now or batched, through the analytics SDK. The
 * parameters are a report bean whose fields become the event's parameters, or a map.
 */
public class ReportFacade {

    /** Trace event types of the analytics SDK. */
    private static final int TRACE_NORMAL = 1;
    private static final int TRACE_JUMP = 2;

    private static volatile String sUserId;

    /** True until the app first comes back to the front within the same process. */
    public static boolean sIsColdStart = true;

    public static void setUserId(String userId) {
        sUserId = userId;
        VivoDataReport.getInstance().setUserTag(userId == null ? "" : userId);
    }

    /** The event id as the current host reports it. */
    public static String changeEventId(String eventId) {
        return eventId;
    }

    /** The report bean's fields (or a map's entries) as event parameters. */
    public static Map<String, String> getParamMap(Object params) {
        if (params == null) {
            return new HashMap<>();
        }
        if (params instanceof Map) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            return map;
        }
        return new HashMap<>(JsonUtils.toMap(params));
    }

    public static void onSingleDelayEvent(String eventId, Object params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        VivoDataReport.getInstance().onSingleDelayEvent(single(eventId, params));
    }

    public static void onSingleImmediateEvent(String eventId, Object params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        VivoDataReport.getInstance().onSingleImmediateEvent(single(eventId, params));
    }

    public static void onTraceDelayEvent(String eventId) {
        onTraceDelayEvent(eventId, null);
    }

    public static void onTraceDelayEvent(String eventId, Object params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        VivoDataReport.getInstance().onTraceDelayEvent(trace(eventId, TRACE_NORMAL, params));
    }

    /** Like {@link #onTraceDelayEvent(String, Object)}, with the parameters read off the caller's thread. */
    public static void onTraceDelayEventAysc(String eventId, Object params) {
        ThreadPools.getSerialExecutor().execute(() -> onTraceDelayEvent(eventId, params));
    }

    /** Sends a batch of trace events now. */
    public static void onTraceImediateEvent(List<TraceEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        VivoDataReport.getInstance().onTraceImediateEvent(events);
    }

    /** Queues a batch of trace events. */
    public static void onTraceDelayEvent(List<TraceEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        VivoDataReport.getInstance().onTraceDelayEvent(events);
    }

    public static void onTraceImediateEvent(String eventId) {
        onTraceImmediateEvent(eventId, null);
    }

    public static void onTraceImmediateEvent(String eventId, Object params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        VivoDataReport.getInstance().onTraceImediateEvent(trace(eventId, TRACE_NORMAL, params));
    }

    public static void onTraceJumpDelayEvent(String eventId, Object params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        VivoDataReport.getInstance().onTraceDelayEvent(trace(eventId, TRACE_JUMP, params));
    }

    public static void onTraceJumpImmediateEvent(String eventId, Object params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        VivoDataReport.getInstance().onTraceImediateEvent(trace(eventId, TRACE_JUMP, params));
    }

    /** Sends the batched events now. */
    public static void manualReport() {
        VivoDataReport.getInstance().manualReport();
    }

    private static SingleEvent single(String eventId, Object params) {
        return new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), null, withUser(params));
    }

    private static TraceEvent trace(String eventId, int type, Object params) {
        return new TraceEvent(eventId, type, withUser(params));
    }

    private static Map<String, String> withUser(Object params) {
        Map<String, String> map = getParamMap(params);
        String userId = sUserId;
        if (!TextUtils.isEmpty(userId) && !map.containsKey("userId")) {
            map.put("userId", userId);
        }
        return map;
    }
}
