/*
 * Carries fifteen parameters of a UGC video playback report; with only an empty constructor, every
 * field starts null and is assigned directly.
 */
package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class UgcVideoPlayerReportBean {

    public String requestId;
    public String algId;
    public String contentId;
    public String detailPageSource;
    public String fromChannelId;
    public String upId;
    public String upSource;
    public String detailPageEnterType;
    public String videoType;
    public String videoTime;
    public String playTime;
    public String curTime;
    public String firstReq;
    public String posId;
    public String playOverType;

    public UgcVideoPlayerReportBean() {
    }

}
