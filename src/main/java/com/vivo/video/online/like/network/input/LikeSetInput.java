/*
 * Parameter object for setting a like, protected by @Keep from code shrinking and renaming. It
 * carries the same fields as the cancel input plus playProgress, held as a String; each
 * constructor sets videoId, type and videoType plus one optional group, and any field it skips
 * stays null or 0.
 */
package com.vivo.video.online.like.network.input;

import android.support.annotation.Keep;

@Keep
public class LikeSetInput {
    /**
     * 点赞类型
     */
    public int type ;
    /**
     * 视频id
     */
    public String videoId;

    /**
     * 视频类型
     */
    public int videoType;

    /**
     * 播放进度
     */
    public String playProgress;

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

    public LikeSetInput(String videoId, int type, int videoType) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
    }

    /**
     * Source group; the episode fields and playProgress stay unset.
     */
    public LikeSetInput(String videoId, int type, int videoType, String source, String beLikedUserId) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
        this.source = source;
        this.beLikedUserId = beLikedUserId;
    }

    /**
     * Episode group with play progress, leaving source and beLikedUserId null. Here videoType
     * comes before type, the reverse of the other two constructors, so callers must pass the two
     * ints in this order or the values swap.
     */
    public LikeSetInput(String videoId, int videoType, int type, int episodeNum, String episodeId, String playProgress) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.type = type;
        this.episodeNum = episodeNum;
        this.episodeId = episodeId;
        this.playProgress = playProgress;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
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
