package com.vivo.video.player.floating.floatreport;

/**
 * Parameter of the floating-window reports: a kind (0 or 1) or a shown duration in ms.
 */
public class FloatingReportBean {
    public long value;

    public FloatingReportBean(long value) {
        this.value = value;
    }
}
