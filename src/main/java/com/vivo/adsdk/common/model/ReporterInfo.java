/*
 * Describes one pending report request: the url to call, its level and type, the row id it came
 * from, a timestamp, retry limits and counters, and the ad and click context sent along with the
 * report. Instances order by level through compareTo, lowest level first. notifyListener fires the
 * optional ReportCallback when one is held.
 */
package com.vivo.adsdk.common.model;

/**
 * 上报地址实体类。
 */
public class ReporterInfo implements Comparable {

    private int level;

    private int type;

    /**
     * 上报地址
     */
    private String reportUrl;

    private int reportUrlRowId;

    /**
     * The default of 0 is always replaced, because both constructors set this field; the
     * four-argument one uses the current time.
     */
    private long reportTimeStamp = 0;

    // 重试次数
    private int retryTime = 0;

    private float touchX = 0;

    private float touchY = 0;

    private int priority = 0;

    private int showCount = 0;

    private int clickCount = 0;

    // 上报结果状态
    private int sendStatus = 0;

    // 最大重试次数
    private int maxRetry = 0;

    //重复上报次数 默认为1次
    private int repeatCount = 1;

    //上报返回码
    private int resultCode = 0;

    // 上报的场景
    private int scene = 0;

    // 营销样式
    private int uiType = 0;

    // 素材样式
    private int format = 0;

    private String extraInfo = "";

    private String appId;

    private String deeplink;

    private String trackUrl;

    /**
     * 广告样式
     */
    private int adType = 0;

    private int sourceType = 0;

    private int jumpType = 0;

    /**
     * 点击页的URL，落地页URL
     */
    private String pageUrl;

    private String targetUrl;

    private int clickFlag;

    /**
     * notifyListener calls this; null means nothing is waiting for the result.
     */
    private ReportCallback callback;

    public interface ReportCallback {
        void onDone();
    }

    /**
     * Casts the argument to ReporterInfo, so comparing with any other type throws
     * ClassCastException. Ordering uses level alone, so two infos with equal levels compare as 0
     * whatever their urls.
     */
    @Override
    public int compareTo(Object another) {
        int comResult = compareLevel((ReporterInfo) another);
        return comResult;
    }

    /**
     * Full constructor; the other constructor delegates here with the current time, so only this
     * one lets a caller supply its own timestamp.
     */
    public ReporterInfo(int level, int type, String url, int urlRowId, long reportTimeStamp) {
        this.level = level;
        this.type = type;
        reportUrl = url;
        reportUrlRowId = urlRowId;
        this.reportTimeStamp = reportTimeStamp;
    }

    /**
     * urlNum is passed through as the row id, and the timestamp is System.currentTimeMillis() at
     * construction.
     */
    public ReporterInfo(int level, int type, String url, int urlNum) {
        this(level, type, url, urlNum, System.currentTimeMillis());
    }

    /**
     * Calls onDone once per call and does nothing when no callback is held.
     */
    public void notifyListener() {
        if (callback != null) {
            callback.onDone();
        }
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public long getReportTimeStamp() {
        return reportTimeStamp;
    }

    public int getReportUrlRowId() {
        return reportUrlRowId;
    }

    public float getTouchX() {
        return touchX;
    }

    public void setTouchX(float touchX) {
        this.touchX = touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public void setTouchY(float touchY) {
        this.touchY = touchY;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getScene() {
        return scene;
    }

    public int getUiType() {
        return uiType;
    }

    public int getFormat() {
        return format;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * Prints only the identity, timing, retry and touch fields; counts, status and ad context are
     * left out.
     */
    @Override
    public String toString() {
        return "ReporterInfo{" +
                "mLevel=" + level +
                ", mType=" + type +
                ", mReportUrl='" + reportUrl + '\'' +
                ", mReportUrlRowID=" + reportUrlRowId +
                ", mReportTimeStamp=" + reportTimeStamp +
                ", mRetryTime=" + retryTime +
                ", mTouchX=" + touchX +
                ", mTouchY=" + touchY +
                '}';
    }

    /**
     * Subtracts the levels, so a negative result means this info has the lower level and sorts
     * first; levels 2 and 5 give -3. With levels near the int limits the difference wraps around
     * and the sign flips.
     */
    public int compareLevel(ReporterInfo another) {
        return getLevel() - another.getLevel();
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

}
