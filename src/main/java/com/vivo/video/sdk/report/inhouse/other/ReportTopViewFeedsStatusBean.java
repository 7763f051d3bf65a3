package com.vivo.video.sdk.report.inhouse.other;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportTopViewFeedsStatusBean {

    public String adUuid;
    public String positionId;
    public String token;
    public String materialId;
    public String isShow;
    public String showReason;

    public ReportTopViewFeedsStatusBean() {
    }

}
