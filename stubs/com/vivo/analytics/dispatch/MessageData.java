/* Stand-in for the analytics SDK's worker message: the app id it is for, a create type, and the event, stored tasks, trace events or trace session it carries. */
package com.vivo.analytics.dispatch;

import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.single.SingleTask;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.trace.TraceHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageData {

    private final String appId;
    private final int type;
    private final SingleEvent event;
    private ArrayList<SingleTask> tasks;
    private List<TraceEvent> traceEvents;
    private TraceHelper traceHelper;

    public MessageData(String appId) {
        this(appId, 0, null);
    }

    public MessageData(String appId, SingleEvent event) {
        this(appId, 0, event);
    }

    public MessageData(String appId, int type, SingleEvent event) {
        this.appId = appId;
        this.type = type;
        this.event = event;
    }

    public String getAppId() {
        return appId;
    }

    /** The app id, under the name the monitor worker uses. */
    public String getKey() {
        return appId;
    }

    public int getType() {
        return type;
    }

    public SingleEvent getEvent() {
        return event;
    }

    /** The single event, or else the trace session, the message carries. */
    public Object getData() {
        return event != null ? event : traceHelper;
    }

    public ArrayList<SingleTask> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<SingleTask> tasks) {
        this.tasks = tasks;
    }

    public void setSingleTasks(ArrayList<SingleTask> tasks) {
        this.tasks = tasks;
    }

    public List<TraceEvent> getTraceEvents() {
        return traceEvents;
    }

    public void setTraceEvents(List<TraceEvent> traceEvents) {
        this.traceEvents = traceEvents;
    }

    public void setTraceHelper(TraceHelper traceHelper) {
        this.traceHelper = traceHelper;
    }
}
