/*
 * Turns player events for one operation video into trace reports keyed by playerBean.videoId.
 * Start, pause, buffer, state and seek events go out as delayed traces. Completion goes out at
 * once and also to the APM wrapper, with the channel id given at construction written as text.
 * buildProgressBean builds the same completion bean under the same event id for progress
 * reporting.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.player.progress.PlayerProgressReportBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.bean.ReportContentBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerCompleteBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerPlayPauseBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerProgressBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerStartBean;

public class OperatePlayerReporter extends ReportHandler {

    private int channelId;

    public OperatePlayerReporter(PlayerBean playerBean, int channelId) {
        super(playerBean);
        this.channelId = channelId;
    }

    @Override
    public void onBufferChanged(int greenNumber) {
        // Buffer and state changes share one event id; the last argument, 0 here and 1 in
        // onStateChanged, tells them apart.
        ReportFacade.onTraceDelayEvent("008|006|01|051",
                new ReportPlayerPlayPauseBean(playerBean.videoId, 2, greenNumber, 0));
    }

    @Override
    public void onStateChanged(int state) {
        ReportFacade.onTraceDelayEvent("008|006|01|051",
                new ReportPlayerPlayPauseBean(playerBean.videoId, 2, state, 1));
    }

    @Override
    public void onStart() {
        ReportFacade.onTraceDelayEvent("008|012|01|051",
                new ReportContentBean(playerBean.videoId));
    }

    @Override
    public void onPause() {
        ReportFacade.onTraceDelayEvent("008|011|01|051",
                new ReportContentBean(playerBean.videoId));
    }

    @Override
    public void onSeekStart(int currentPosition, int videoDuration, int greenNumber) {
        // Seek start and seek end share one event id, told apart by the last argument: 0 at start,
        // 1 at end.
        ReportFacade.onTraceDelayEvent("008|013|01|051",
                new ReportPlayerProgressBean(playerBean.videoId, currentPosition, videoDuration, greenNumber, 0));
    }

    @Override
    public void onSeekEnd(int currentPosition, int videoDuration, int greenNumber) {
        ReportFacade.onTraceDelayEvent("008|013|01|051",
                new ReportPlayerProgressBean(playerBean.videoId, currentPosition, videoDuration, greenNumber, 1));
    }

    @Override
    public void reportEvent(int currentPosition, int videoDuration, int greenNumber) {
        super.reportEvent(currentPosition, videoDuration, greenNumber);

        // After the base handling, a completion bean is sent immediately and to APM, with the
        // channel as text: channelId 7 becomes "7".
        ReportPlayerCompleteBean bean = new ReportPlayerCompleteBean(playerBean.videoId, 2, currentPosition, videoDuration, greenNumber, 0, true);
        bean.channel = String.valueOf(channelId);
        ReportFacade.onTraceImmediateEvent("008|007|05|051", bean);
        ApmReportWrapper.report("008|007|05|051", bean);
    }

    @Override
    public void initVideoId() {
        ReportFacade.onTraceDelayEvent("000|002|05|051",
                new ReportPlayerStartBean(2, playerBean.videoId, 2));
    }

    @Override
    protected String getReportKey() {
        // Reports are keyed by the video id.
        return playerBean.videoId;
    }

    @Override
    protected PlayerProgressReportBean buildProgressBean(int currentPosition, int videoDuration, int greenNumber) {
        // Builds the same bean as reportEvent, including the channel, wrapped with the same event
        // id for progress reporting.
        ReportPlayerCompleteBean bean = new ReportPlayerCompleteBean(playerBean.videoId, 2, currentPosition, videoDuration, greenNumber, 0, true);
        bean.channel = String.valueOf(channelId);
        return new PlayerProgressReportBean("008|007|05|051", bean);
    }

}
