/*
 * Holds one feed video's play URL, quality level, cover URL, title, last position and a boolean
 * videoId, each only readable; channelType is the only field with a setter and has no getter.
 */
package com.vivo.browser.feeds.article;

public class ArticleVideoItem {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    private String qualityLevel;

    public String getQualityLevel() {
        return qualityLevel;
    }

    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * The position is kept as a String, not as a number.
     */
    private String lastPosition;

    public String getLastPosition() {
        return lastPosition;
    }

    private int channelType;

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    private boolean videoId;

    public boolean getVideoId() {
        return videoId;
    }
}
