package com.vivo.video.online.model;

import java.util.List;

public class AdsItem {
    public boolean adLogo;
    public int adStyle;
    public boolean adText;
    public String adUuid;
    public AppInfo appInfo;
    public Object deepLink;
    public String dislikeUrl;
    public List<AdsItem.Dislikes> dislikes;
    public int fileFlag;
    public List<Object> flowButtons;
    public boolean linkUrl;
    public Object materials;
    public List<AdsItem.MonitorUrls> monitorUrls;
    public String positionId;
    public String quickLink;
    public String rpkApp;
    public String source;
    public boolean sourceAvatar;
    public String tag;
    public String token;
    public Video video;
    private TopViewMaterials.TopViewMaterial topViewMaterial;

    public TopViewMaterials.TopViewMaterial getTopViewMaterial() {
        return topViewMaterial;
    }
    private boolean feedsTopView;

    public boolean isFeedsTopView() {
        return feedsTopView;
    }

    public static class AppInfo {
    public String appPackage;
    public String channelTicket;
    public String downloadUrl;
    public boolean iconUrl;
    public String id;
    public boolean name;
    public int size;
}

    public static class Dislikes {
    }

    public static class MonitorUrls {
    public int level;
    public int type;
    public String url;
}

    public static class Video {
    public int duration;
    public int height;
    public String previewImgUrl;
    public String title;
    public String videoId;
    public String videoUrl;
    public int width;
}
}
