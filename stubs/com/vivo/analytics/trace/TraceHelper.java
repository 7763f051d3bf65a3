/* Stand-in for the analytics SDK's trace session: a session id and start time, and the trace events uploaded together in it. */
package com.vivo.analytics.trace;

import com.vivo.analytics.util.CommonParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TraceHelper {

    private final String sessionId = UUID.randomUUID().toString();
    private final long startTime = System.currentTimeMillis();
    private final List<TraceEvent> events;

    /** A new session with no events yet (the session row of the single-event store). */
    public TraceHelper(byte kind) {
        this(new ArrayList<TraceEvent>());
    }

    TraceHelper(List<TraceEvent> events) {
        this.events = events;
    }

    public List<TraceEvent> getEvents() {
        return events;
    }

    /** The session itself: its id, start time and app. */
    public String buildSessionData(String appId) {
        JSONObject json = new JSONObject();
        try {
            json.put("session_id", sessionId);
            json.put("start_time", startTime);
            json.put("appId", appId);
        } catch (JSONException e) {
            // fixed keys
        }
        return json.toString();
    }

    public String getSessionTask(String appId) {
        return buildSessionData(appId);
    }

    /** The upload body: the session, the common parameters and every event. */
    public String toSessionJson(String appId) {
        try {
            JSONObject json = new JSONObject(buildSessionData(appId));
            Map<String, String> common = CommonParams.getParams(appId);
            json.put("common", new JSONObject(common));
            JSONArray list = new JSONArray();
            for (TraceEvent event : events) {
                list.put(new JSONObject(event.getData(appId)));
            }
            json.put("events", list);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public String getData(String appId) {
        return toSessionJson(appId);
    }
}
