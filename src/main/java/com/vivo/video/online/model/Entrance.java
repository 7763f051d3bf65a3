package com.vivo.video.online.model;

public class Entrance {
    public String coverUrl;
    public String deepLinkUrl;
    public boolean isMore;
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }
    private int albumType;

    public int getAlbumType() {
        return albumType;
    }
    private String alienEntranceId;

    public String getAlienEntranceId() {
        return alienEntranceId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }
    private String name;

    public String getName() {
        return name;
    }
    private boolean more;

    public boolean getMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
