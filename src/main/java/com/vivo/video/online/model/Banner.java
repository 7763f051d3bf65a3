/*
 * One banner entry. Four public fields can be set directly by callers, while albumId, bannerId,
 * bannerType, the addresses and title are private with getters only, so this class gives no way to
 * change them.
 */
package com.vivo.video.online.model;

public class Banner {
    public String channelId;
    public String childChannelId;
    public String deepLinkUrl;
    public String livePartner;
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }
    private String bannerId;

    public String getBannerId() {
        return bannerId;
    }
    private int bannerType;

    public int getBannerType() {
        return bannerType;
    }
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
    private String title;

    public String getTitle() {
        return title;
    }
}
