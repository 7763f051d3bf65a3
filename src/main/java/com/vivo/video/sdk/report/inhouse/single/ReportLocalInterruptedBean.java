package com.vivo.video.sdk.report.inhouse.single;

/**
 * Parameters of the "local video could not be played" event: the app that asked for the video,
 * the uri it passed and why playing stopped (one of the LOCAL_PLAY_TYPE_ constants of
 * {@link LocalPlayProcessReportManager}).
 */
public class ReportLocalInterruptedBean {

    public String callingPackage;
    public String uri;
    public String type;

    public ReportLocalInterruptedBean() {
    }

    public ReportLocalInterruptedBean(Object callingPackage, Object uri, Object type) {
        this.callingPackage = callingPackage == null ? null : String.valueOf(callingPackage);
        this.uri = uri == null ? null : String.valueOf(uri);
        this.type = type == null ? null : String.valueOf(type);
    }
}
