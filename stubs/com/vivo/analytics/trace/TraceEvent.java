/* Stand-in for the analytics SDK's trace event: an event id, its type and parameters, the time it was handled and where it came from. */
package com.vivo.analytics.trace;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TraceEvent {

    private String eventId;
    private int eventType;
    private Map<String, String> params;
    private long time = System.currentTimeMillis();
    private int originType;
    private int reportType;

    public TraceEvent() {
        this(null, 0, null);
    }

    public TraceEvent(String eventId, int eventType, Map<String, String> params) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /** The event as the JSON text that is stored and uploaded for the given app. */
    public String getData(String appId) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("eventId", eventId);
            json.put("type", eventType);
            json.put("time", time);
            json.put("originType", originType);
            json.put("reportType", reportType);
            json.put("params", new JSONObject(params));
        } catch (JSONException e) {
            // keys are fixed and values plain, so this does not happen
        }
        return json.toString();
    }
}
