package com.vivo.video.online.search.view.banner;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Report of a search home page billboard picture being shown or tapped.
 */
@Keep
public class OnlineSearchBillboardReportBean {

    @SerializedName("billboard_id")
    public String id;
    @SerializedName("position")
    public int position;

    public OnlineSearchBillboardReportBean(String id, int position) {
        this.id = id;
        this.position = position;
    }
}
