/*
 * Aggregates a full playback report for Gson as one JSON object: a content id, a list of network
 * timing beans, one AV timing bean, one proxy bean and a list of state beans.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了上报的所有字段
 */
@Keep
public class SinglePlayerFullBean {
    /**
     * Matches the "-1" placeholder that the nested beans use for unset values.
     */
    public static final String DEFAULT_STRING = "-1";

    @SerializedName("content_id")
    public String contentId;

    /**
     * 网络耗时
     */
    @SerializedName("network_info")
    public List<PlayerSdkNetworkBean> playSDKNetworkBeans = new ArrayList<PlayerSdkNetworkBean>();

    /**
     * 播放器耗时
     */
    @SerializedName("av_info")
    public PlayerSdkAVBean playerSdkAVBean = new PlayerSdkAVBean();

    /**
     * 播放器代理的时间
     */
    @SerializedName("proxy_info")
    public PlayerSdkProxyBean playerSdkProxyBean = new PlayerSdkProxyBean();

    /**
     * 播放器状态
     */
    @SerializedName("state_info")
    public List<PlayerStateBean> playerSdkStateBeans = new ArrayList<PlayerStateBean>();
}
