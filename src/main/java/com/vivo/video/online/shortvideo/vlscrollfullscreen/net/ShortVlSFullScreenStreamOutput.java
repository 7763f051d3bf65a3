package com.vivo.video.online.shortvideo.vlscrollfullscreen.net;

public class ShortVlSFullScreenStreamOutput {
    public boolean hasMore;
    private boolean response;

    public boolean getResponse() {
        return response;
    }
    private String videos;

    public String getVideos() {
        return videos;
    }
}
