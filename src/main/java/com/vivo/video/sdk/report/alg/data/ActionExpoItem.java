/*
 * Entry type shared by UserModelData's exposure, like, dislike and complaint lists, adding slide
 * type and duration as strings.
 */
package com.vivo.video.sdk.report.alg.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 上报数据， 包含曝光，点赞，点踩，投诉视频
 */
@Keep
public class ActionExpoItem extends BaseActionItem {
    @SerializedName("st")
    public String slideType;
    @SerializedName("dur")
    public String duration;
}
