/* Stand-in for the analytics SDK's single event: an event id, its start time and duration (as the app passes them) and its parameters. */
package com.vivo.analytics.single;

import java.util.HashMap;
import java.util.Map;

public class SingleEvent {

    private String eventId;
    private String startTime;
    private String duration;
    private Map<String, String> params;
    private int reportType;

    public SingleEvent() {
        this(null, null, null, null);
    }

    public SingleEvent(String eventId, String startTime, String duration, Map<String, String> params) {
        this.eventId = eventId;
        this.startTime = startTime;
        this.duration = duration;
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public String getEventId() {
        return eventId;
    }

    /** The start time in milliseconds; 0 when it was not given as a number. */
    public long getStartTime() {
        return toLong(startTime);
    }

    /** The duration in milliseconds; 0 when it was not given as a number. */
    public long getDuration() {
        return toLong(duration);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
