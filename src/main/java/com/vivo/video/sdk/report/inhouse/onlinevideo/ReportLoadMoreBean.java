package com.vivo.video.sdk.report.inhouse.onlinevideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportLoadMoreBean {

    public String param1;

    public ReportLoadMoreBean() {
    }

    public ReportLoadMoreBean(Object param1) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
    }

}
