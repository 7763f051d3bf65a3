package com.vivo.video.sdk.download.entity;

import java.util.List;

/**
 * A v2 ad's detail page: ids and style for the reports, deep-link support and the monitor urls.
 */
public class AdV2DetailBean extends BaseAdDetailExtraBean {

    /** A third-party monitor url: level 1 type 10 is the download report, type 3 the click. */
    public static class MonitorUrls {
        public String url;
        public int level;
        public int type;
    }

    private String id;
    private String positionid;
    private int adstyle;
    private String token;
    private long appId;
    private String moduleId;
    private String materialids;
    private int btnType;
    private boolean supportDeepLink;
    private List<MonitorUrls> monitorUrls;

    public String getId() {
        return id;
    }

    public String getPositionid() {
        return positionid;
    }

    public int getAdstyle() {
        return adstyle;
    }

    public String getToken() {
        return token;
    }

    public long getAppId() {
        return appId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getMaterialids() {
        return materialids;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public List<MonitorUrls> getMonitorUrls() {
        return monitorUrls;
    }
}
