package com.vivo.content.common.player.capture;

public class CaptureReporter {
    private String instance;

    public String getInstance() {
        return instance;
    }
}
