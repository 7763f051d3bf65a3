package com.vivo.video.sdk.report.inhouse.topic;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class NewEntranceReportBean {

    public String moduleId;
    public String contentType;
    public String h5Url;

    public NewEntranceReportBean() {
    }

    public NewEntranceReportBean(Object moduleId, Object contentType, Object h5Url) {
        this.moduleId = moduleId == null ? null : String.valueOf(moduleId);
        this.contentType = contentType == null ? null : String.valueOf(contentType);
        this.h5Url = h5Url == null ? null : String.valueOf(h5Url);
    }

}
