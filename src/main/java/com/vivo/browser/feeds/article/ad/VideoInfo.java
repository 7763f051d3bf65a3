/*
 * Holds an ad's video details as Gson fills them from the feed's videoInfo object: id, title,
 * cover, video URL and three duration fields.
 */
package com.vivo.browser.feeds.article.ad;

public class VideoInfo {
    public int realDuration;

    public int standardDuration;

    public long duration;

    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the public long duration field, not realDuration or standardDuration.
     */
    public long getDuration() {
        return duration;
    }

    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
