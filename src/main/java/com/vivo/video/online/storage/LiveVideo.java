/*
 * Holds one live-stream item: actor and channel ids, cover and GIF pictures, play, video and
 * replay addresses, a population value, a location, a sign and display types. Every field has a
 * getter, but only followed and showGif have setters, so this class lets callers change only those
 * two. An OnlineVideo can carry one such item through setLiveVideo.
 */
package com.vivo.video.online.storage;

public class LiveVideo {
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
    private String coverPic;

    public String getCoverPic() {
        return coverPic;
    }
    private String distance;

    public String getDistance() {
        return distance;
    }
    private String gifUrl;

    public String getGifUrl() {
        return gifUrl;
    }
    private int liveType;

    public int getLiveType() {
        return liveType;
    }
    private String name;

    public String getName() {
        return name;
    }
    private String partnerActorId;

    public String getPartnerActorId() {
        return partnerActorId;
    }
    private String pid;

    public String getPid() {
        return pid;
    }
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
    /**
     * Stored as a long, unlike the int counters of OnlineVideo.
     */
    private long populationValue;

    public long getPopulationValue() {
        return populationValue;
    }
    private String putInLocation;

    public String getPutInLocation() {
        return putInLocation;
    }
    private String sign;

    public String getSign() {
        return sign;
    }
    private int styleType;

    public int getStyleType() {
        return styleType;
    }
    private String title;

    public String getTitle() {
        return title;
    }
    private String toMobileLiveReplayPath;

    public String getToMobileLiveReplayPath() {
        return toMobileLiveReplayPath;
    }
    /**
     * type, liveType and styleType are three separate int fields; this class gives none of them a
     * meaning.
     */
    private int type;

    public int getType() {
        return type;
    }
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
    /**
     * Stored as a boolean here, while OnlineVideo.followed is an int.
     */
    private boolean followed;

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
    /**
     * Set independently of gifUrl; nothing here checks that a GIF address exists.
     */
    private boolean showGif;

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }
}
