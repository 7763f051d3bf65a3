package com.vivo.video.online.shortvideo.vlscrollfullscreen.net;

public class ShortVlSFullScreenStreamUploaderOutput {
    public int hasMore;
    public String pcursor;
    private boolean response;

    public boolean getResponse() {
        return response;
    }
}
