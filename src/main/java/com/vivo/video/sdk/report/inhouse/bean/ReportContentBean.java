/*
 * Carries a content report's fields as strings, with constructors for a video id alone, a content
 * id with long video number, or a video's list position and page data. The chained setters return
 * the same bean, so module id, module position and src can be added after construction; like the
 * constructors they keep a null argument null rather than storing "null".
 */
package com.vivo.video.sdk.report.inhouse.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportContentBean {

    public String videoId;
    public String contentId;
    public String longVideoNum;
    public String listPosition;
    public String pageSource;
    public String reportFrom;
    public String modulePos;
    public String src;
    public String moduleId;
    public String playUrlsStr;
    public String timeout;
    public String playUrls;

    public ReportContentBean() {
    }

    public ReportContentBean(Object videoId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
    }

    public ReportContentBean(Object contentId, Object longVideoNum) {
        this.contentId = contentId == null ? null : String.valueOf(contentId);
        this.longVideoNum = longVideoNum == null ? null : String.valueOf(longVideoNum);
    }

    public ReportContentBean(Object videoId, Object listPosition, Object pageSource, Object reportFrom) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.listPosition = listPosition == null ? null : String.valueOf(listPosition);
        this.pageSource = pageSource == null ? null : String.valueOf(pageSource);
        this.reportFrom = reportFrom == null ? null : String.valueOf(reportFrom);
    }

    /**
     * Returns this so calls chain, e.g. new ReportContentBean(id).setModuleId(m).setModulePos(2)
     * stores "2" as the module position.
     */
    public ReportContentBean setModuleId(Object value) {
        this.moduleId = value == null ? null : String.valueOf(value);
        return this;
    }

    public ReportContentBean setModulePos(Object value) {
        this.modulePos = value == null ? null : String.valueOf(value);
        return this;
    }

    public ReportContentBean setSrc(Object value) {
        this.src = value == null ? null : String.valueOf(value);
        return this;
    }

    /**
     * These getters read the public fields as they stand; no constructor or setter here assigns
     * them, so they stay null unless set directly.
     */
    public String getPlayUrls() {
        return playUrls;
    }

    public String getPlayUrlsStr() {
        return playUrlsStr;
    }

    public String getTimeout() {
        return timeout;
    }

}
