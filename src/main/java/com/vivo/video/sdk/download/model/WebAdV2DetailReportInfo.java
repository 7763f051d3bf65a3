package com.vivo.video.sdk.download.model;

/**
 * Report values a v2 ad detail page passes with a download: its module and button type.
 */
public class WebAdV2DetailReportInfo {
    public String moduleId;
    public int btnType;

    public String getModuleId() {
        return moduleId;
    }

    public int getBtnType() {
        return btnType;
    }
}
