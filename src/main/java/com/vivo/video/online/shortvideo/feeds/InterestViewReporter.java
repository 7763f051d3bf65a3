/*
 * Exposure report source for OnlineVideo feed items that have type 1 and a getCanFollow value of
 * 1. Each such item becomes a trace event with the video id, the uploader id, a fixed "1" and the
 * followed state as text, sent under an id converted by ReportFacade.changeEventId.
 */
package com.vivo.video.online.shortvideo.feeds;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;

public class InterestViewReporter implements ExposeReportSource<OnlineVideo> {
    @Override
    public boolean shouldReport(BaseVideo item, int pos) {
        OnlineVideo video = (OnlineVideo) item;
        return video.type == 1 && video.getCanFollow() == 1;
    }

    @Override
    public String getEventId(BaseVideo item, int pos) {
        OnlineVideo mData = (OnlineVideo) item;
        return ReportFacade.changeEventId("000|004|02|051");
    }

    @Override
    public TraceEvent buildEvent(BaseVideo item, int pos) {
        OnlineVideo mData = (OnlineVideo) item;
        // String.valueOf turns the followed state into the text form that the report bean takes.
        String isFollower = String.valueOf(mData.getFollowed());
        InterestViewReportBean params = new InterestViewReportBean(mData.videoId, mData.uploaderId, "1", isFollower);
        // Reusing getEventId keeps the built event's id identical to the one this source reports.
        return ReportHelper.createTraceEvent(getEventId(mData, pos), params);
    }
}
