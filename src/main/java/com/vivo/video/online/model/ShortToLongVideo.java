/*
 * A read-only link from a short clip to a long video: the cover, drama id, episode id, sketch and
 * title, each exposed only through a getter.
 */
package com.vivo.video.online.model;

public class ShortToLongVideo {
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
    private String dramaId;

    public String getDramaId() {
        return dramaId;
    }
    private String episodeId;

    public String getEpisodeId() {
        return episodeId;
    }
    private String sketch;

    public String getSketch() {
        return sketch;
    }
    private String title;

    public String getTitle() {
        return title;
    }
}
