/*
 * Serves two shapes of report through its constructors. One is an album id with from and
 * optionally param3; the other is eight values from source to param8. Fields outside the chosen
 * shape stay null.
 */
package com.vivo.video.sdk.report.inhouse.topic;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class PersonalizedReportBean {

    public String albumId;
    public String from;
    public String param3;
    public String source;
    public String channel;
    public String videoId2;
    public String position;
    public String start;
    public String end;
    public String duration;
    public String param8;

    public PersonalizedReportBean() {
    }

    public PersonalizedReportBean(Object albumId, Object from) {
        this.albumId = albumId == null ? null : String.valueOf(albumId);
        this.from = from == null ? null : String.valueOf(from);
    }

    /**
     * Same as the two-argument form plus param3; a null param3 stays null, just as with the
     * shorter form.
     */
    public PersonalizedReportBean(Object albumId, Object from, Object param3) {
        this.albumId = albumId == null ? null : String.valueOf(albumId);
        this.from = from == null ? null : String.valueOf(from);
        this.param3 = param3 == null ? null : String.valueOf(param3);
    }

    /**
     * Sets only the last eight fields, so albumId, from and param3 stay null. Numeric start, end
     * and duration values are kept as decimal text, for example 1500 as "1500".
     */
    public PersonalizedReportBean(Object source, Object channel, Object videoId2, Object position, Object start, Object end, Object duration, Object param8) {
        this.source = source == null ? null : String.valueOf(source);
        this.channel = channel == null ? null : String.valueOf(channel);
        this.videoId2 = videoId2 == null ? null : String.valueOf(videoId2);
        this.position = position == null ? null : String.valueOf(position);
        this.start = start == null ? null : String.valueOf(start);
        this.end = end == null ? null : String.valueOf(end);
        this.duration = duration == null ? null : String.valueOf(duration);
        this.param8 = param8 == null ? null : String.valueOf(param8);
    }

}
