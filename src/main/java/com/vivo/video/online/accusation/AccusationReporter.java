/*
 * Sends analytics for a submitted accusation, separately from the network request in
 * AccusationManager. report joins the selected reason titles and chooses a bean by reportType.
 * Comment, reply and bullet reports get a type code, target id and comment type derived from the
 * data. Video reports go to the UGC event plus an exposure entry in the Kaixinkan host, or to the
 * standard video event elsewhere. Nothing is sent when no reason is selected.
 */
package com.vivo.video.online.accusation;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.ActionExpoItem;
import com.vivo.video.sdk.report.alg.data.AlgVideoData;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportConstant;
import com.vivo.video.sdk.report.inhouse.accusation.UgcAccusationReportBean;

/**
 * 举报数据上报封装
 */
public class AccusationReporter {

    public static void report(AccusationData data) {
        if (data == null) {
            return;
        }
        if (EmptyUtils.isCollectionEmpty(data.selectedTitles)) {
            // 当前没有选中投诉理由，不上报
            return;
        }
        // Titles are joined with "%%", not the ";" used for the request, so ["A", "B"] becomes
        // "A%%B".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.selectedTitles.size(); i++) {
            if (i == data.selectedTitles.size() - 1) {
                sb.append(data.selectedTitles.get(i).getTitle());
            } else {
                sb.append(data.selectedTitles.get(i).getTitle() + "%%");
            }
        }
        String subMitTitle = sb.toString();

        if (data.reportType != 0 && data.reportType != 1) {
            // 举报评论、回复、弹幕上报
            String identityId = "";
            String videoType = "";
            int commentType = 0;
            // videoType 1 maps to "27", 2 to "28" and 3 through 6 to "33"; anything else leaves
            // the code empty.
            switch (data.videoType) {
                case 1:
                    videoType = "27";
                    break;
                case 2:
                    videoType = "28";
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    videoType = "33";
                    break;
                default:
                    break;
            }

            // identityId follows the report type. A comment flagged isTiqen and every bullet
            // override the code above with "29", so a bullet on videoType 1 is still sent as "29".
            switch (data.reportType) {
                case 2:
                    identityId = data.commentId;
                    if (data.isTiqen) {
                        videoType = "29";
                    }
                    break;
                case 3:
                    identityId = data.replyId;
                    break;
                case 4:
                    identityId = data.bulletId;
                    videoType = "29";
                    break;
                default:
                    break;
            }

            // commentType uses the same grouping as the code: 1 for videoType 1, 2 for 2, 3 for 3
            // to 6, else 0.
            switch (data.videoType) {
                case 1:
                    commentType = 1;
                    break;
                case 2:
                    commentType = 2;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    commentType = 3;
                    break;
                default:
                    break;
            }

            AccusationReportBean bean = new AccusationReportBean(videoType, data.beReportOpenid, data.videoId, identityId, commentType, subMitTitle);
            // 延时上报
            ReportFacade.onTraceDelayEvent("197|001|01|051", bean);
        } else {
            // 举报视频上报
            if (HostApp.isKaixinkan()) {
                // The UGC event is sent immediately, then the time spent on the current video is
                // recorded as a complaint exposure.
                reportUgc(data, subMitTitle);
                reportExposure();
            } else {
                AccusationReportBean videoBean = new AccusationReportBean(data.feedsAct, data.beReportOpenid, data.videoId, subMitTitle, data.videoType);
                ReportFacade.onTraceDelayEvent(AccusationReportConstant.VIDEO_ACCUSATION_SUBMIT_CLICK, videoBean);
            }
        }
    }

    private static void reportUgc(AccusationData data, String subMitTitle) {
        if (HostApp.isNotKaixinkan()) {
            return;
        }
        // isFirstRefresh turns count into the "1" or "0" flag, and the tag-page index is sent as a
        // string.
        String isFirstCount = AlgDataManger.getInstance().isFirstRefresh(data.count) ? "1" : "0";
        UgcAccusationReportBean reportBean = new UgcAccusationReportBean(data.url, data.ugcSource, data.videoId, data.beReportUserId, data.source, subMitTitle, isFirstCount, String.valueOf(data.indexInTagPage));
        ReportFacade.onTraceImmediateEvent("006|001|01|156", reportBean);
    }

    private static void reportExposure() {
        if (!HostApp.isKaixinkan()) {
            return;
        }
        AlgVideoData data = AlgDataManger.getInstance().getCurrentVideoData();
        if (data == null) {
            return;
        }
        // Duration is wall-clock time since the current video started; e.g. a start 12000 ms ago
        // gives 12000. With no current video, nothing is recorded.
        long durationTime = System.currentTimeMillis() - data.startTime;
        ActionExpoItem cItem = AlgDataManger.getInstance().buildExposeItem(durationTime);
        AlgDataManger.getInstance().addComplainItem(cItem);
    }
}
