/*
 * Uploader record used by UserModelData's opened-uploader and liked-uploader lists, adding
 * uploader id, exposure count and duration to the base fields.
 */
package com.vivo.video.sdk.report.alg.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 上报数据
 *
 *  上游列表，'up'表示上游id。
 */
@Keep
public class ActionUploader extends BaseActionItem {
    @SerializedName("up")
    public String uploaderId;
    /**
     * 视频曝光数
     */
    @SerializedName("ec")
    public String expoCount;
    /**
     * 时长
     */
    @SerializedName("dur")
    public String duration;
}
