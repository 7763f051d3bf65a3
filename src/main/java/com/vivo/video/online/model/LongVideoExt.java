package com.vivo.video.online.model;

public class LongVideoExt {

    public static class LongDramaCover {
    }

    public static class LongEpisodeCover {
    }
    public String partner;
    public String tip;
    public String update;
    private String channelId;

    public String getChannelId() {
        return channelId;
    }
    private String episodeId;

    public String getEpisodeId() {
        return episodeId;
    }
    private int episodeNum;

    public int getEpisodeNum() {
        return episodeNum;
    }
    private Object longDramaCover;

    public Object getLongDramaCover() {
        return longDramaCover;
    }
    private int playProgress;

    public int getPlayProgress() {
        return playProgress;
    }
}
