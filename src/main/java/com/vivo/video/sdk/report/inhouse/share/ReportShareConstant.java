package com.vivo.video.sdk.report.inhouse.share;

/**
 * Event ids of the share dialog reports.
 */
public class ReportShareConstant {
    public static final String EVENT_SHARE_SMALL_SHOW_CLICK = "013|006|01|051";
    public static final String EVENT_SHARE_NEGATIVE_SHOW = "013|007|02|051";
    public static final String EVENT_SHARE_NEGATIVE_CLICK = "013|007|01|051";
}
