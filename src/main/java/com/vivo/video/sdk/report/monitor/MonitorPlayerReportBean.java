/*
 * Stores either param1 and param2, or callerInfo, param2 and param3, chosen by constructor
 * argument count. param2 is shared by both forms, and skipped fields stay null.
 */
package com.vivo.video.sdk.report.monitor;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class MonitorPlayerReportBean {

    public String param1;
    public String param2;
    public String callerInfo;
    public String param3;

    public MonitorPlayerReportBean() {
    }

    /**
     * An int second argument such as 2 is boxed and stored as "2".
     */
    public MonitorPlayerReportBean(Object param1, Object param2) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
        this.param2 = param2 == null ? null : String.valueOf(param2);
    }

    public MonitorPlayerReportBean(Object callerInfo, Object param2, Object param3) {
        this.callerInfo = callerInfo == null ? null : String.valueOf(callerInfo);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.param3 = param3 == null ? null : String.valueOf(param3);
    }

}
