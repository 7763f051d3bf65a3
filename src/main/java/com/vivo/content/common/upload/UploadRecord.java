/*
 * Describes one failed report kept for resending: when it first failed, how often it was tried,
 * how to send it again, and the retry settings taken from its CacheConfig.
 */
package com.vivo.content.common.upload;

import java.util.Map;

/**
 * 上报缓存的数据
 */
public class UploadRecord {

    /**
     * 上报失败开始时间
     */
    public long failTime;

    /**
     * 上报失败上报次数
     */
    public int totalTryNum;

    /**
     * 上报地址
     */
    public String url;

    /**
     * 取值同 Request.Method，代表上报时使用的方式，GET or POST
     */
    public int requestType;

    /**
     * 请求参数
     */
    public Map<String, String> params;

    /**
     * 最大尝试次数
     */
    public int maxTryNum;

    /**
     * 等待响应的最大时间
     */
    public int timeOutMs;

    /**
     * 指数因子
     */
    public float backoffMult;

    /***
     * 最大尝试时间，单位毫秒
     */
    public long maxKeepTime;

    /**
     * 上报内容大小
     */
    public long size;

    /**
     * 上一次尝试上报的时间
     */
    public long lastTryTime;

    /**
     * StrictUploader's failure handler never sets size or lastTryTime, so the records it builds
     * print 0 for both.
     */
    @Override
    public String toString() {
        return "UpData{" +
                "failTime=" + failTime +
                ", totalTryNum=" + totalTryNum +
                ", url='" + url + '\'' +
                ", requestType=" + requestType +
                ", params=" + params +
                ", maxTryNum=" + maxTryNum +
                ", timeOutMs=" + timeOutMs +
                ", backoffMult=" + backoffMult +
                ", maxKeepTime=" + maxKeepTime +
                ", size=" + size +
                ", lastTryTime=" + lastTryTime +
                '}';
    }
}
