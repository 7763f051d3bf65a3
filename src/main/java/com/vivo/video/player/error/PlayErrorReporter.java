/*
 * Handles a player error by asking the current play list whether it needs a retry. A successful
 * retry resumes playback; otherwise the failure is reported and a network-unavailable error state
 * is published. The third-party reporter receives a report for any bean. Video types 1 to 4 also
 * get an in-house delayed event and an APM report under the same event id, plus an immediate UGC
 * event depending on HostApp. The static helpers derive the reported source id and source type
 * from the bean's long-video model.
 */
package com.vivo.video.player.error;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerController;
import com.vivo.video.player.PlayerError;
import com.vivo.video.player.PlayerErrorType;
import com.vivo.video.player.PlayerEventListener;
import com.vivo.video.player.PlayerModel;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.single.ReportPlayVideoErrorBean;
import com.vivo.video.sdk.report.inhouse.single.UgcPlayReportBean;
import com.vivo.video.sdk.report.thirdparty.ThirdPartyReport;
import com.vivo.video.sdk.report.thirdparty.bean.ThirdPlayErrorBean;

public class PlayErrorReporter implements PlayErrorListener {

    @Override
    public void onPlayError(final String errorCode, @NonNull final PlayerController controller, @NonNull final PlayerEventListener eventListener) {
        // Read now so that the asynchronous retry-failure path reports the bean that was current
        // when the error arrived.
        final PlayerBean bean = controller.getCurrentBean();

        // these error codes get no special handling
        switch (errorCode) {
            case "10001":
                break;
            case "10017":
                break;
            case "20000":
                break;
            case "10012":
                break;
            case "10013":
                break;
            case "10014":
                break;
            case "10015":
                break;
        }

        PlayerModel playList = controller.getPlayList();
        if(playList == null) {
            // With no play list there is nothing to retry, so the error state is published
            // directly and nothing is reported.
            eventListener.onStateChanged(new PlayerError(PlayerErrorType.ERROR_NETWORK_UNAVAILABLE));
        } else {
            // On retry, success re-enters playback through playBeanPrepared. Only failure reports
            // the error and publishes the error state.
            if (playList.needRetry()) {
                playList.retry(new PlayerModel.RetryListener() {
                    @Override
                    public void onRetrySuccess() {
                        controller.playBeanPrepared();
                    }

                    @Override
                    public void onRetryFailed(NetException exception) {
                        // When HostApp.isKaixinkan() is true, the reported code becomes 30001. The
                        // exception's own code, or -1 when there is no exception, is passed
                        // separately.
                        String pErrorCode = HostApp.isKaixinkan() ? "30001" : errorCode;
                        reportPlayError(bean, pErrorCode, controller, exception == null ? -1 : exception.getErrorCode());
                        eventListener.onStateChanged(new PlayerError(PlayerErrorType.ERROR_NETWORK_UNAVAILABLE));
                    }
                });
            } else {
                // While a retry is in progress, this error is neither reported nor published.
                if (!playList.isRetryInProgress()) {
                    reportPlayError(bean, errorCode, controller, -1);
                    eventListener.onStateChanged(new PlayerError(PlayerErrorType.ERROR_NETWORK_UNAVAILABLE));
                }
            }
        }
    }

    /**
     * A null bean or controller skips every report. A null videoUri is reported as an empty URL.
     */
    public static void reportPlayError(PlayerBean bean, String errorCode, PlayerController controller, int exceptionErrorCode) {
        if (bean == null || controller == null) {
            return;
        }
        String videoUrl = bean.videoUri != null ? bean.videoUri.toString() : "";

        int type = bean.videoType;

        ThirdPartyReport.reportPlayError(new ThirdPlayErrorBean(type, bean.videoId, videoUrl, errorCode));

        if (type == 1
            || type == 2
            || type == 3
            || type == 4) {
            String sourceId = getErrorSource(bean);
            ReportPlayVideoErrorBean report = new ReportPlayVideoErrorBean(sourceId, errorCode,
                "-1", type, controller.getPlayerType(), controller.getCurrentPosition(),
                controller.getDuration(), videoUrl, exceptionErrorCode);
            // Long-video fields are added only for type 4 beans that have a long-video model.
            if(bean.longVideoModel != null && (type == 4)){
                report.videoSource = bean.longVideoModel.videoSource;
                report.setLongVideoAttribute(bean.extraInfo, bean.longVideoModel.albumId, bean.longVideoModel.episodeId, getSourceType(bean));
            }
            ReportFacade.onSingleDelayEvent("00004|051", report);
            ApmReportWrapper.report("00004|051", report);
            reportUgcPlayError(sourceId, errorCode);
        }
    }

    private static void reportUgcPlayError(String contentId, String errorCode) {
        // The UGC event is sent only when HostApp.isNotKaixinkan() returns false.
        if (HostApp.isNotKaixinkan()) {
            return;
        }
        UgcPlayReportBean report = new UgcPlayReportBean();
        report.contentId = contentId;
        report.playFailErrorCode = errorCode;
        ReportFacade.onSingleImmediateEvent("00007|156", report);
    }

    public static String getErrorSource(PlayerBean bean){
        // Type 4 in play mode 1 reports the program id; any other bean reports its video id. The
        // bean must be non-null.
        if(bean.videoType == 4 && bean.longVideoModel != null && bean.longVideoModel.playMode == 1){
            return bean.longVideoModel.programId;
        }
        return bean.videoId;
    }

    /**
     * 来源类型
     */
    public static int getSourceType(PlayerBean bean){
        // Example: playMode 0 gives 3; any other mode gives 2 when liveStatus is 1, else 1. A
        // missing bean or model gives -1.
        if(bean == null || bean.longVideoModel == null) return -1;
        if(bean.longVideoModel.playMode == 0){
            return 3;
        }
        return bean.longVideoModel.liveStatus == 1 ? 2 : 1;
    }
}
