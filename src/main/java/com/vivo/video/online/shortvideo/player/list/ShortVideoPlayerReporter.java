/*
 * Sends playback analytics for one list video, built on ReportHandler, which supplies the
 * PlayerBean, the extra bean and the report count. Buffer and state changes share one delayed
 * in-house event and differ by a 0 or 1 argument. Seek start and seek end share another event with
 * the same 0 or 1 split, and playback start and video-id setup each send one event. reportEvent
 * sends the completion bean at once to the in-house tracker and APM, and optionally under a second
 * key. It also sends third-party play data, plus a batch-play item when the video's backlog config
 * enables it.
 */
package com.vivo.video.online.shortvideo.player.list;

import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.player.progress.PlayerProgressReportBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.bean.ReportContentBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerCompleteBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerCompleteExtendBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerPlayPauseExtendBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerProgressBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerStartBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ShortVideoConstant;
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayArrayBean;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayBean;

public class ShortVideoPlayerReporter extends ReportHandler {
    private OnlineVideo video;
    /**
     * List position; every bean carries it except the two seek beans.
     */
    private int listPosition;
    private int pageSource;
    private int reportFrom;
    /**
     * When true, completion is also sent under a second event key to both the in-house tracker and
     * APM.
     */
    private boolean immediateReport;
    private String moduleId;
    private String modulePos;

    public ShortVideoPlayerReporter(OnlineVideo video, int listPosition, int reportFrom, int pageSource, PlayerBean data,
                                    PlayReportExtraBean extraBean, boolean immediateReport, String moduleId, String modulePos) {
        super(data);
        this.video = video;
        this.listPosition = listPosition;
        this.pageSource = pageSource;
        this.reportFrom = reportFrom;
        this.immediateReport = immediateReport;
        // Stored through the base class; the completion, buffer and state beans read its topicId.
        this.setExtraBean(extraBean);
        this.moduleId = moduleId;
        this.modulePos = modulePos;
    }

    @Override
    protected String getReportKey() {
        // Reports are keyed by the video id of the current bean.
        return playerBean.videoId;
    }

    @Override
    protected PlayerProgressReportBean buildProgressBean(int currentPosition, int totalPosition, int maxDuration) {
        // Builds the same completion bean that reportEvent builds, including module id and
        // position, and wraps it with the completion event constant.
        ReportPlayerCompleteBean reportBean = new ReportPlayerCompleteExtendBean(playerBean.videoId, reportFrom, currentPosition,
                totalPosition, maxDuration, listPosition, pageSource, getExtraBean().topicId, 1);
        reportBean.setModulePos(modulePos);
        reportBean.setModuleId(moduleId);

        return new PlayerProgressReportBean(ShortVideoConstant.EVENT_SHORT_VIDEO_PLAY_COMPLETE, reportBean);
    }

    @Override
    public void onBufferChanged(int event) {
        // Same event key as onStateChanged; the two beans differ only in the fourth argument, 0
        // here and 1 there.
        ReportPlayerPlayPauseExtendBean bean = new ReportPlayerPlayPauseExtendBean(playerBean.videoId, reportFrom, event, 0,
                listPosition, pageSource, getExtraBean().topicId, 1);
        ReportFacade.onTraceDelayEvent("003|013|01|051", bean);
    }


    @Override
    public void onStateChanged(int event) {
        ReportPlayerPlayPauseExtendBean bean = new ReportPlayerPlayPauseExtendBean(playerBean.videoId, reportFrom, event, 1,
                listPosition, pageSource, getExtraBean().topicId, 1);
        ReportFacade.onTraceDelayEvent("003|013|01|051", bean);
    }

    @Override
    public void onStart() {
        ReportContentBean reportBean = new ReportContentBean(playerBean.videoId, listPosition, pageSource, reportFrom);
        // 开始播放
        ReportFacade.onTraceDelayEvent("003|015|01|051", reportBean);
    }


    @Override
    public void onSeekStart(int currentPosition, int totalPosition, int maxDuration) {
        // Seek beans carry 0 for start and 1 for end, and they include neither the list position
        // nor reportFrom.
        ReportPlayerProgressBean progressBean = new ReportPlayerProgressBean(playerBean.videoId, currentPosition,
                totalPosition, maxDuration, 0, pageSource);
        // 滑动进度条
        ReportFacade.onTraceDelayEvent("003|012|01|051", progressBean);
    }

    @Override
    public void onSeekEnd(int currentPosition, int totalPosition, int maxDuration) {
        ReportPlayerProgressBean progressBean = new ReportPlayerProgressBean(playerBean.videoId, currentPosition,
                totalPosition, maxDuration, 1, pageSource);
        // 滑动进度条
        ReportFacade.onTraceDelayEvent("003|012|01|051", progressBean);
    }

    @Override
    public void reportEvent(int currentPosition, int totalPosition, int maxDuration) {
        super.reportEvent(currentPosition, totalPosition, maxDuration);
        // reportCount, used further down, comes from the base class, which runs its own reporting
        // first.
        ReportPlayerCompleteBean reportBean = new ReportPlayerCompleteExtendBean(playerBean.videoId, reportFrom, currentPosition,
                totalPosition, maxDuration, listPosition, pageSource, getExtraBean().topicId, 1);
        reportBean.setModulePos(modulePos);
        reportBean.setModuleId(moduleId);

        // Sent immediately, while the other callbacks use delayed events.
        ReportFacade.onTraceImmediateEvent(ShortVideoConstant.EVENT_SHORT_VIDEO_PLAY_COMPLETE, reportBean);
        if (immediateReport) {
            ReportFacade.onTraceImmediateEvent("101|003|05|051", reportBean);
        }

        // The third-party play report is always sent; the batch variant also needs a non-null
        // video whose backlog config enables batchplay.
        ThirdPlayBean bean = new ThirdPlayBean(playerBean.videoId, listPosition,
                totalPosition, 0, currentPosition, maxDuration, reportCount, getExtraBean());
        ThirdPartyReport.report("play", bean);
        if (video != null && ThirdPartyReport.checkThirdConfig(video.backlogConfig, "batchplay")) {
            // The batch item's boolean is false here and true in initVideoId, which sends zeros
            // for all progress values.
            ThirdPlayArrayBean.ThirdPlayArrayItemBean batchBean = new ThirdPlayArrayBean.ThirdPlayArrayItemBean(playerBean.videoId,
                    listPosition, totalPosition, 0, currentPosition, maxDuration, "list", false, getExtraBean(), video.getEtraOne());
            ThirdPartyReport.report("batchplay", ThirdPlayArrayBean.wrap(batchBean));
        }

        // APM receives the same bean under the same keys as the in-house tracker above.
        ApmReportWrapper.report(ShortVideoConstant.EVENT_SHORT_VIDEO_PLAY_COMPLETE, reportBean);
        if (immediateReport) {
            ApmReportWrapper.report("101|003|05|051", reportBean);
        }
    }

    @Override
    public void initVideoId() {
        ReportPlayerStartBean startBean = new ReportPlayerStartBean(reportFrom, playerBean.videoId, 1);
        // Delayed start event that carries reportFrom and the video id.
        ReportFacade.onTraceDelayEvent("000|002|05|051", startBean);

        if (video != null && ThirdPartyReport.checkThirdConfig(video.backlogConfig, "batchplay")) {
            // Positions and durations are sent as 0 in this batch item.
            ThirdPlayArrayBean.ThirdPlayArrayItemBean batchBean = new ThirdPlayArrayBean.ThirdPlayArrayItemBean(playerBean.videoId,
                    listPosition, 0, 0, 0, 0, "list", true, getExtraBean(), video.getEtraOne());
            ThirdPartyReport.report("batchplay", ThirdPlayArrayBean.wrap(batchBean));
        }
    }
}
