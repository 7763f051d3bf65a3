package com.vivo.video.sdk.report.inhouse.monitor;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportMonitorBaseBean {

    public String totalTime;
    public String result;

    public ReportMonitorBaseBean() {
    }

    public ReportMonitorBaseBean(Object totalTime, Object result) {
        this.totalTime = totalTime == null ? null : String.valueOf(totalTime);
        this.result = result == null ? null : String.valueOf(result);
    }

}
