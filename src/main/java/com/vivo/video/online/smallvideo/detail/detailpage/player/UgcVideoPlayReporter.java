/*
 * Reports playback of one small video through the ReportHandler hooks. reportEvent sends
 * completion and third-party play events, onPlayProgress and onError send progress events, and
 * initVideoId sends start events. reportProgress records a watched video once per video ID after
 * its effective time reaches a gap read from preferences, either through a played-count request or
 * a record, depending on the host. The UgcVideoPlayerReportBean events are sent only when
 * HostApp.isNotKaixinkan() is false, with fields copied from PlayerBean. The batchplay third-party
 * report is gated per video by its backlog config.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.player;

import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.report.ReportTypeMapper;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.smallvideo.network.SmallVideoUrls;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.VideoTypeFilter;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.player.progress.PlayerProgressReportBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.AlgVideoData;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerCompleteBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerStartBean;
import com.vivo.video.sdk.report.inhouse.player.UgcVideoPlayerReportBean;
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayArrayBean;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayBean;

/**
 * 播放上报
 * <p>
 */
public class UgcVideoPlayReporter extends ReportHandler {

    private OnlineVideo video;
    /**
     * Holds the last ID counted in reportProgress, so a video is recorded once even though
     * progress fires many times.
     */
    private String lastReportedVideoId;
    /**
     * Compared with effectiveTime * 1000 and read once at construction; with the key absent it is
     * 0, so the first allowed progress call already counts.
     */
    protected int reportGapTime = PreferenceManager.getInstance().getPreferences().getInt("historySmallVideoReportGapTime", 0);
    private boolean isFromList = false;
    private int sourceType;
    /**
     * Limits the start batchplay report in initVideoId to one per reporter instance.
     */
    private boolean batchReported = false;

    public UgcVideoPlayReporter(OnlineVideo video, PlayerBean playerBean, PlayReportExtraBean extra, int origin, boolean isFromList) {
        super(playerBean);
        this.video = video;
        setExtraBean(extra);
        // origin is mapped once to the source code that the completion and batch beans carry.
        sourceType = ReportTypeMapper.mapSourceCode(origin);
        this.isFromList = isFromList;
    }

    @Override
    public void reportEvent(int curTime, int totalTime, int effectiveTime) {
        // The base implementation runs first; the same completion bean then goes out as an
        // immediate trace event and to APM, with the third-party play report in between.
        super.reportEvent(curTime, totalTime, effectiveTime);

        String videoId = playerBean.videoId;

        ReportPlayerCompleteBean reportPlayerCompleteBean = new ReportPlayerCompleteBean(videoId, ReportHelper.mapAdType(playerBean.type),
                curTime, totalTime, effectiveTime, sourceType);

        ReportFacade.onTraceImmediateEvent("011|013|05|051", reportPlayerCompleteBean);

        ThirdPartyReport.report("play", new ThirdPlayBean(videoId,
                0, totalTime, 0,
                curTime, effectiveTime, reportCount, getExtraBean()));

        // batchplay needs a non-null video whose backlog config enables it; this end report passes
        // false where the start report in initVideoId passes true.
        if (video != null) {
            if (ThirdPartyReport.checkThirdConfig(video.backlogConfig, "batchplay")) {
                ThirdPartyReport.report("batchplay", ThirdPlayArrayBean.wrap(new ThirdPlayArrayBean.ThirdPlayArrayItemBean(videoId,
                        0, totalTime, 0,
                        curTime, effectiveTime, getPageSource(), false, String.valueOf(sourceType),
                        getExtraBean(), video.getEtraOne())));
            }
        }

        ApmReportWrapper.report("011|013|05|051", reportPlayerCompleteBean);
    }

    @Override
    public void onPlayProgress(int curTime, int totalTime, int effectiveTime, int loopTime, boolean isOver) {
        super.onPlayProgress(curTime, totalTime, effectiveTime, loopTime, isOver);
        // Forwards every progress tick; reportPlayOver returns early unless
        // HostApp.isNotKaixinkan() is false.
        reportPlayOver(curTime, totalTime, effectiveTime, loopTime, isOver);
    }


    @Override
    public void onError(int curTime, int totalTime, int effectiveTime) {
        super.onError(curTime, totalTime, effectiveTime);
        // An error is reported as a complete play (playOverType "3") through reportProgressEvent.
        reportProgressEvent(curTime, totalTime, effectiveTime);
    }

    @Override
    protected void reportProgress(int curTime, int totalTime, int effectiveTime) {
        super.reportProgress(curTime, totalTime, effectiveTime);
        // Only allowed video types count; this path reads video without a null check, so it
        // assumes a video was supplied.
        if (!VideoTypeFilter.isAllowedType(video.getType())) {
            return;
        }
        // Example: with reportGapTime 3000 and effectiveTime 3, 3000 >= 3000 counts the video; the
        // ID check then blocks repeats for the same video but lets a new ID through.
        if (effectiveTime * 1000 >= reportGapTime && !video.getVideoId().equals(lastReportedVideoId)) {
            // On that host the played count is incremented through EasyNet with no callback;
            // otherwise the video is converted to a database video and added through
            // MineVideoRecordHelper.
            if (HostApp.isKaixinkan()) {
                SmallPlayCountReportBean reportBean = new SmallPlayCountReportBean(video.getSource(), video.getVideoId());
                EasyNet.startRequest(SmallVideoUrls.playedCountIncr, reportBean, null);
            } else {
                MineVideoRecordHelper.addRecord(SmallVideoItemFactory.toDbVideo(video, video.getUserLiked()));
            }

            // Set after either branch, so later progress calls for this video are skipped.
            lastReportedVideoId = video.getVideoId();
        }
    }

    @Override
    public void initVideoId() {
        // The enter event goes out first, then a delayed start trace built with the fixed value 4.
        reportPlayEnterEvent();
        ReportFacade.onTraceDelayEvent("000|002|05|051",
                new ReportPlayerStartBean(ReportHelper.mapAdType(playerBean.type), playerBean.videoId, 4));

        if (video != null) {
            // The batchplay start report is sent at most once per reporter, even if initVideoId
            // runs again.
            if (ThirdPartyReport.checkThirdConfig(video.backlogConfig, "batchplay") && !batchReported) {
                ThirdPartyReport.report("batchplay", ThirdPlayArrayBean.wrap(new ThirdPlayArrayBean.ThirdPlayArrayItemBean(playerBean.videoId,
                        0, 0, 0,
                        0, 0, getPageSource(), true, String.valueOf(sourceType),
                        getExtraBean(), video.getEtraOne())));
                batchReported = true;
            }
        }
    }

    private void reportPlayOver(int curTime, int totalTime, int effectiveTime, int loopTime, boolean isOver) {
        if (HostApp.isNotKaixinkan()) {
            return;
        }

        // Two events per tick: one uses effectiveTime as the play time and one uses loopTime; both
        // are marked not complete, so playOverType is "2" when isOver and "1" otherwise.
        UgcVideoPlayerReportBean allReportBean = buildReportBean(curTime, totalTime, effectiveTime, false, isOver);
        ReportFacade.onTraceImmediateEvent("004|001|98|156", allReportBean);

        UgcVideoPlayerReportBean loopPlayReportBean = buildReportBean(curTime, totalTime, loopTime, false, isOver);
        ReportFacade.onTraceImmediateEvent("004|001|253|156", loopPlayReportBean);
    }

    private void reportProgressEvent(int curTime, int totalTime, int effectiveTime) {
        if (HostApp.isNotKaixinkan()) {
            return;
        }
        UgcVideoPlayerReportBean reportBean = buildReportBean(curTime, totalTime, effectiveTime, true, false);
        ReportFacade.onTraceImmediateEvent("004|001|253|156", reportBean);
    }


    private UgcVideoPlayerReportBean buildReportBean(int curTime, int totalTime, int effectiveTime, boolean isComplete, boolean isOver) {
        // Returns null when there is no PlayerBean.
        if (playerBean == null) {
            return null;
        }

        UgcVideoPlayerReportBean bean = new UgcVideoPlayerReportBean();
        int playerMode = playerBean.playFrom;
        String requestId = playerBean.nextVideoId;
        bean.requestId = TextUtils.isEmpty(requestId) ? null : requestId;
        String algId = playerBean.tagName;
        bean.algId = TextUtils.isEmpty(algId) ? null : algId;
        bean.detailPageSource = String.valueOf(playerBean.duration);
        bean.fromChannelId = playerBean.channelId;
        bean.videoTime = String.valueOf(totalTime);
        bean.playTime = String.valueOf(effectiveTime);
        bean.curTime = String.valueOf(curTime);
        bean.contentId = playerBean.videoId;
        bean.upId = playerBean.pageUrl;
        bean.upSource = playerBean.sourceType;
        AlgVideoData currentData = AlgDataManger.getInstance().getCurrentVideoData();
        // The enter type is 2 only when algorithm data exists and its slideType is 0; otherwise it
        // is 1, including when there is no data.
        final boolean isDefaultSlide = currentData != null && currentData.slideType == 0;
        bean.detailPageEnterType = String.valueOf(isDefaultSlide ? 2 : 1);
        bean.firstReq = AlgDataManger.getInstance().getFirstRefresh(playerMode);
        bean.posId = String.valueOf(playerBean.position);
        // isComplete takes precedence: it gives "3" even when isOver is true, isOver alone gives
        // "2", and neither gives "1". Example: reportProgressEvent passes (true, false) and gets
        // "3".
        bean.playOverType = isComplete ? String.valueOf(3) : isOver ? String.valueOf(2) : String.valueOf(1);
        bean.videoType = playerBean.isLive ? "1" : "0";
        return bean;
    }

    /**
     * Sends the same identity fields as buildReportBean, without timing, position, firstReq or
     * playOverType; here algId is copied as it is, even when empty.
     */
    private void reportPlayEnterEvent() {
        if (HostApp.isNotKaixinkan()) {
            return;
        }

        if (playerBean == null) {
            return;
        }
        UgcVideoPlayerReportBean bean = new UgcVideoPlayerReportBean();

        String requestId = playerBean.nextVideoId;
        bean.requestId = TextUtils.isEmpty(requestId) ? null : requestId;
        bean.algId = playerBean.tagName;
        bean.contentId = playerBean.videoId;
        bean.detailPageSource = String.valueOf(playerBean.duration);
        bean.fromChannelId = playerBean.channelId;
        bean.upId = playerBean.pageUrl;
        bean.upSource = playerBean.sourceType;
        bean.videoType = playerBean.isLive ? "1" : "0";
        AlgVideoData currentData = AlgDataManger.getInstance().getCurrentVideoData();
        final boolean isDefaultSlide = currentData != null && currentData.slideType == 0;
        bean.detailPageEnterType = String.valueOf(isDefaultSlide ? 2 : 1);

        ReportFacade.onTraceImmediateEvent("004|001|94|156", bean);
    }


    @Override
    protected String getReportKey() {
        return playerBean.videoId;
    }

    @Override
    protected PlayerProgressReportBean buildProgressBean(int curTime, int totalTime, int effectiveTime) {
        // Uses the same event code and bean type as the completion report in reportEvent.
        ReportPlayerCompleteBean reportPlayerCompleteBean = new ReportPlayerCompleteBean(playerBean.videoId,
                ReportHelper.mapAdType(playerBean.type), curTime, totalTime, effectiveTime, sourceType);

        return new PlayerProgressReportBean("011|013|05|051",
                reportPlayerCompleteBean);
    }

    private String getPageSource() {
        // Sent as the page source in batchplay items, depending on the isFromList value given to
        // the constructor.
        return isFromList ? "list" : "detail";
    }
}
