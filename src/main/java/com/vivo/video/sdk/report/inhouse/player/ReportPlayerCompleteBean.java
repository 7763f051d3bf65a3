/*
 * Carries player-completion report parameters in two constructor shapes: the six-argument one
 * fills screen size and reportFrom, the seven-argument one fills videoDuration, greenNumber,
 * reportType and param7. Chaining setters add moduleId and modulePos afterwards, and any field
 * left untouched stays null until assigned.
 */
package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportPlayerCompleteBean {

    public String videoId;
    public String param2;
    public String currentPosition;
    public String widthPixels;
    public String heightPixels;
    public String reportFrom;
    public String videoDuration;
    public String greenNumber;
    public String reportType;
    public String param7;
    public String channel;
    public String modulePos;
    public String moduleId;

    public ReportPlayerCompleteBean() {
    }

    /**
     * Shares its first three positions with the seven-argument form; the fourth to sixth go to
     * widthPixels, heightPixels and reportFrom, leaving videoDuration and the later fields null.
     */
    public ReportPlayerCompleteBean(Object videoId, Object param2, Object currentPosition, Object widthPixels, Object heightPixels, Object reportFrom) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.currentPosition = currentPosition == null ? null : String.valueOf(currentPosition);
        this.widthPixels = widthPixels == null ? null : String.valueOf(widthPixels);
        this.heightPixels = heightPixels == null ? null : String.valueOf(heightPixels);
        this.reportFrom = reportFrom == null ? null : String.valueOf(reportFrom);
    }

    /**
     * Here the fourth argument is videoDuration, not widthPixels, so the overload is picked by
     * argument count alone; seven values fill videoId through param7.
     */
    public ReportPlayerCompleteBean(Object videoId, Object param2, Object currentPosition, Object videoDuration, Object greenNumber, Object reportType, Object param7) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.currentPosition = currentPosition == null ? null : String.valueOf(currentPosition);
        this.videoDuration = videoDuration == null ? null : String.valueOf(videoDuration);
        this.greenNumber = greenNumber == null ? null : String.valueOf(greenNumber);
        this.reportType = reportType == null ? null : String.valueOf(reportType);
        this.param7 = param7 == null ? null : String.valueOf(param7);
    }

    /**
     * Returns this so calls chain, e.g. setModuleId(5).setModulePos(2) stores "5" and "2"; a null
     * value sets the field back to null.
     */
    public ReportPlayerCompleteBean setModuleId(Object value) {
        this.moduleId = value == null ? null : String.valueOf(value);
        return this;
    }

    public ReportPlayerCompleteBean setModulePos(Object value) {
        this.modulePos = value == null ? null : String.valueOf(value);
        return this;
    }

}
