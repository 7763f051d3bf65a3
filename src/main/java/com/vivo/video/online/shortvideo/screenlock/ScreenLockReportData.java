/*
 * Carries a screen-lock report. Each of its five constructors fills a different subset of the
 * public fields and leaves the rest null, 0 or false, and any field can also be set directly
 * afterwards.
 */
package com.vivo.video.online.shortvideo.screenlock;

public class ScreenLockReportData {
    public String categoryId;

    public ScreenLockReportData(String categoryId) {
        this.categoryId = categoryId;
    }

    public String reportType;
    public boolean arg7;

    /**
     * Fills reportType and arg7 but not arg3 or categoryId.
     */
    public ScreenLockReportData(String source, String reportType, String videoId, int position, String playCurrent, String dataBuff, String duration, boolean arg7) {
        this.source = source;
        this.reportType = reportType;
        this.videoId = videoId;
        this.position = position;
        this.playCurrent = playCurrent;
        this.dataBuff = dataBuff;
        this.duration = duration;
        this.arg7 = arg7;
    }

    public String playCurrent;
    public String dataBuff;
    public String duration;

    /**
     * Takes arg3 where the other long constructor takes reportType and arg7; playCurrent, dataBuff
     * and duration are strings in both.
     */
    public ScreenLockReportData(String source, String videoId, int position, int arg3, String playCurrent, String dataBuff, String duration) {
        this.source = source;
        this.videoId = videoId;
        this.position = position;
        this.arg3 = arg3;
        this.playCurrent = playCurrent;
        this.dataBuff = dataBuff;
        this.duration = duration;
    }

    public String source;
    public String videoId;
    public int position;
    public int arg3;

    public ScreenLockReportData() {
    }

    /**
     * The shortest form with data: only source, videoId, position and arg3.
     */
    public ScreenLockReportData(String source, String videoId, int position, int arg3) {
        this.source = source;
        this.videoId = videoId;
        this.position = position;
        this.arg3 = arg3;
    }

}
