/*
 * Reports playback events for one attention-feed video. The constructor builds one summary bean
 * from the video id, uploader id and type. Start, resume, pause and error reuse that bean, each
 * with its own event id. reportEvent and buildProgressBean build fuller beans that add the list
 * position and playback numbers.
 */
package com.vivo.video.uploader.attention.player;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.player.progress.PlayerProgressReportBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionDynamicsVideoReportBean;

/**
 * Video player reporter
 */

public class AttentionPlayerReporter extends ReportHandler {
    private int videoType;
    private String uploaderId;
    private String videoId;
    private int position;
    /**
     * When true, reportEvent also sends each action under a second event id, to both ReportFacade
     * and ApmReportWrapper.
     */
    private boolean reportExtra;
    private AttentionDynamicsVideoReportBean reportBean;

    public AttentionPlayerReporter(PlayerBean bean, int videoType, String uploaderId, String videoId, int position, boolean reportExtra) {
        super(bean);
        this.videoType = videoType;
        this.uploaderId = uploaderId;
        this.videoId = videoId;
        this.position = position;
        this.reportExtra = reportExtra;
        // Shared by onStart, onPlayResumed, onPause and onError; it holds no position or progress
        // values.
        reportBean = new AttentionDynamicsVideoReportBean(this.videoId, this.uploaderId, String.valueOf(this.videoType));
    }

    public void onPlayResumed(int progress) {
        // Sends the same event id and bean as onStart.
        ReportFacade.onTraceImmediateEvent("066|011|01|051", reportBean);
    }

    @Override
    public void onStart() {
        ReportFacade.onTraceImmediateEvent("066|011|01|051", reportBean);
    }

    @Override
    public void onNetworkChanged(boolean autoSwitchToWifi) {
        super.onNetworkChanged(autoSwitchToWifi);
    }

    @Override
    public void onPause() {
        ReportFacade.onTraceImmediateEvent("066|012|01|051", reportBean);
    }

    @Override
    public void onError(int type, int position, int duration) {
        // super.onError runs first, and then the error event is sent with the summary bean.
        super.onError(type, position, duration);
        ReportFacade.onTraceImmediateEvent("066|013|50|051", reportBean);
    }

    @Override
    public void reportEvent(int action, int current, int duration) {
        super.reportEvent(action, current, duration);
        // This one bean goes to ReportFacade for the main event and, when reportExtra is set, for
        // the extra event. Each APM call below gets a new bean built from the same values.
        AttentionDynamicsVideoReportBean reportBean = new AttentionDynamicsVideoReportBean(
                videoId, uploaderId, String.valueOf(position), String.valueOf(videoType), action, current, duration);
        ReportFacade.onTraceImmediateEvent("066|005|05|051", reportBean);
        if (reportExtra) {
            ReportFacade.onTraceImmediateEvent("066|019|05|051", reportBean);
        }
        ApmReportWrapper.report("066|005|05|051", new AttentionDynamicsVideoReportBean(
                videoId, uploaderId, String.valueOf(position), String.valueOf(videoType), action, current, duration));
        if (reportExtra) {
            ApmReportWrapper.report("066|019|05|051", new AttentionDynamicsVideoReportBean(
                    videoId, uploaderId, String.valueOf(position), String.valueOf(videoType), action, current, duration));
        }
    }

    @Override
    protected String getReportKey() {
        // The key handed to ReportHandler is the video id.
        return videoId;
    }

    @Override
    protected PlayerProgressReportBean buildProgressBean(int position, int duration, int currentProgress) {
        // The parameter position is the playback position, while this.position is the item's slot
        // in the list. Both go into the bean.
        AttentionDynamicsVideoReportBean reportBean = new AttentionDynamicsVideoReportBean(
                videoId, uploaderId, String.valueOf(this.position), String.valueOf(videoType), position, duration, currentProgress);
        return new PlayerProgressReportBean("066|005|05|051", reportBean);
    }
}
