package com.vivo.content.common.player.capture;

public class CaptureManager {

    private static final CaptureManager INSTANCE = new CaptureManager();

    public static CaptureManager getInstance() {
        return INSTANCE;
    }

    /** Where the capture was opened from (1: the full-screen player); the capture reports carry it. */
    private int captureType;

    public void setCaptureType(int captureType) {
        this.captureType = captureType;
    }

    public int getCaptureType() {
        return captureType;
    }
}
