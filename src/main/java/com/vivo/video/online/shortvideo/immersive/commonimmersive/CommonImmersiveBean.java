/*
 * Carries report data for a common immersive page. The three-argument constructor fills only
 * fromChannel, fromChannelPos and topicId, leaving i, videoId and the rest null or zero, and the
 * empty constructor fills nothing.
 */
package com.vivo.video.online.shortvideo.immersive.commonimmersive;

public class CommonImmersiveBean {
    public int i;
    public String videoId;
    public long startReportTime;
    public int duration;
    public String videoType;

    public CommonImmersiveBean(String fromChannel, int fromChannelPos, String topicId, int i, String videoId, long startReportTime, int duration, String videoType) {
        this.fromChannel = fromChannel;
        this.fromChannelPos = fromChannelPos;
        this.topicId = topicId;
        this.i = i;
        this.videoId = videoId;
        this.startReportTime = startReportTime;
        this.duration = duration;
        this.videoType = videoType;
    }

    /**
     * These fields are declared after the constructor but are still set by it; their place in the
     * file has no effect.
     */
    public String fromChannel;
    public int fromChannelPos;
    public String topicId;

    public CommonImmersiveBean() {
    }

    public CommonImmersiveBean(String fromChannel, int fromChannelPos, String topicId) {
        this.fromChannel = fromChannel;
        this.fromChannelPos = fromChannelPos;
        this.topicId = topicId;
    }

}
