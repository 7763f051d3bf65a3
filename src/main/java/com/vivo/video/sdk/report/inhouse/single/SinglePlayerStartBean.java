/*
 * Carries a content id, start time and cache size as strings for Gson. All three stay null until
 * assigned.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 单屏启播缓存大小上报
 */
@Keep
public class SinglePlayerStartBean {
    @SerializedName("content_id")
    public String contentId; /* 视频的content_id */

    @SerializedName("start_time")
    public String startTime; /* 启播耗时 */

    @SerializedName("cache_size")
    public String cacheSize; /* 启播缓存大小 */
}
