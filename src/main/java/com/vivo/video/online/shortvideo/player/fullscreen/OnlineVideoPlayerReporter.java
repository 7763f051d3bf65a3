/*
 * Reports player events for an online video to several sinks. Buffer, state, network, seek, start,
 * pause, complete and release callbacks each send one trace event tied to the player bean's video
 * id. reportEvent adds a completion bean, a third-party "play" report, an optional "batchplay"
 * report and an APM report. The network type is mapped once in the constructor, with a different
 * mapper when HostApp.isNews() is true, and that mapped value goes into every completion bean and
 * batch item. initVideoId sends a start event and, when the video's backlog config allows it, an
 * opening batchplay item with zero progress.
 */
package com.vivo.video.online.shortvideo.player.fullscreen;

import com.vivo.video.baselibrary.HostApp;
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
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerLockBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerPlayPauseBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerProgressBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerStartBean;
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayArrayBean;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayBean;

public class OnlineVideoPlayerReporter extends ReportHandler {
    private int source;
    private int netType;
    private int channel;
    private OnlineVideo video;

    public OnlineVideoPlayerReporter(OnlineVideo video, PlayerBean playerBean, int source, int channel, int netType) {
        super(playerBean);
        this.video = video;
        this.source = source;
        this.channel = channel;

        // The raw netType argument is not stored; only its mapped code is kept, so callers pass
        // the unmapped value.
        this.netType = HostApp.isNews() ? ReportCodeMapper.mapFollowFlag(netType) : ReportCodeMapper.mapEventCode(netType);
    }

    @Override
    public void onBufferChanged(int newState) {
        // Buffer and state changes share one event id and bean type, and the last argument tells
        // them apart: 0 here and 1 in onStateChanged.
        ReportFacade.onTraceImmediateEvent("010|007|01|051", new ReportPlayerPlayPauseBean(playerBean.videoId,
                source, newState, 0));
    }

    @Override
    public void onStateChanged(int newState) {
        // Report state change.
        ReportFacade.onTraceImmediateEvent("010|007|01|051", new ReportPlayerPlayPauseBean(playerBean.videoId,
                source, newState, 1));
    }

    @Override
    public void onNetworkChanged(boolean available) {
        // The lock flag inverts availability: 0 when the network is available and 1 when it is
        // lost.
        ReportFacade.onTraceDelayEvent("024|001|01|051", new ReportPlayerLockBean(playerBean.videoId, available ? 0 : 1));
    }

    @Override
    public void onStart() {
        ReportFacade.onTraceDelayEvent("024|002|01|051", new ReportContentBean(playerBean.videoId));
    }

    @Override
    public void onPause() {
        ReportFacade.onTraceDelayEvent("024|007|01|051", new ReportContentBean(playerBean.videoId));
    }

    @Override
    public void onSeekStart(int progress, int duration, int effect) {
        // Seek start and seek end share an event id, and the last argument is 0 for start and 1
        // for end.
        ReportFacade.onTraceDelayEvent("024|003|01|051", new ReportPlayerProgressBean(playerBean.videoId,
                progress, duration, effect, 0));
    }

    @Override
    public void onSeekEnd(int progress, int duration, int effect) {
        ReportFacade.onTraceDelayEvent("024|003|01|051", new ReportPlayerProgressBean(playerBean.videoId,
                progress, duration, effect, 1));
    }

    @Override
    public void onComplete() {
        ReportFacade.onTraceDelayEvent("024|006|50|051", new ReportContentBean(playerBean.videoId));
    }

    @Override
    public void onRelease() {
        ReportFacade.onTraceDelayEvent("024|005|50|051", new ReportContentBean(playerBean.videoId));
    }

    @Override
    public void reportEvent(int progress, int duration, int effect) {
        // The base class runs first; reportCount, used in the third-party play report below, is
        // not declared in this class.
        super.reportEvent(progress, duration, effect);

        ReportPlayerCompleteBean reportBean = new ReportPlayerCompleteBean(playerBean.videoId,
                ReportHelper.mapAdType(playerBean.type),
                progress, duration,
                effect, netType, true);
        // The channel is set as a string after construction, the same way as in buildProgressBean,
        // so both paths send the same fields.
        reportBean.channel = String.valueOf(channel);
        ReportFacade.onTraceDelayEvent("024|008|05|051", reportBean);
        ThirdPartyReport.report("play", new ThirdPlayBean(playerBean.videoId, channel,
                duration, 0, progress, effect, reportCount));
        // Batchplay is sent only when a video is attached and its backlogConfig enables
        // "batchplay". The item is marked false here, while initVideoId sends true with zero
        // duration, progress and effect.
        if (video != null && ThirdPartyReport.checkThirdConfig(video.backlogConfig, "batchplay")) {
            ThirdPartyReport.report("batchplay", ThirdPlayArrayBean.wrap(
                    new ThirdPlayArrayBean.ThirdPlayArrayItemBean(playerBean.videoId,
                            channel, duration, 0, progress, effect,
                            "list", false, String.valueOf(netType), getExtraBean(), video.getEtraOne())));
        }
        // The same bean object goes to the delayed trace above and to the APM report here.
        ApmReportWrapper.report("024|008|05|051", reportBean);
    }

    @Override
    protected String getReportKey() {
        // The report key is the video id, so all events for one video share one key.
        return playerBean.videoId;
    }

    @Override
    protected PlayerProgressReportBean buildProgressBean(int progress, int duration, int effect) {
        // Builds the same completion bean as reportEvent but does not send it; it wraps the bean
        // with its event id in a PlayerProgressReportBean for the caller.
        ReportPlayerCompleteBean reportBean = new ReportPlayerCompleteBean(playerBean.videoId,
                ReportHelper.mapAdType(playerBean.type),
                progress, duration, effect, netType, true);
        reportBean.channel = String.valueOf(channel);
        return new PlayerProgressReportBean("024|008|05|051", reportBean);
    }

    @Override
    public void initVideoId() {
        ReportFacade.onTraceDelayEvent("000|002|05|051", new ReportPlayerStartBean(source, playerBean.videoId,
                3));
        if (video != null && ThirdPartyReport.checkThirdConfig(video.backlogConfig, "batchplay")) {
            ThirdPartyReport.report("batchplay", ThirdPlayArrayBean.wrap(
                    new ThirdPlayArrayBean.ThirdPlayArrayItemBean(playerBean.videoId,
                            channel, 0, 0, 0, 0,
                            "list", true, String.valueOf(netType), getExtraBean(), video.getEtraOne())));
        }
    }
}
