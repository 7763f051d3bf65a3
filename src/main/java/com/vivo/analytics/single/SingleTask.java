/*
 * Holds one stored row of single-event data: row id, time as text, JSON body, stored byte size,
 * and a type. toEvent and getEventId parse the JSON again on every call, and nothing is cached.
 */
package com.vivo.analytics.single;

import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.ParamsUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SingleTask {
    private String eventTime;
    private int rowId;
    private int dataSize;
    private String json;
    /**
     * Stays 11 unless setType changes it. reportSingleDataList collects event ids only for type
     * 10.
     */
    private int type = 11;

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getDataSize() {
        return this.dataSize;
    }

    public final void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * Callers parse this with Long.parseLong, so it must hold a numeric string.
     */
    public final String getTime() {
        return this.eventTime;
    }

    public final void setTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public final int getRowId() {
        return this.rowId;
    }

    public final void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public final String getJson() {
        return this.json;
    }

    public final void setJson(String json) {
        this.json = json;
    }

    /**
     * Returns null when there is no JSON. Fields are read in order, so on a parse error or a
     * missing key the values read so far are kept and the rest stay empty. A missing "params"
     * throws last, which leaves the map empty.
     */
    public final SingleEvent toEvent() {
        if (this.json != null) {
            HashMap map = new HashMap();
            String eventId = "";
            String startTime = "";
            String duration = "";
            try {
                JSONObject eventJson = new JSONObject(this.json);
                eventId = eventJson.getString("event_id");
                startTime = eventJson.getString("start_time");
                duration = eventJson.getString("duration");
                map.putAll(ParamsUtil.parseParams(eventJson.getJSONObject("params")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.e("SingleTask", eventId + "-" + startTime + "-" + duration + "-" + map);
            return new SingleEvent(eventId, startTime, duration, map);
        }
        return null;
    }

    /**
     * Returns null when the JSON is null, cannot be parsed, or has no "event_id".
     */
    public final String getEventId() {
        if (this.json != null) {
            try {
                return new JSONObject(this.json).getString("event_id");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final String toString() {
        return "SingleTask{id=" + this.rowId + ", time='" + this.eventTime + '\'' + ", tasks='" + this.json + '\'' + ", size=" + this.dataSize + '}';
    }
}
