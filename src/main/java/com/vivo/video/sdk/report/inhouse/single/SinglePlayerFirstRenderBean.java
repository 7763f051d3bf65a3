/*
 * Carries a video's content id, first-render time and stage time as strings for Gson. Each field
 * stays null until the caller sets it.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 单屏首次渲染耗时上报
 */
@Keep
public class SinglePlayerFirstRenderBean {
    @SerializedName("content_id")
    public String contentId; /* 视频的content_id */

    @SerializedName("first_render_time")
    public String firstRenderTime; /* 首次渲染耗时 */

    @SerializedName("stage_time")
    public String stageTime; /* 当前播放时长 */
}
