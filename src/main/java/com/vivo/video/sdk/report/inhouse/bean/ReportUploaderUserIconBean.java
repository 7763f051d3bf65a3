package com.vivo.video.sdk.report.inhouse.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportUploaderUserIconBean {

    public String videoId;
    public String uploaderId;
    public String authorType;

    public ReportUploaderUserIconBean() {
    }

    public ReportUploaderUserIconBean(Object videoId, Object uploaderId, Object authorType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.authorType = authorType == null ? null : String.valueOf(authorType);
    }

}
