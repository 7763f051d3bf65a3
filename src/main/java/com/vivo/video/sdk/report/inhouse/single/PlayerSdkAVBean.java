package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * player 开始到准备耗时
 */
@Keep
public class PlayerSdkAVBean {
    /**
     * 开始准备耗时
     */
    @SerializedName("start_play")
    public String startPlayTime = "-1";
    /**
     * 起始嗅探
     */
    @SerializedName("sniff_start")
    public String sniffVideoStartTime = "-1";

    /**
     * 结束嗅探
     */
    @SerializedName("sniff_end")
    public String sniffVideoEndTime = "-1";

    /**
     * 可以播放
     */
    @SerializedName("on_prepared")
    public String onPreparedTime = "-1";

    /**
     * 开始视频解码
     */
    @SerializedName("decode_v_start")
    public String decodeVideoStartTime = "-1";

    /**
     * 结束视频解码
     */
    @SerializedName("decode_v_end")
    public String decodeVideoEndTime = "-1";

    /**
     * 开始音频解码
     */
    @SerializedName("decode_a_start")
    public String decodeAudioStartTime = "-1";

    /**
     * 结束音频解码
     */
    @SerializedName("decode_a_end")
    public String decodeAudioEndTime = "-1";

    /**
     * 首帧耗时
     */
    @SerializedName("first_frame")
    public String firstFrameTime = "-1";
}
