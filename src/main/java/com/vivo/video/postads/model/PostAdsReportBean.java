package com.vivo.video.postads.model;

import android.support.annotation.Keep;

/** Report fields of an ad event. */
@Keep
public class PostAdsReportBean {
    public String adId;
    public String adType;
    /** 0 muted, 1 sound on. */
    public int voiceStatus;

    public PostAdsReportBean(String adId, int style) {
        this.adId = adId;
        this.adType = String.valueOf(style);
    }

    public PostAdsReportBean(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }
}
