package com.vivo.video.sdk.report.inhouse.onlinevideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportNewMyBean {

    public String param1;

    public ReportNewMyBean() {
    }

    public ReportNewMyBean(Object param1) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
    }

}
