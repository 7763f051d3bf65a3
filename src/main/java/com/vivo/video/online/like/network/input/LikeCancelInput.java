/*
 * Parameter object for cancelling a like, protected by @Keep from code shrinking and renaming.
 * Each constructor fills the core trio of videoId, type and videoType plus at most one optional
 * group, either source with beLikedUserId or episodeNum with episodeId; any field a constructor
 * skips stays null or 0.
 */
package com.vivo.video.online.like.network.input;

import android.support.annotation.Keep;

@Keep
public class LikeCancelInput {

    /**
     * 点赞类型
     */
    public int type;
    /**
     * 视频id
     */
    public String videoId;

    /**
     * 视频类型
     */
    public int videoType;

    public String source;
    public String beLikedUserId;

    /**
     * 播放的集数
     */
    public int episodeNum;

    /**
     * 当前集数id
     */
    public String episodeId;

    /**
     * Minimal form; every optional field keeps its default.
     */
    public LikeCancelInput(String videoId, int type, int videoType) {
        this.type = type;
        this.videoId = videoId;
        this.videoType = videoType;
    }

    /**
     * Source group: episodeNum stays 0 and episodeId stays null.
     */
    public LikeCancelInput(String videoId, int type, int videoType, String source, String beLikedUserId) {
        this.type = type;
        this.videoId = videoId;
        this.videoType = videoType;
        this.source = source;
        this.beLikedUserId = beLikedUserId;
    }

    /**
     * Episode group: source and beLikedUserId stay null; the argument order videoId, type,
     * videoType matches the other constructors.
     */
    public LikeCancelInput(String videoId, int type, int videoType, int episodeNum, String episodeId) {
        this.videoId = videoId;
        this.type = type;
        this.videoType = videoType;
        this.episodeNum = episodeNum;
        this.episodeId = episodeId;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBeLikedUserId() {
        return beLikedUserId;
    }

    public void setBeLikedUserId(String beLikedUserId) {
        this.beLikedUserId = beLikedUserId;
    }
}
