/*
 * Reports detail-page video playback to three sinks: in-house trace events through ReportFacade,
 * third-party play and batchplay cursors through ThirdPartyReport, and an APM copy of the
 * completion event. initVideoId sends the start event and, when the video's backlog config allows
 * batchplay, an opening batchplay item. reportEvent lets the superclass run first, then sends the
 * completion data to every sink. The channel and mapped report type captured at construction go
 * into completion and batchplay payloads.
 */
package com.vivo.video.online.shortvideo.player.detail;

import com.vivo.video.online.report.ReportCodeMapper;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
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
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayArrayBean;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayBean;

/**
 * description: 短视频详情页视频播放上报.
 */
public class DetailPlayReporter extends ReportHandler {

    /**
     * May be null; batchplay reports are then skipped in both initVideoId and reportEvent.
     */
    private OnlineVideo video;
    private int channel;
    private int reportType;

    public DetailPlayReporter(OnlineVideo video, PlayerBean playerBean, int channel, PlayReportExtraBean playReportExtraBean, int reportType) {
        super(playerBean);
        this.video = video;
        this.channel = channel;
        setExtraBean(playReportExtraBean);

        // The raw event code is mapped before it is stored, so every payload carries the mapped
        // value.
        reportType = ReportCodeMapper.mapEventCode(reportType);

        this.reportType = reportType;
    }

    @Override
    public void onBufferChanged(int status) {
        // Buffer and state changes share one event id; the trailing 0 here and 1 in onStateChanged
        // tell them apart.
        ReportPlayerPlayPauseBean playerBuffer = new ReportPlayerPlayPauseBean(playerBean.videoId, ReportHelper.mapAdType(playerBean.type), status, 0);
        ReportFacade.onTraceDelayEvent("008|006|01|051", playerBuffer);
    }

    @Override
    public void onStateChanged(int status) {
        ReportPlayerPlayPauseBean playerState = new ReportPlayerPlayPauseBean(playerBean.videoId, ReportHelper.mapAdType(playerBean.type), status, 1);
        ReportFacade.onTraceDelayEvent("008|006|01|051", playerState);
    }

    @Override
    public void onStart() {
        ReportContentBean reportContentBean = new ReportContentBean(playerBean.videoId);
        ReportFacade.onTraceDelayEvent("008|012|01|051", reportContentBean);
    }

    @Override
    public void onPause() {
        ReportContentBean reportContentBean = new ReportContentBean(playerBean.videoId);
        ReportFacade.onTraceDelayEvent("008|011|01|051", reportContentBean);
    }

    @Override
    public void onSeekStart(int position, int duration, int accPlayTime) {
        // Seek start and end share one event id; the last argument is 0 for start and 1 for end.
        ReportPlayerProgressBean seekStart = new ReportPlayerProgressBean(playerBean.videoId, position, duration, accPlayTime, 0);
        ReportFacade.onTraceDelayEvent("008|013|01|051", seekStart);
    }

    @Override
    public void onSeekEnd(int position, int duration, int accPlayTime) {
        ReportPlayerProgressBean seekEnd = new ReportPlayerProgressBean(playerBean.videoId, position, duration, accPlayTime, 1);
        ReportFacade.onTraceDelayEvent("008|013|01|051", seekEnd);
    }

    /**
     * Supplies the progress payload for the inherited reporting logic, using the same event id and
     * fields as the completion bean built in reportEvent.
     */
    @Override
    protected PlayerProgressReportBean buildProgressBean(int position, int duration, int currentPlayTime) {
        ReportPlayerCompleteBean reportPlayerCompleteBean = new ReportPlayerCompleteBean(playerBean.videoId, ReportHelper.mapAdType(playerBean.type), position, duration, currentPlayTime, reportType, true);
        reportPlayerCompleteBean.channel = String.valueOf(channel);
        return new PlayerProgressReportBean("008|007|05|051", reportPlayerCompleteBean);
    }

    @Override
    public void reportEvent(int curr, int total, int accPlayTime) {
        // Superclass handling runs first; the completion events below are sent after it.
        super.reportEvent(curr, total, accPlayTime);


        ReportPlayerCompleteBean playerCompleteBean = new ReportPlayerCompleteBean(playerBean.videoId, ReportHelper.mapAdType(playerBean.type), curr, total, accPlayTime, reportType, true);
        playerCompleteBean.channel = String.valueOf(channel);

        // Sent immediately, unlike the delayed trace events used elsewhere in this class.
        ReportFacade.onTraceImmediateEvent("008|007|05|051", playerCompleteBean);
        // 播放结束回薪三方游标
        ThirdPlayBean completeBean = new ThirdPlayBean(playerBean.videoId, channel, total, 0, curr, accPlayTime, reportCount, getExtraBean());
        ThirdPartyReport.report("play", completeBean);
        // 播放进度游标上报
        if (video != null && ThirdPartyReport.checkThirdConfig(video.backlogConfig, "batchplay")) {
            ThirdPlayArrayBean.ThirdPlayArrayItemBean bean = new ThirdPlayArrayBean.ThirdPlayArrayItemBean(
                    playerBean.videoId, channel, total, 0, curr, accPlayTime,
                    "detail", false, String.valueOf(reportType), getExtraBean(), video.getEtraOne());
            ThirdPartyReport.report("batchplay", ThirdPlayArrayBean.wrap(bean));
        }

        // The same completion bean also goes to APM reporting.
        ApmReportWrapper.report("008|007|05|051", playerCompleteBean);
    }

    @Override
    protected String getReportKey() {
        // Reports are keyed by the player bean's video id.
        return playerBean.videoId;
    }

    @Override
    public void initVideoId() {
        // 播放开始
        ReportPlayerStartBean playerStartBean = new ReportPlayerStartBean(ReportHelper.mapAdType(playerBean.type),
                playerBean.videoId, 2);
        ReportFacade.onTraceDelayEvent("000|002|05|051", playerStartBean);

        // The opening batchplay item has zero duration, position and play time, and the true flag
        // marks it as the first item paired with the false item in reportEvent.
        if (video != null && ThirdPartyReport.checkThirdConfig(video.backlogConfig, "batchplay")) {
            // 播放进度游标上报：开始
            ThirdPlayArrayBean.ThirdPlayArrayItemBean bean = new ThirdPlayArrayBean.ThirdPlayArrayItemBean(
                    playerBean.videoId, channel, 0, 0, 0, 0,
                    "detail", true, String.valueOf(reportType), getExtraBean(), video.getEtraOne());
    
            ThirdPartyReport.report("batchplay", ThirdPlayArrayBean.wrap(bean));
        }
    }
}
