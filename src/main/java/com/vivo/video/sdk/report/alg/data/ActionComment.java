/*
 * Comment-action record for the algorithm report, adding duration, view count, comment count and
 * comment-like count, all as strings, to the BaseActionItem fields.
 */
package com.vivo.video.sdk.report.alg.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 上报数据
 *
 * 评论数据
 */
@Keep
public class ActionComment extends BaseActionItem {
    @SerializedName("dur")
    public String duration;
    @SerializedName("vc")
    public String viewCount;
    /**
     * 评论数
     */
    @SerializedName("cc")
    public String commentCount;
    /**
     * 点赞评论数
     */
    @SerializedName("clc")
    public String commentLikeCount;
}
