package com.vivo.video.online.model;

public class LongVideoExt {

    public static class LongDramaCover {
    public String stillLongDramaCover;
    public String posterLongDramaCover;

    public LongDramaCover() {
    }

    public LongDramaCover(String stillLongDramaCover, String posterLongDramaCover) {
        this.stillLongDramaCover = stillLongDramaCover;
        this.posterLongDramaCover = posterLongDramaCover;
    }

    }

    public static class LongEpisodeCover {
    public String stillLongEpisodeCover;
    public String posterLongEpisodeCover;

    public LongEpisodeCover() {
    }

    public LongEpisodeCover(String stillLongEpisodeCover, String posterLongEpisodeCover) {
        this.stillLongEpisodeCover = stillLongEpisodeCover;
        this.posterLongEpisodeCover = posterLongEpisodeCover;
    }

    }
    public String partner;
    public String tip;
    public boolean update;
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
