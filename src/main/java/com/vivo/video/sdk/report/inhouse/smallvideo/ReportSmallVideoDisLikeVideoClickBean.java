/*
 * Stores report values as strings through three constructors, chosen by argument count. Each
 * converts non-null arguments with String.valueOf and leaves the rest null.
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportSmallVideoDisLikeVideoClickBean {

    public String videoId;
    public String uploaderId;
    public String param3;
    public String id;
    public String param4;

    public ReportSmallVideoDisLikeVideoClickBean() {
    }

    /**
     * Sets only videoId and uploaderId; param3, id and param4 stay null.
     */
    public ReportSmallVideoDisLikeVideoClickBean(Object videoId, Object uploaderId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
    }

    public ReportSmallVideoDisLikeVideoClickBean(Object videoId, Object uploaderId, Object param3) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.param3 = param3 == null ? null : String.valueOf(param3);
    }

    /**
     * Unlike the two- and three-argument forms, this one puts its first argument into id, not
     * videoId, so a bean built here has a null videoId.
     */
    public ReportSmallVideoDisLikeVideoClickBean(Object id, Object uploaderId, Object param3, Object param4) {
        this.id = id == null ? null : String.valueOf(id);
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.param3 = param3 == null ? null : String.valueOf(param3);
        this.param4 = param4 == null ? null : String.valueOf(param4);
    }

}
