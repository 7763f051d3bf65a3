/*
 * Stores an uploader id and param2, and with the four-argument constructor also param3 and param4.
 * Non-null arguments go through String.valueOf and null ones stay null.
 */
package com.vivo.video.sdk.report.inhouse.uploader;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class AttentionUpListReportBean {

    public String uploaderId;
    public String param2;
    public String param3;
    public String param4;

    public AttentionUpListReportBean() {
    }

    /**
     * param3 and param4 stay null, the same result as passing null for them to the four-argument
     * form.
     */
    public AttentionUpListReportBean(Object uploaderId, Object param2) {
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
    }

    public AttentionUpListReportBean(Object uploaderId, Object param2, Object param3, Object param4) {
        this.uploaderId = uploaderId == null ? null : String.valueOf(uploaderId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.param3 = param3 == null ? null : String.valueOf(param3);
        this.param4 = param4 == null ? null : String.valueOf(param4);
    }

}
