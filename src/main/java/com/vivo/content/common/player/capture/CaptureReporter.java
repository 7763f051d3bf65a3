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

    public int getType() {
        return CaptureManager.getInstance().getCaptureType();
    }

    /** How the last capture ended: 1 stopped with the capture button, 2 ran to its end or was stopped by the dialog. */
    private int resultCode;

    /** Length of the last capture in milliseconds. */
    private long duration;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
