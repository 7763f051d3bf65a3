/*
 * Article item with video metadata, filled by VideoArticleParser and bound by Gson through its
 * SerializedName keys. The runtime FeedsVideoItem is transient, so Gson leaves it out, and it is
 * present only when the parser built it.
 */
package com.vivo.browser.feeds.article.model;

import com.google.gson.annotations.SerializedName;
import com.vivo.browser.feeds.article.FeedsVideoItem;

public class VideoArticleItem extends ArticleFeed {
    @SerializedName("videoId")
    public String videoId;               // 视频ID
    @SerializedName("videoWatchCount")
    public String videoWatchCount;       // 播放次数
    @SerializedName("videoDuration")
    public String videoDuration;         // 播放时长
    @SerializedName("videoDetailUrl")
    public String videoDetailUrl;
    /**
     * Bound to the "videoUrl" key despite the field name; the parser stores it only when it is
     * non-empty.
     */
    @SerializedName("videoUrl")
    public String qqVideoUrl;            // 可能是qq视频
    // 视频缓存时长(毫秒)
    @SerializedName("videoCacheTime")
    public long videoCacheTime;
    // 实际获取到地址的时间(毫秒)
    @SerializedName("c_urlGetTime")
    public long urlGetTime;
    /**
     * Set by VideoArticleParser only for items whose isVideo is true, and null otherwise.
     */
    public transient FeedsVideoItem articleVideoItem;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoWatchCount() {
        return videoWatchCount;
    }

    public void setVideoWatchCount(String videoWatchCount) {
        this.videoWatchCount = videoWatchCount;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoDetailUrl() {
        return videoDetailUrl;
    }

    public void setVideoDetailUrl(String videoDetailUrl) {
        this.videoDetailUrl = videoDetailUrl;
    }

    public String getQqVideoUrl() {
        return qqVideoUrl;
    }

    public void setQqVideoUrl(String qqVideoUrl) {
        this.qqVideoUrl = qqVideoUrl;
    }

    public long getVideoCacheTime() {
        return videoCacheTime;
    }

    public void setVideoCacheTime(long videoCacheTime) {
        this.videoCacheTime = videoCacheTime;
    }

    public long getUrlGetTime() {
        return urlGetTime;
    }

    /**
     * VideoArticleParser stamps this with System.currentTimeMillis at parse time, so it holds the
     * parse time in milliseconds, stored under c_urlGetTime.
     */
    public void setUrlGetTime(long urlGetTime) {
        this.urlGetTime = urlGetTime;
    }

    /**
     * May return null; callers such as setIsRelativeVideo check for that before use.
     */
    public FeedsVideoItem getVideoItem() {
        return articleVideoItem;
    }

}
