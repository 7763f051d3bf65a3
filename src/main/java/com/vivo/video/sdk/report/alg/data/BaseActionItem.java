package com.vivo.video.sdk.report.alg.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 上报数据
 */
@Keep
public class BaseActionItem {
    /**
     * session id
     */
    @SerializedName("sess")
    public String sessionId;
    /**
     * 当前视频的ID
     */
    @SerializedName("item")
    public String itemId;
    /**
     * 刷新请求的请求ID
     */
    @SerializedName("req")
    public String reqId;
    /**
     * vivo视频场景标志
     *
     *
     * 1302：视频tab;
     * 1303：推荐tab;
     * 1301：关注;
     */
    @SerializedName("scen")
    public String sceneId;
    /**
     * traceId，用来做接入点标识
     */
    @SerializedName("tra")
    public String traceId;
    /**
     * 时间戳
     */
    @SerializedName("ts")
    public String timestamp;
}
