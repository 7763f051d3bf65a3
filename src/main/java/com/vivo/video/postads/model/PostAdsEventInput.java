package com.vivo.video.postads.model;

import android.support.annotation.Keep;

/** Reports one ad event (exposure, click, close, ...) of an ad request. */
@Keep
public class PostAdsEventInput {
    public String requestId;
    public int event;
    public long playTime;

    public PostAdsEventInput(String requestId, int event) {
        this.requestId = requestId;
        this.event = event;
    }

    public PostAdsEventInput(String requestId, int event, long playTime) {
        this(requestId, event);
        this.playTime = playTime;
    }
}
