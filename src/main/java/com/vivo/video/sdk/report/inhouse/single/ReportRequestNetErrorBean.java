/*
 * Stores a url, an error code and param1, param4 and param5 as strings. The five-argument
 * constructor fills all of them, keeping null as null and passing anything else through
 * String.valueOf, so the int 500 becomes "500".
 */
package com.vivo.video.sdk.report.inhouse.single;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportRequestNetErrorBean {

    public String param1;
    public String url;
    public String errorCode;
    public String param4;
    public String param5;

    public ReportRequestNetErrorBean() {
    }

    public ReportRequestNetErrorBean(Object param1, Object url, Object errorCode, Object param4, Object param5) {
        this.param1 = param1 == null ? null : String.valueOf(param1);
        this.url = url == null ? null : String.valueOf(url);
        this.errorCode = errorCode == null ? null : String.valueOf(errorCode);
        this.param4 = param4 == null ? null : String.valueOf(param4);
        this.param5 = param5 == null ? null : String.valueOf(param5);
    }

}
