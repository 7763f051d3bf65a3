/*
 * Holds proxy timing values for one playback as strings. Each starts at "-1" until set and is
 * written by Gson under its key.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Kept from shrinking so Gson can still reach it by reflection.
 */
@Keep
public class PlayerSdkProxyBean {
    /**
     * 代理开始播放
     */
    @SerializedName("proxy_start")
    public String proxyStartPlay = "-1";
    /**
     * 代理准备就绪
     */
    @SerializedName("proxy_ready")
    public String proxyReady = "-1";
    /**
     * 代理播放结束
     */
    @SerializedName("proxy_finish")
    public String proxyFinished = "-1";
    /**
     * 代理播放失败(错误原因)
     */
    @SerializedName("proxy_error")
    public String proxyError = "-1";
}
