package com.vivo.video.sdk.report.inhouse.vcard;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportApplySourceBean {

    public String reportFrom;

    public ReportApplySourceBean() {
    }

    public ReportApplySourceBean(Object reportFrom) {
        this.reportFrom = reportFrom == null ? null : String.valueOf(reportFrom);
    }

}
