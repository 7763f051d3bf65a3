package com.vivo.video.online.model;

import java.util.List;

public class GameAdsItem {
    public int adStyle;
    public String adUuid;
    public AppInfo appInfo;
    public List<GameAdsItem.Dislikes> disLikes;
    public int fileFlag;
    public String linkUrl;
    public Object materials;
    public String tag;
    public Video video;

    public static class AppInfo {
    public String appPackage;
    public String channelTicket;
    public String downloadUrl;
    public String iconUrl;
    public String id;
    public String name;
    public int size;
}

    public static class Dislikes {
    }

    public static class Video {
    public int height;
    public String previewImgUrl;
    public String title;
    public String videoId;
    public String videoUrl;
    public int width;
}
}
