/*
 * Carries a short-to-long video report; three constructors fill growing subsets of the fields, and
 * any field a constructor skips stays null.
 */
package com.vivo.video.sdk.report.inhouse.shortvideo;

/**
 * Parameters of an in-house report event; its fields become the event's parameters.
 */
public class ShortToLongReportBean {

    public String videoId;
    public String dramaId;
    public String fromType2;
    public String typeTwo;

    public ShortToLongReportBean() {
    }

    /**
     * Takes videoId first, while the three- and four-argument forms start with fromType2, so
     * videoId moves to second place there.
     */
    public ShortToLongReportBean(Object videoId, Object dramaId) {
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.dramaId = dramaId == null ? null : String.valueOf(dramaId);
    }

    public ShortToLongReportBean(Object fromType2, Object videoId, Object dramaId) {
        this.fromType2 = fromType2 == null ? null : String.valueOf(fromType2);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.dramaId = dramaId == null ? null : String.valueOf(dramaId);
    }

    /**
     * Appends typeTwo to the three-argument order, e.g. (1, "v", "d", 2) stores "1", "v", "d" and
     * "2".
     */
    public ShortToLongReportBean(Object fromType2, Object videoId, Object dramaId, Object typeTwo) {
        this.fromType2 = fromType2 == null ? null : String.valueOf(fromType2);
        this.videoId = videoId == null ? null : String.valueOf(videoId);
        this.dramaId = dramaId == null ? null : String.valueOf(dramaId);
        this.typeTwo = typeTwo == null ? null : String.valueOf(typeTwo);
    }

}
