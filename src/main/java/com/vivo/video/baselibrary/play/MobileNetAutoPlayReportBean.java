package com.vivo.video.baselibrary.play;

/**
 * Report parameters of the "auto-play on mobile data" prompt: whether the box was checked.
 */
public class MobileNetAutoPlayReportBean {
    public String checkStatus;

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }
}
