/*
 * Read-only holder for an album's id and link, plus a video's tag, cover tag and title icon; each
 * field starts null and has a getter but no setter.
 */
package com.vivo.video.online.model;

public class Webisode {
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }
    private String albumUrl;

    public String getAlbumUrl() {
        return albumUrl;
    }
    private String videoCoverTag;

    public String getVideoCoverTag() {
        return videoCoverTag;
    }
    private String videoTag;

    public String getVideoTag() {
        return videoTag;
    }
    private String videoTitleIcon;

    public String getVideoTitleIcon() {
        return videoTitleIcon;
    }
}
