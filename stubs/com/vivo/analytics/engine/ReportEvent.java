/* Stand-in for the analytics SDK's upload failure record: which app's upload to which URL failed, with how many events, and why. */
package com.vivo.analytics.engine;

public class ReportEvent {

    private final String appId;
    private final String url;
    private final int eventCount;
    private String reason;
    private int netType = -1;
    private int responseCode = -1;
    private long startTime;
    private long costTime;

    private ReportEvent(String appId, String url, int eventCount) {
        this.appId = appId;
        this.url = url;
        this.eventCount = eventCount;
    }

    public static ReportEvent create(String appId, String url, int eventCount) {
        return new ReportEvent(appId, url, eventCount);
    }

    public String getAppId() {
        return appId;
    }

    public ReportEvent withOversize(long dataSize) {
        reason = "oversize " + dataSize;
        return this;
    }

    public ReportEvent withEncryptFailure(long compressSize, long encryptSize) {
        reason = "encrypt " + compressSize + "->" + encryptSize;
        return this;
    }

    public ReportEvent withException(Exception e) {
        reason = String.valueOf(e);
        return this;
    }

    public ReportEvent withResponse(int netType, int responseCode, String response) {
        this.netType = netType;
        this.responseCode = responseCode;
        reason = "response " + response;
        return this;
    }

    public ReportEvent withHttpError(int netType, int responseCode, java.io.IOException e, long startTime, long costTime) {
        withResponse(netType, responseCode, String.valueOf(e));
        this.startTime = startTime;
        this.costTime = costTime;
        return this;
    }

    public ReportEvent withNetError(int netType, java.io.IOException e, long startTime, long costTime) {
        this.netType = netType;
        this.startTime = startTime;
        this.costTime = costTime;
        reason = String.valueOf(e);
        return this;
    }

    @Override
    public String toString() {
        return "ReportEvent{appId=" + appId + ", url=" + url + ", count=" + eventCount + ", net=" + netType
                + ", code=" + responseCode + ", start=" + startTime + ", cost=" + costTime + ", reason=" + reason + "}";
    }
}
