/*
 * Stores either param1 alone or a videoType and type pair as strings, picked by the constructor's
 * argument count. Fields the chosen constructor skips stay null, and null arguments stay null.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportSmallVideoRefreshBean {

    public String param1;
    public String videoType;
    public String type;

    public ReportSmallVideoRefreshBean() {
    }

    public ReportSmallVideoRefreshBean(Object param1) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
    }

    public ReportSmallVideoRefreshBean(Object videoType, Object type) {
        this.videoType = videoType == null ? null : String.valueOf(videoType);
        this.type = type == null ? null : String.valueOf(type);
    }

}
