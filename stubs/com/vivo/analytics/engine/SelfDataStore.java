/*
 * Stand-in for the analytics SDK's self-data store: counts, per app id and event type, the events
 * the SDK recorded, delayed, skipped, created and the data they cost, and hands each count over as
 * one self-data event (codes 1 to 5) when the SDK collects them for its upload; the HTTP errors
 * saved for upload it hands over once each, as self-data events of code 9.
 */
package com.vivo.analytics.engine;

import android.content.Context;

import com.vivo.analytics.single.SingleEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfDataStore {

    private static SelfDataStore instance;
    /** Record kind's event code -> app id -> event type -> count (or bytes, for the cost). */
    private final Map<String, Map<String, Map<Integer, Long>>> counts = new HashMap<>();
    private final List<SingleEvent> httpErrors = new ArrayList<>();

    public static synchronized SelfDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new SelfDataStore();
        }
        return instance;
    }

    public void recordEvent(String appId, int eventType, int count) {
        add(SelfDataEventCodes.EVENT_CODE_1, appId, eventType, count);
    }

    public void recordDelayed(String appId, int eventType, int count) {
        add(SelfDataEventCodes.EVENT_CODE_2, appId, eventType, count);
    }

    public void recordSkipped(String appId, int eventType, int count) {
        add(SelfDataEventCodes.EVENT_CODE_3, appId, eventType, count);
    }

    public void recordCreate(String appId, int eventType, int count) {
        add(SelfDataEventCodes.EVENT_CODE_4, appId, eventType, count);
    }

    public void recordCost(String appId, int eventType, long dataCost) {
        add(SelfDataEventCodes.EVENT_CODE_5, appId, eventType, dataCost);
    }

    public List<SingleEvent> getEventRecords(String appId) {
        return take(SelfDataEventCodes.EVENT_CODE_1, appId);
    }

    public List<SingleEvent> getDelayedRecords(String appId) {
        return take(SelfDataEventCodes.EVENT_CODE_2, appId);
    }

    public List<SingleEvent> getSkippedRecords(String appId) {
        return take(SelfDataEventCodes.EVENT_CODE_3, appId);
    }

    public List<SingleEvent> getCreateRecords(String appId) {
        return take(SelfDataEventCodes.EVENT_CODE_4, appId);
    }

    public List<SingleEvent> getCostRecords(String appId) {
        return take(SelfDataEventCodes.EVENT_CODE_5, appId);
    }

    /** HTTP errors saved for upload, each handed over once. */
    public synchronized List<SingleEvent> getPendingEvents() {
        List<SingleEvent> events = new ArrayList<>(httpErrors);
        httpErrors.clear();
        return events;
    }

    public synchronized void saveHttpErrors(List<ReportEvent> errors) {
        String now = String.valueOf(System.currentTimeMillis());
        for (ReportEvent error : errors) {
            Map<String, String> params = new HashMap<>();
            params.put("appId", error.getAppId());
            params.put("error", error.toString());
            httpErrors.add(new SingleEvent(SelfDataEventCodes.EVENT_CODE_9, now, SelfDataReport.DEFAULT_FLAG, params));
        }
    }

    private synchronized void add(String code, String appId, int eventType, long amount) {
        Map<String, Map<Integer, Long>> byApp = counts.get(code);
        if (byApp == null) {
            byApp = new HashMap<>();
            counts.put(code, byApp);
        }
        Map<Integer, Long> byType = byApp.get(appId);
        if (byType == null) {
            byType = new HashMap<>();
            byApp.put(appId, byType);
        }
        Long sum = byType.get(eventType);
        byType.put(eventType, (sum != null ? sum : 0L) + amount);
    }

    private synchronized List<SingleEvent> take(String code, String appId) {
        List<SingleEvent> events = new ArrayList<>();
        Map<String, Map<Integer, Long>> byApp = counts.get(code);
        Map<Integer, Long> byType = byApp != null ? byApp.remove(appId) : null;
        if (byType != null) {
            String now = String.valueOf(System.currentTimeMillis());
            for (Map.Entry<Integer, Long> entry : byType.entrySet()) {
                Map<String, String> params = new HashMap<>();
                params.put("appId", appId);
                params.put("type", String.valueOf(entry.getKey()));
                params.put("count", String.valueOf(entry.getValue()));
                events.add(new SingleEvent(code, now, SelfDataReport.DEFAULT_FLAG, params));
            }
        }
        return events;
    }
}
