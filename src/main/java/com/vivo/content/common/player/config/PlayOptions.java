package com.vivo.content.common.player.config;

public class PlayOptions {
    private com.vivo.content.common.player.ViewReadyListener viewReadyListener;

    public void setViewReadyListener(com.vivo.content.common.player.ViewReadyListener arg0) {
        this.viewReadyListener = arg0;
    }
}
