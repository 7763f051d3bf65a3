/*
 * Sends tracking events for a video played in an attention-dynamics context. Seek start, seek end,
 * completion and release each fire an immediate trace event, and all four carry one report bean
 * built in the constructor from the video id, dynamics id and channel. reportEvent first lets the
 * base ReportHandler run. It then builds a separate completion bean from the player bean and sends
 * it both as a delayed trace event and through the APM wrapper under the same event id.
 */
package com.vivo.video.online.shortvideo.player.fullscreen;

import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerCompleteBean;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionDynamicsVideoReportBean;

public class AttentionDynamicsPlayerReporter extends ReportHandler {

    private int channel;
    private String dynamicsId;
    private String videoId3;
    private AttentionDynamicsVideoReportBean reportBean;

    public AttentionDynamicsPlayerReporter(PlayerBean playerBean, int channel, String dynamicsId, String videoId3) {
        super(playerBean);
        this.channel = channel;
        this.dynamicsId = dynamicsId;
        this.videoId3 = videoId3;
        // The bean is built once from the constructor arguments, so all four immediate events send
        // this same object, with the channel turned into a string.
        reportBean = new AttentionDynamicsVideoReportBean(this.videoId3, this.dynamicsId, String.valueOf(this.channel));
    }

    @Override
    public void onSeekStart(int progress, int duration, int effect) {
        //拖动开始
        ReportFacade.onTraceImmediateEvent("066|014|50|051",
                reportBean);
    }

    @Override
    public void onSeekEnd(int progress, int duration, int effect) {
        //拖动结束
        ReportFacade.onTraceImmediateEvent("066|014|32|051",
                reportBean);
    }

    @Override
    public void onComplete() {
        ReportFacade.onTraceImmediateEvent("066|016|50|051",
                reportBean);
    }

    @Override
    public void onRelease() {
        ReportFacade.onTraceImmediateEvent("066|015|50|051",
                reportBean);
    }

    @Override
    public void reportEvent(int progress, int duration, int effect) {
        super.reportEvent(progress, duration, effect);

        // This local reportBean shadows the field. The fixed 2 sits in the argument slot where
        // OnlineVideoPlayerReporter passes its mapped netType.
        ReportPlayerCompleteBean reportBean = new ReportPlayerCompleteBean(playerBean.videoId,
                ReportHelper.mapAdType(playerBean.type),
                progress, duration,
                effect, 2, true);
        ReportFacade.onTraceDelayEvent("024|008|05|051", reportBean);
        ApmReportWrapper.report("024|008|05|051", reportBean);
    }
}
