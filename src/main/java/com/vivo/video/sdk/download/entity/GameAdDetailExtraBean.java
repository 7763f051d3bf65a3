package com.vivo.video.sdk.download.entity;

/**
 * A game ad's detail page: the ad, its app and style.
 */
public class GameAdDetailExtraBean extends BaseAdDetailExtraBean {
    private String adUuid;
    private String appId;
    private String packageName;
    private int adstyle;

    public String getAdUuid() {
        return adUuid;
    }

    public void setAdUuid(String adUuid) {
        this.adUuid = adUuid;
    }

    /** The app id as a number; 0 when it is missing or not a number. */
    public long getAppId() {
        try {
            return appId == null ? 0L : Long.parseLong(appId.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAdstyle() {
        return adstyle;
    }

    public void setAdstyle(int adstyle) {
        this.adstyle = adstyle;
    }
}
