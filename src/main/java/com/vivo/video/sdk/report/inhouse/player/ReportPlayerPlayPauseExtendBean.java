/*
 * Carries an extended play/pause report with ad, category, album and video-type fields; it does
 * not extend ReportPlayerPlayPauseBean, so the two share no fields or code.
 */
package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportPlayerPlayPauseExtendBean {

    public String videoId;
    public String adType;
    public String event;
    public String param4;
    public String categoryId;
    public String position;
    public String albumId;
    public String videoType;

    public ReportPlayerPlayPauseExtendBean() {
    }

    /**
     * Sets all eight fields in declaration order, so a field stays null only when its argument is
     * null.
     */
    public ReportPlayerPlayPauseExtendBean(Object videoId, Object adType, Object event, Object param4, Object categoryId, Object position, Object albumId, Object videoType) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.adType = adType == null ? null : String.valueOf(adType);
        this.event = event == null ? null : String.valueOf(event);
        this.param4 = param4 == null ? null : String.valueOf(param4);
        this.categoryId = categoryId == null ? null : String.valueOf(categoryId);
        this.position = position == null ? null : String.valueOf(position);
        this.albumId = albumId == null ? null : String.valueOf(albumId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

}
