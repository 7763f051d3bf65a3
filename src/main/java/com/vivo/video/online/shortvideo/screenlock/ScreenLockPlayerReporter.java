/*
 * A playback reporter for the screen-lock feed that adds its own events on top of the base
 * ReportHandler. It sends one delayed trace event when the video id is set up, and on each play
 * report it sends a delayed trace plus an APM report carrying the position, buffer and duration
 * values.
 */
package com.vivo.video.online.shortvideo.screenlock;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;

public class ScreenLockPlayerReporter extends ReportHandler {

    private String mSource;
    private String videoId;
    private int mPosition;
    private String mReportType;

    public ScreenLockPlayerReporter(PlayerBean playerBean, int index, String categoryName) {
        super(playerBean);
        mSource = categoryName;
        videoId = playerBean.videoId;
        mPosition = index;
        // This fixed report type of 3 is sent only with the APM report.
        mReportType = String.valueOf(3);
    }

    @Override
    public void initVideoId() {
        super.initVideoId();
        ReportFacade.onTraceDelayEvent("173|002|05|051",
                new ScreenLockReportData(mSource, videoId, mPosition, 1));
    }

    @Override
    public void reportEvent(int playCurrent, int dataBuff, int duration) {
        super.reportEvent(playCurrent, dataBuff, duration);
        // The three int play values are sent as strings, and the trace and the APM report share
        // one event id.
        ReportFacade.onTraceDelayEvent("173|003|05|051",
                new ScreenLockReportData(mSource, videoId, mPosition, 1,
                        String.valueOf(playCurrent), String.valueOf(dataBuff), String.valueOf(duration)));

        ApmReportWrapper.report("173|003|05|051",
                new ScreenLockReportData(mSource, mReportType, videoId, mPosition, String.valueOf(playCurrent),
                        String.valueOf(dataBuff), String.valueOf(duration), true));
    }
}
