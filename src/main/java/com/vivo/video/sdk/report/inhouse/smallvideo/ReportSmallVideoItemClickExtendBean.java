/*
 * Stores five report values as strings, set in argument order by the five-argument constructor. A
 * null argument leaves its field null and any other goes through String.valueOf, so a Long video
 * id 123 becomes "123" and a position 0 becomes "0".
 */
package com.vivo.video.sdk.report.inhouse.smallvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportSmallVideoItemClickExtendBean {

    public String position;
    public String param2;
    public String videoId;
    public String albumId;
    public String videoType;

    public ReportSmallVideoItemClickExtendBean() {
    }

    public ReportSmallVideoItemClickExtendBean(Object position, Object param2, Object videoId, Object albumId, Object videoType) {
        this.position = position == null ? null : String.valueOf(position);
        this.param2 = param2 == null ? null : String.valueOf(param2);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.albumId = albumId == null ? null : String.valueOf(albumId);
        this.videoType = videoType == null ? null : String.valueOf(videoType);
    }

}
