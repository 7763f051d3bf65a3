package com.vivo.video.online.model;

public class LongVideoExt {

    public static class LongDramaCover {
    }

    public static class LongEpisodeCover {
    }
}
