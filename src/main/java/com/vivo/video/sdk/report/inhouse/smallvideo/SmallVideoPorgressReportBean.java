package com.vivo.video.sdk.report.inhouse.smallvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class SmallVideoPorgressReportBean {

    public String reportContentId;

    public SmallVideoPorgressReportBean() {
    }

    public SmallVideoPorgressReportBean(Object reportContentId) {
        this.reportContentId = reportContentId == null ? null : String.valueOf(reportContentId);
    }

}
