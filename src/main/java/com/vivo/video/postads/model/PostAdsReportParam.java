package com.vivo.video.postads.model;

/** Extra data of a reported ad event: how long the ad played. */
public class PostAdsReportParam {
    public long playTime;

    public PostAdsReportParam(long playTime) {
        this.playTime = playTime;
    }
}
