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
    private boolean videoCoverTag;

    public boolean getVideoCoverTag() {
        return videoCoverTag;
    }
    private String videoTag;

    public String getVideoTag() {
        return videoTag;
    }
    private boolean videoTitleIcon;

    public boolean getVideoTitleIcon() {
        return videoTitleIcon;
    }
}
