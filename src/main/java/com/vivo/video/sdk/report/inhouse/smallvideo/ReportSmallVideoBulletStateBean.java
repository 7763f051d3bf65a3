package com.vivo.video.sdk.report.inhouse.smallvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportSmallVideoBulletStateBean {

    public String contentId;
    public String clickSwitchStatus;
    public String switchStatus;

    public ReportSmallVideoBulletStateBean() {
    }

}
