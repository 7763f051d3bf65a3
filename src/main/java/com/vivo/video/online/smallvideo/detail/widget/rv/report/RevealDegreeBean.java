/*
 * Gson payload mapping two public strings to the JSON keys angle and content_id; @Keep protects
 * them from shrinking.
 */
package com.vivo.video.online.smallvideo.detail.widget.rv.report;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 用于上传揭幕度
 */
@Keep
public class RevealDegreeBean {

    @SerializedName("angle")
    public String angle;

    @SerializedName("content_id")
    public String contentId;

}
