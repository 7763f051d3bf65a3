/*
 * Carries playback-progress report parameters in two shapes, one with videoDuration and
 * greenNumber, the other with totalPosition, maxDuration and pageSource; each constructor leaves
 * the other shape's fields null.
 */
package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportPlayerProgressBean {

    public String videoId;
    public String currentPosition;
    public String videoDuration;
    public String greenNumber;
    public String param5;
    public String totalPosition;
    public String maxDuration;
    public String pageSource;

    public ReportPlayerProgressBean() {
    }

    /**
     * Five arguments: the third and fourth go to videoDuration and greenNumber, and param5 comes
     * last.
     */
    public ReportPlayerProgressBean(Object videoId, Object currentPosition, Object videoDuration, Object greenNumber, Object param5) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.currentPosition = currentPosition == null ? null : String.valueOf(currentPosition);
        this.videoDuration = videoDuration == null ? null : String.valueOf(videoDuration);
        this.greenNumber = greenNumber == null ? null : String.valueOf(greenNumber);
        this.param5 = param5 == null ? null : String.valueOf(param5);
    }

    /**
     * Six arguments: positions three and four now mean totalPosition and maxDuration, param5 moves
     * to fifth and pageSource is sixth. Every parameter is Object, so swapping the two orders
     * compiles; only the count of six picks this form.
     */
    public ReportPlayerProgressBean(Object videoId, Object currentPosition, Object totalPosition, Object maxDuration, Object param5, Object pageSource) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.currentPosition = currentPosition == null ? null : String.valueOf(currentPosition);
        this.totalPosition = totalPosition == null ? null : String.valueOf(totalPosition);
        this.maxDuration = maxDuration == null ? null : String.valueOf(maxDuration);
        this.param5 = param5 == null ? null : String.valueOf(param5);
        this.pageSource = pageSource == null ? null : String.valueOf(pageSource);
    }

}
