/*
 * Holds one play report as strings. Both constructors set videoId, channel, param4 and
 * reportCount. One adds duration, progress and effect; the other adds totalTime, curTime,
 * effectiveTime and extraBean. Each non-null argument passes through String.valueOf, and null
 * stays null.
 */
package com.vivo.video.sdk.report.thirdparty.bean;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ThirdPlayBean {

    public String videoId;
    public String channel;
    public String duration;
    public String param4;
    public String progress;
    public String effect;
    public String reportCount;
    public String totalTime;
    public String curTime;
    public String effectiveTime;
    public String extraBean;

    public ThirdPlayBean() {
    }

    public ThirdPlayBean(Object videoId, Object channel, Object duration, Object param4, Object progress, Object effect, Object reportCount) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.channel = channel == null ? null : String.valueOf(channel);
        this.duration = duration == null ? null : String.valueOf(duration);
        this.param4 = param4 == null ? null : String.valueOf(param4);
        this.progress = progress == null ? null : String.valueOf(progress);
        this.effect = effect == null ? null : String.valueOf(effect);
        this.reportCount = reportCount == null ? null : String.valueOf(reportCount);
    }

    /**
     * Argument position matters. Here the third and fifth slots carry totalTime and curTime, but
     * in the seven-argument form they carry duration and progress. Passing eight values selects
     * this layout.
     */
    public ThirdPlayBean(Object videoId, Object channel, Object totalTime, Object param4, Object curTime, Object effectiveTime, Object reportCount, Object extraBean) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.channel = channel == null ? null : String.valueOf(channel);
        this.totalTime = totalTime == null ? null : String.valueOf(totalTime);
        this.param4 = param4 == null ? null : String.valueOf(param4);
        this.curTime = curTime == null ? null : String.valueOf(curTime);
        this.effectiveTime = effectiveTime == null ? null : String.valueOf(effectiveTime);
        this.reportCount = reportCount == null ? null : String.valueOf(reportCount);
        // extraBean keeps only the text String.valueOf gives for the passed object, not the object
        // itself.
        this.extraBean = extraBean == null ? null : String.valueOf(extraBean);
    }

}
