package com.vivo.content.common.player.capture;

public class CaptureManager {
    private String instance;

    public String getInstance() {
        return instance;
    }
}
