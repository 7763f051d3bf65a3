/*
 * Carries a content id, redirect time and stage time as strings for Gson. All three stay null
 * until the caller assigns them.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 单屏切流上报
 */
@Keep
public class SinglePlayerRedirectBean {
    @SerializedName("content_id")
    public String contentId; /* 视频的content_id */

    @SerializedName("redirect_time")
    public String redirectTime; /* 切流耗时 */

    @SerializedName("stage_time")
    public String stageTime; /* 当前播放时长 */
}
