package com.vivo.video.online.net.output;

public class LongVideoRankListFilmOutput {
    private String dramaList;

    public String getDramaList() {
        return dramaList;
    }
}
