/*
 * Carries play/pause report parameters, set either one by one or through the four-argument
 * constructor.
 */
package com.vivo.video.sdk.report.inhouse.player;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ReportPlayerPlayPauseBean {

    public String videoId;
    public String source;
    public String greenNumber;
    public String param4;

    public ReportPlayerPlayPauseBean() {
    }

    /**
     * Binds by position: videoId, source, greenNumber, param4; each non-null argument becomes its
     * String.valueOf text, e.g. 0 becomes "0".
     */
    public ReportPlayerPlayPauseBean(Object videoId, Object source, Object greenNumber, Object param4) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.source = source == null ? null : String.valueOf(source);
        this.greenNumber = greenNumber == null ? null : String.valueOf(greenNumber);
        this.param4 = param4 == null ? null : String.valueOf(param4);
    }

}
