/*
 * Read-only record of one live room: the performer's id, name, avatar and sign, its channel and
 * child channel, a tag, a living flag held as text, and a popularity count.
 */
package com.vivo.video.online.model;

public class WonderfulLiveRoomBean {
    private String actorId;

    public String getActorId() {
        return actorId;
    }
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
    private String channelId;

    public String getChannelId() {
        return channelId;
    }
    private String childChannelId;

    public String getChildChannelId() {
        return childChannelId;
    }
    private String living;

    public String getLiving() {
        return living;
    }
    private String name;

    public String getName() {
        return name;
    }
    /**
     * Kept as a long, so counts past the int range fit; 0 when never set.
     */
    private long populationValue;

    public long getPopulationValue() {
        return populationValue;
    }
    private String sign;

    public String getSign() {
        return sign;
    }
    private String tag;

    public String getTag() {
        return tag;
    }
}
