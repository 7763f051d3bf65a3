/*
 * Holds one report address for an ad, together with its delivery bookkeeping: how many times it
 * was sent, how many sends succeeded, when it was last requested and how many retries it has had.
 * fillFromJson loads the address fields from a JSON object and zeroes the progress counters, while
 * plain getters and setters expose the rest. The class is Serializable, so every field type added
 * here must also be serializable for instances to be written out.
 */
package com.vivo.adsdk.common.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Used for keeping the urls which is reported to the server
 */
public class ADReportUrl implements Serializable {

    /**
     * 上报地址类型
     */
    private int type;

    private int level;

    /**
     * 已发送的次数
     */
    private int sendCount = 0;

    // 请求上报的url
    private String url = "";

    /**
     * 已上报成功次数
     */
    private int reportedCount;

    /**
     * 上次请求时间
     */
    private long lastReportTime = 0;

    /**
     * 重试次数
     */
    private int retryTimes = 0;

    private float touchX = -1;

    private float touchY = -1;

    private String downloadUrl;

    private String reportParam = "";

    /**
     * 上报的场景
     */
    private int scene = 0;

    private int reportStatus = 0;

    /**
     * 上报标记
     */
    private int reportFlag = 0;

    /**
     * 上报方式
     */
    private int reportMode = 0;

    private String deepLink;
    private String fallbackUrl;

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReportedCount() {
        return reportedCount;
    }

    public void setReportedCount(int reportedCount) {
        this.reportedCount = reportedCount;
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * Reads type, level and url with the parser's own defaults and reads scene with an explicit
     * default of 0. It then clears reportedCount, retryTimes and lastReportTime so a reused object
     * restarts its delivery history; sendCount, the touch values, the links and the other fields
     * keep whatever they held.
     */
    public void fillFromJson(JSONObject json) {
        type = JsonParserUtil.getInt("type", json);
        level = JsonParserUtil.getInt("level", json);
        url = JsonParserUtil.getString("url", json);
        scene = JsonParserUtil.getInt("scene", json, 0);
        reportedCount = 0;
        retryTimes = 0;
        lastReportTime = 0;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
