/*
 * Reports a follow state change as an immediate trace event built from the up data.
 */
package com.vivo.video.online.interest;

import android.text.TextUtils;

import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;

/**
 * 关注上报逻辑类
 */
public class InterestReporter {

    /**
     * 上报关注状态
     */
    public static void reportInterest(InterestUpData upData, boolean isFollow) {
        if (upData == null) {
            return;
        }

        // The state is sent as "1" or "0", and source is always "1" whichever path made the
        // change.
        String state = String.valueOf(isFollow ? 1 : 0);
        String source = "1";
        // An empty videoId is sent as null rather than as an empty string.
        String videoid = TextUtils.isEmpty(upData.videoId) ? null : upData.videoId;

        InterestViewReportBean bean = new InterestViewReportBean(videoid,
                upData.upId, upData.channelType,
                state, source);
        ReportFacade.onTraceImmediateEvent("000|004|01|051", bean);
    }

}
