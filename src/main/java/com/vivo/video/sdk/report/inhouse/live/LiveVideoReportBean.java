/*
 * Holds eight string parameters for a live-video report, filled either field by field through the
 * empty constructor or all at once through the eight-argument one.
 */
package com.vivo.video.sdk.report.inhouse.live;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class LiveVideoReportBean {

    public String source;
    public String actorId;
    public String channelId;
    public String position;
    public String liveType;
    public String param6;
    public String param7;
    public String param8;

    public LiveVideoReportBean() {
    }

    /**
     * Converts each argument with String.valueOf, so a number such as 12 becomes "12", while a
     * null argument leaves the field null instead of the text "null"; the sixth to eighth
     * arguments go to param6 to param8.
     */
    public LiveVideoReportBean(Object source, Object actorId, Object channelId, Object position, Object liveType, Object param6, Object param7, Object param8) {
        this.source = source == null ? null : String.valueOf(source);
        this.actorId = actorId == null ? null : String.valueOf(actorId);
        this.channelId = channelId == null ? null : String.valueOf(channelId);
        this.position = position == null ? null : String.valueOf(position);
        this.liveType = liveType == null ? null : String.valueOf(liveType);
        this.param6 = param6 == null ? null : String.valueOf(param6);
        this.param7 = param7 == null ? null : String.valueOf(param7);
        this.param8 = param8 == null ? null : String.valueOf(param8);
    }

}
