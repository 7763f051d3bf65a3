/* Stand-in for the analytics SDK's trace store: the trace events of each app waiting for upload, the sessions built from them, and the trace id and last event ids handed to pierce callbacks. */
package com.vivo.analytics.trace;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.analytics.util.ReportConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TraceManager {

    private static final String PREFS = "vivo_analytics_trace";
    private static final String TRACE_ID_KEY = "trace_id";
    private static final TraceManager INSTANCE = new TraceManager();

    private final Map<String, List<TraceEvent>> pending = new ConcurrentHashMap<>();
    private final Map<String, String> lastEvents = new ConcurrentHashMap<>();

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public void init(String appId, Context context) {
        initTrace(appId);
    }

    public void initTrace(String appId) {
        events(appId);
    }

    /** Queues the events and answers how many wait now. */
    public int addTraceEvents(String appId, List<TraceEvent> added) {
        List<TraceEvent> list = events(appId);
        synchronized (list) {
            list.addAll(added);
            return list.size();
        }
    }

    public void saveEvents(String appId, List<TraceEvent> saved) {
        addTraceEvents(appId, saved);
    }

    public int getCount(String appId) {
        List<TraceEvent> list = events(appId);
        synchronized (list) {
            return list.size();
        }
    }

    /** The oldest waiting events, up to the app's upload size. */
    public TraceHelper buildSession(String appId) {
        List<TraceEvent> list = events(appId);
        int upSize = ReportConfigManager.getInstance().getConfig(appId).getUpSize();
        synchronized (list) {
            return new TraceHelper(new ArrayList<>(list.subList(0, Math.min(upSize, list.size()))));
        }
    }

    public TraceHelper buildImmediateSession(String appId, List<TraceEvent> immediate) {
        return new TraceHelper(new ArrayList<>(immediate));
    }

    /** The session was uploaded: its events leave the queue. */
    public void deleteSession(String appId, TraceHelper session) {
        List<TraceEvent> list = events(appId);
        synchronized (list) {
            list.removeAll(session.getEvents());
        }
    }

    /** The queue is full: the oldest events go, so one upload's worth is left. */
    public void clearSession(String appId) {
        List<TraceEvent> list = events(appId);
        int upSize = ReportConfigManager.getInstance().getConfig(appId).getUpSize();
        synchronized (list) {
            if (list.size() > upSize) {
                list.subList(0, list.size() - upSize).clear();
            }
        }
    }

    public void discardTraces(String appId) {
        List<TraceEvent> list = events(appId);
        synchronized (list) {
            list.clear();
        }
    }

    public void clearAppTraces(String appId) {
        pending.remove(appId);
        lastEvents.remove(appId);
    }

    public void cacheEvent(String appId, String eventId) {
        lastEvents.put(appId, eventId);
    }

    public void storeTraceId(Context context, String traceId) {
        prefs(context).edit().putString(TRACE_ID_KEY, traceId).apply();
    }

    public String getTraceId(Context context) {
        return prefs(context).getString(TRACE_ID_KEY, "");
    }

    /** The trace id, and the last event id of each app. */
    public Map<String, String> getPierceParams(Context context) {
        Map<String, String> params = new HashMap<>(lastEvents);
        params.put(TRACE_ID_KEY, getTraceId(context));
        return params;
    }

    private List<TraceEvent> events(String appId) {
        List<TraceEvent> list = pending.get(appId);
        if (list == null) {
            list = new ArrayList<>();
            List<TraceEvent> previous = ((ConcurrentHashMap<String, List<TraceEvent>>) pending).putIfAbsent(appId, list);
            if (previous != null) {
                list = previous;
            }
        }
        return list;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
