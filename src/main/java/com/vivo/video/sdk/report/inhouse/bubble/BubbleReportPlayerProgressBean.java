/*
 * Holds a bubble player progress event as strings: video and topic ids, the old and new positions,
 * a duration and a source, with null arguments left null.
 */
package com.vivo.video.sdk.report.inhouse.bubble;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class BubbleReportPlayerProgressBean {

    public String videoId;
    public String topicId;
    public String oldPosition;
    public String duration;
    public String newPosition;
    public String from;

    public BubbleReportPlayerProgressBean() {
    }

    /**
     * Old and new positions are both plain Objects, so only argument order tells them apart;
     * passing 1000 third and 5000 fifth stores oldPosition "1000" and newPosition "5000".
     */
    public BubbleReportPlayerProgressBean(Object videoId, Object topicId, Object oldPosition, Object duration, Object newPosition, Object from) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.topicId = topicId == null ? null : String.valueOf(topicId);
        this.oldPosition = oldPosition == null ? null : String.valueOf(oldPosition);
        this.duration = duration == null ? null : String.valueOf(duration);
        this.newPosition = newPosition == null ? null : String.valueOf(newPosition);
        this.from = from == null ? null : String.valueOf(from);
    }

}
