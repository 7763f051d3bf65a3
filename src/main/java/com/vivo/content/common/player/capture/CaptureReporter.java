package com.vivo.content.common.player.capture;

public class CaptureReporter {

    private static final CaptureReporter INSTANCE = new CaptureReporter();

    public static CaptureReporter getInstance() {
        return INSTANCE;
    }
    private String source;

    public String getSource() {
        return source;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setResultCode(int arg0) {
    }

    public void setDuration(long arg0) {
    }
}
