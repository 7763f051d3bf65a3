package com.vivo.video.online.net.output;

public class VideoStateQueryOutput {
    private int status;

    public int getStatus() {
        return status;
    }
    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
