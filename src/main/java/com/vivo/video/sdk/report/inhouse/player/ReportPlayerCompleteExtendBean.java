/*
 * Adds playback-extent, list-position and page fields to the completion bean; its full constructor
 * writes the inherited public fields directly after the parent's empty constructor has run.
 */
package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportPlayerCompleteExtendBean extends ReportPlayerCompleteBean {

    public String totalPosition;
    public String maxDuration;
    public String listPosition;
    public String pageSource;
    public String topicId;
    public String param9;

    public ReportPlayerCompleteExtendBean() {
    }

    /**
     * The second argument goes to reportFrom, not to param2 as in the parent's constructors, and
     * inherited fields it skips, such as param2 and videoDuration, stay null; the inherited
     * setModuleId and setModulePos return the parent type.
     */
    public ReportPlayerCompleteExtendBean(Object videoId, Object reportFrom, Object currentPosition, Object totalPosition, Object maxDuration, Object listPosition, Object pageSource, Object topicId, Object param9) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.reportFrom = reportFrom == null ? null : String.valueOf(reportFrom);
        this.currentPosition = currentPosition == null ? null : String.valueOf(currentPosition);
        this.totalPosition = totalPosition == null ? null : String.valueOf(totalPosition);
        this.maxDuration = maxDuration == null ? null : String.valueOf(maxDuration);
        this.listPosition = listPosition == null ? null : String.valueOf(listPosition);
        this.pageSource = pageSource == null ? null : String.valueOf(pageSource);
        this.topicId = topicId == null ? null : String.valueOf(topicId);
        this.param9 = param9 == null ? null : String.valueOf(param9);
    }

}
