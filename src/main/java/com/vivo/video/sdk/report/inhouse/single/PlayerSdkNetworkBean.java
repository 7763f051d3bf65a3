package com.vivo.video.sdk.report.inhouse.single;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * player 网络请求耗时统计
 */
@Keep
public class PlayerSdkNetworkBean {
    /**
     * 启动请求
     */
    @SerializedName("request_start")
    public String requestStartTime = "-1";

    /**
     * 启动DNS解析
     */
    @SerializedName("dns_start")
    public String dnsStartTime = "-1";

    /**
     * 结束DNS解析
     */
    @SerializedName("dns_end")
    public String dnsEndTime = "-1";

    /**
     * 启动连接建立
     */
    @SerializedName("connect_start")
    public String connectStartTime = "-1";

    /**
     * 连接建立成功
     */
    @SerializedName("connect_end")
    public String connectEndTime = "-1";

    /**
     * 连接建立失败
     */
    @SerializedName("connect_failed")
    public String connectFailedTime = "-1";

    /**
     * 响应头接收起始时间
     */
    @SerializedName("rsp_header_start")
    public String responseHeaderStartTime = "-1";

    /**
     * 响应头接收结束时间
     */
    @SerializedName("rsp_header_end")
    public String responseHeaderEndTime = "-1";

    /**
     * 响应包体接收起始时间
     */
    @SerializedName("rsp_body_start")
    public String responseBodyStartTime = "-1";

    /**
     * 响应包体接收结束时间
     */
    @SerializedName("rsp_body_end")
    public String responseBodyEndTime = "-1";
    /**
     * range发起请求
     */
    @SerializedName("range_start")
    public String rangeStart = "-1";
    /**
     * range请求返回
     */
    @SerializedName("range_end")
    public String rangeEnd = "-1";
}
