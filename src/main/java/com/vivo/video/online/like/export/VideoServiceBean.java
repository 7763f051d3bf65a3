/*
 * Value object describing one video for the like and history models: type and videoType are fixed
 * by the constructor, the other fields are filled in through setters, and toString is their only
 * read access.
 */
package com.vivo.video.online.like.export;

public class VideoServiceBean {
    private int type;
    /**
     * video id
     */
    private String videoId;
    /**
     * video type
     */
    private int videoType;
    /**
     * 是否点赞
     */
    private boolean liked;

    /**
     * cover url
     */
    private String coverUrl;

    private String title;

    /**
     * Holds the value from OnlineVideo.getDuration when the bean is built by
     * VideoServiceManager.saveVideoHistory.
     */
    private int duringTime;

    public VideoServiceBean(int type, int videoType) {
        this.type = type;
        this.videoType = videoType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuringTime(int duringTime) {
        this.duringTime = duringTime;
    }

    @Override
    public String toString() {
        // Debug text; the liked flag appears under the key isLiked.
        return "VideoServiceBean{" +
                "type=" + type +
                ", videoType=" + videoType +
                ", videoId='" + videoId + '\'' +
                ", isLiked=" + liked +
                ", coverUrl='" + coverUrl + '\'' +
                ", title='" + title + '\'' +
                ", duringTime=" + duringTime +
                '}';
    }
}
