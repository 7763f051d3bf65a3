package com.vivo.video.sdk.report.inhouse.monitor;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportMonitorVideoBean {

    public String time;
    public String contentId;
    public String netWorkType;

    public ReportMonitorVideoBean() {
    }

    public ReportMonitorVideoBean(Object time, Object contentId, Object netWorkType) {
        this.time = time == null ? null : String.valueOf(time);
        this.contentId = contentId == null ? null : String.valueOf(contentId);
        this.netWorkType = netWorkType == null ? null : String.valueOf(netWorkType);
    }

}
