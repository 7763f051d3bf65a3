package com.vivo.video.online.net.output;

public class VideoStateQueryOutput {
    private int status;

    public int getStatus() {
        return status;
    }
    /** 1 when an appeal for the video exists. */
    private int exist;

    public int isExist() {
        return exist;
    }
}
