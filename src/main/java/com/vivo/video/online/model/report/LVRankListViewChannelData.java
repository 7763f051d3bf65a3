/*
 * Mutable report record for a view of a ranking-list channel. Every field is public and is filled
 * by one of three constructors; a field a constructor does not take stays null or 0.
 */
package com.vivo.video.online.model.report;

public class LVRankListViewChannelData {
    public String currentChannelId;

    /**
     * Takes the current channel id, leaving arg2 and fromTopicId null.
     */
    public LVRankListViewChannelData(String currentPos, String moduleId, String currentChannelId, String arg3, int channelid) {
        this.currentPos = currentPos;
        this.moduleId = moduleId;
        this.currentChannelId = currentChannelId;
        this.arg3 = arg3;
        this.channelid = channelid;
    }

    public String currentPos;
    public String moduleId;
    public String arg2;
    public String arg3;
    public String fromTopicId;
    public int channelid;

    public LVRankListViewChannelData() {
    }

    /**
     * Fills arg2 and fromTopicId instead, so currentChannelId stays null.
     */
    public LVRankListViewChannelData(String currentPos, String moduleId, String arg2, String arg3, String fromTopicId, int channelid) {
        this.currentPos = currentPos;
        this.moduleId = moduleId;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.fromTopicId = fromTopicId;
        this.channelid = channelid;
    }

}
