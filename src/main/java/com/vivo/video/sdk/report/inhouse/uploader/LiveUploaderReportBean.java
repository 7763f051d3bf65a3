/*
 * Stores reportId, add, upId and param4 as strings, set in that order by the four-argument
 * constructor. A null argument stays null, and a boolean add of true becomes "true" through
 * String.valueOf.
 */
package com.vivo.video.sdk.report.inhouse.uploader;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class LiveUploaderReportBean {

    public String reportId;
    public String add;
    public String upId;
    public String param4;

    public LiveUploaderReportBean() {
    }

    public LiveUploaderReportBean(Object reportId, Object add, Object upId, Object param4) {
        this.reportId = reportId == null ? null : String.valueOf(reportId);
        this.add = add == null ? null : String.valueOf(add);
        this.upId = upId == null ? null : String.valueOf(upId);
        this.param4 = param4 == null ? null : String.valueOf(param4);
    }

}
