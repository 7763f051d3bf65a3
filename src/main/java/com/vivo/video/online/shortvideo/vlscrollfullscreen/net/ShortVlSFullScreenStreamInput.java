package com.vivo.video.online.shortvideo.vlscrollfullscreen.net;

public class ShortVlSFullScreenStreamInput {
    public String pcursor;
    private int refreshCount;

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }
}
