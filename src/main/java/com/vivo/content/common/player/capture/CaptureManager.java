package com.vivo.content.common.player.capture;

public class CaptureManager {

    private static final CaptureManager INSTANCE = new CaptureManager();

    public static CaptureManager getInstance() {
        return INSTANCE;
    }

    public void setCaptureType(int arg0) {
    }
}
