/*
 * Sends bubble playback events through ReportFacade for the video in playerBean, using the topic
 * id and page type from the extra bean and the from value given at construction. State changes and
 * buffer changes send the same event id and differ only in a last argument of 1 or 0. Seek end,
 * completion and start each build their own bean.
 */
package com.vivo.video.online.bubble.report;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleBean;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleReportPlayerProgressBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerCompleteBean;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerStartBean;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;

public class BubblePlayReporter extends ReportHandler {
    private int reportFrom;

    public BubblePlayReporter(PlayerBean playerBean, PlayReportExtraBean extraBean, int from) {
        super(playerBean);
        setExtraBean(extraBean);
        reportFrom = from;
    }

    @Override
    public void onStateChanged(int newState) {
        // Sent on every state change, whatever newState is, with 1 as the last argument.
        ReportFacade.onTraceDelayEvent("037|001|01|051",
                new BubbleBean(playerBean.videoId, getExtraBean().topicId, getExtraBean().pageType,
                        1));
    }

    @Override
    public void onBufferChanged(int newBufferPercentage) {
        // Sends the same event as onStateChanged, but with 0 as the last argument, and does so for
        // any buffer percentage.
        ReportFacade.onTraceDelayEvent("037|001|01|051",
                new BubbleBean(playerBean.videoId, getExtraBean().topicId, getExtraBean().pageType,
                        0));
    }

    @Override
    public void reportEvent(int currentPosition, int widthPixels, int heightPixels) {
        // The parent's report runs first; the completion bean then goes to both the immediate
        // trace and the APM wrapper under one event id.
        super.reportEvent(currentPosition, widthPixels, heightPixels);
        // 播放完成上报
        ReportPlayerCompleteBean completion = new ReportPlayerCompleteBean(playerBean.videoId,
                4, currentPosition,
                widthPixels, heightPixels, reportFrom);
        ReportFacade.onTraceImmediateEvent("011|013|05|051", completion);
        ApmReportWrapper.report("011|013|05|051", completion);
    }

    @Override
    public void onSeekEnd(int oldPosition, int newPosition, int duration) {
        // 播放进度拖动上报
        BubbleReportPlayerProgressBean progress = new BubbleReportPlayerProgressBean(playerBean.videoId, getExtraBean().topicId,
                oldPosition, duration, newPosition, getExtraBean().pageType
        );
        ReportFacade.onTraceDelayEvent("037|008|83|051", progress);
    }

    @Override
    public void initVideoId() {
        ReportPlayerStartBean start = new ReportPlayerStartBean(4, playerBean.videoId, 6);
        ReportFacade.onTraceDelayEvent("000|002|05|051", start);
    }

    @Override
    protected String getReportKey() {
        // Reports are keyed by the video id.
        return playerBean.videoId;
    }
}
