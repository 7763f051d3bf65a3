/*
 * One content element of a module as the server sends it, with ad, drama, episode, picture and
 * display fields. Almost every field is private with only a getter. dataType, gifUrl and
 * shouldSpan are the only three that have setters, so they are the only values code outside can
 * change through this class.
 */
package com.vivo.video.online.model;

public class VideoItem {
    /**
     * No default is assigned, so an element carries an AdsItem only when one is filled in;
     * otherwise this is null.
     */
    private AdsItem adInfoDTO;

    public AdsItem getAdInfoDTO() {
        return adInfoDTO;
    }
    private String buttonColor;

    public String getButtonColor() {
        return buttonColor;
    }
    private String buttonName;

    public String getButtonName() {
        return buttonName;
    }
    /**
     * This class defines no values for dataType. The setter lets the element's kind be reassigned
     * after the object is built.
     */
    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
    private String deepLink;

    public String getDeepLink() {
        return deepLink;
    }
    private String dramaId;

    public String getDramaId() {
        return dramaId;
    }
    private String dramaName;

    public String getDramaName() {
        return dramaName;
    }
    private int duration;

    public int getDuration() {
        return duration;
    }
    private String gifUrl;

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }
    private String id;

    public String getId() {
        return id;
    }
    private String jumpEpisodeId;

    public String getJumpEpisodeId() {
        return jumpEpisodeId;
    }
    private String name;

    public String getName() {
        return name;
    }
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
    /**
     * Kept as a String rather than a number, so any counting or comparing needs parsing first.
     */
    private String playTimes;

    public String getPlayTimes() {
        return playTimes;
    }
    private String poster;

    public String getPoster() {
        return poster;
    }
    private String sketch;

    public String getSketch() {
        return sketch;
    }
    private String staticUrl;

    public String getStaticUrl() {
        return staticUrl;
    }
    private String still;

    public String getStill() {
        return still;
    }
    private String tip;

    public String getTip() {
        return tip;
    }
    private String title;

    public String getTitle() {
        return title;
    }
    private String url;

    public String getUrl() {
        return url;
    }
    private String videoTitle;

    public String getVideoTitle() {
        return videoTitle;
    }
    private int videoType;

    public int getVideoType() {
        return videoType;
    }
    /**
     * vip is a plain int, and this class defines none of its values.
     */
    private int vip;

    public int getVip() {
        return vip;
    }
    private String vipCornerName;

    public String getVipCornerName() {
        return vipCornerName;
    }
    private boolean finished;

    public boolean isFinished() {
        return finished;
    }
    /**
     * shouldSpan is the only layout flag here that has a setter, so code can change per item
     * whether it spans.
     */
    private boolean shouldSpan;

    public boolean isShouldSpan() {
        return shouldSpan;
    }

    public void setShouldSpan(boolean shouldSpan) {
        this.shouldSpan = shouldSpan;
    }
    private boolean varietyShow;

    public boolean isVarietyShow() {
        return varietyShow;
    }
    private String channelId;

    public String getChannelId() {
        return channelId;
    }
    private String channelName;

    public String getChannelName() {
        return channelName;
    }
    private int longVideoType;

    public int getLongVideoType() {
        return longVideoType;
    }
    private String topicId;

    public String getTopicId() {
        return topicId;
    }
    private String trailerId;

    public String getTrailerId() {
        return trailerId;
    }
}
