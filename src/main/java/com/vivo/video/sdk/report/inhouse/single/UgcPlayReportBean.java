/*
 * Collects per-video stutter, buffering and play-failure figures as strings for Gson. Every field
 * starts null, so a caller must fill each one it wants sent. Counts and second totals are held as
 * text and must be converted before assignment.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Kept from shrinking so Gson can read the fields reflectively.
 */
@Keep
public class UgcPlayReportBean {
    /**
     * 播放发生卡顿次数
     */
    @SerializedName("caton_count")
    public String catonCount;
    /**
     * 播放发生卡顿时长(秒)
     */
    @SerializedName("caton_time")
    public String catonTime;
    /**
     * 加载缓冲耗时累计时长(秒)
     */
    @SerializedName("buff_time")
    public String buffTime;
    /**
     * 播放视频的content_id
     */
    @SerializedName("content_id")
    public String contentId;
    /**
     * 播放器失败打点的错误码
     */
    @SerializedName("play_fail_error_code")
    public String playFailErrorCode;
    /**
     * 不 seek 情况下播放发生卡顿次数
     */
    @SerializedName("no_seek_caton_count")
    public String noSeekCatonCount;
    /**
     * 不 seek 情况下播放发生卡顿时长（秒）
     */
    @SerializedName("no_seek_caton_time")
    public String noSeekCatonTime;
    /**
     * 不 seek 情况下网络问题导致的卡顿次数
     */
    @SerializedName("no_seek_network_count")
    public String noSeekNetworkCatonCount;
    /**
     * 不 seek 情况下解码问题导致的卡顿次数
     */
    @SerializedName("no_seek_codec_count")
    public String noSeekCodecCatonCount;
}
