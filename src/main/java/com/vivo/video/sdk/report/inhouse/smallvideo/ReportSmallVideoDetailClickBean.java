/*
 * Stores param1, a mediaId, param3 and a status as strings, set in that order by the four-argument
 * constructor. Null arguments stay null and others go through String.valueOf, so a boolean status
 * true becomes "true".
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportSmallVideoDetailClickBean {

    public String param1;
    public String mediaId;
    public String param3;
    public String status;

    public ReportSmallVideoDetailClickBean() {
    }

    public ReportSmallVideoDetailClickBean(Object param1, Object mediaId, Object param3, Object status) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
        this.mediaId = mediaId == null ? null : String.valueOf(mediaId);
        this.param3 = param3 == null ? null : String.valueOf(param3);
        this.status = status == null ? null : String.valueOf(status);
    }

}
