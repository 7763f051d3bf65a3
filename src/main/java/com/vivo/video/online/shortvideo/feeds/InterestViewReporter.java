package com.vivo.video.online.shortvideo.feeds;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;

/**
 * Exposure reporting for videos whose uploader can be followed.
 */
public class InterestViewReporter implements ExposeReportSource<OnlineVideo> {
    @Override
    public boolean shouldReport(OnlineVideo video, int pos) {
        // Only type 1 videos with canFollow equal to 1 are reported.
        return video.type == 1 && video.getCanFollow() == 1;
    }

    @Override
    public String getEventId(OnlineVideo mData, int pos) {
        return ReportFacade.changeEventId("000|004|02|051");
    }

    @Override
    public TraceEvent buildEvent(OnlineVideo mData, int pos) {
        // The followed flag is sent as its string value.
        String isFollower = String.valueOf(mData.getFollowed());
        InterestViewReportBean params = new InterestViewReportBean(mData.videoId, mData.uploaderId, "1", isFollower);
        return ReportHelper.createTraceEvent(getEventId(mData, pos), params);
    }
}
