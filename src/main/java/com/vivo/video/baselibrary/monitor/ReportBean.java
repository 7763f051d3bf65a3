package com.vivo.video.baselibrary.monitor;

/**
 * One cached monitor record: when, what, the exception flag, the operation type and extra text.
 */
public class ReportBean {
    public String time;
    public String content;
    public int ex;
    public int oprateType;
    public String reportExt;

    public ReportBean(String time, String content, int ex, int oprateType, String reportExt) {
        this.time = time;
        this.content = content;
        this.ex = ex;
        this.oprateType = oprateType;
        this.reportExt = reportExt;
    }
}
