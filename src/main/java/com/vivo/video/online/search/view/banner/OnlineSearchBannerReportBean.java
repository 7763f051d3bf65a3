package com.vivo.video.online.search.view.banner;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Report of a search home page banner picture being shown or tapped.
 */
@Keep
public class OnlineSearchBannerReportBean {

    @SerializedName("topic_id")
    public String id;
    @SerializedName("position")
    public int position;

    public OnlineSearchBannerReportBean(String id, int position) {
        this.id = id;
        this.position = position;
    }
}
