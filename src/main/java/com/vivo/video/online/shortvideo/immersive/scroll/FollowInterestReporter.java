/*
 * Exposure-report source for followable uploader items: shouldReport accepts only items of type 1
 * whose canFollow flag is 1, and buildEvent packs the video id, uploader id, a fixed source code
 * and the current followed state into an InterestViewReportBean under one fixed event id.
 */
package com.vivo.video.online.shortvideo.immersive.scroll;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;

public class FollowInterestReporter implements ExposeReportSource<OnlineVideo> {
    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        // Both methods cast to OnlineVideo, so any other BaseVideo subclass throws
        // ClassCastException.
        OnlineVideo video = (OnlineVideo) item;
        return video.type == 1
                && video.getCanFollow() == 1;
    }

    @Override
    public TraceEvent buildEvent(BaseVideo item, int position) {
        OnlineVideo video = (OnlineVideo) item;
        String followedString = String.valueOf(video.getFollowed());
        InterestViewReportBean reportBean = new InterestViewReportBean(video.videoId, video.uploaderId,
                "18", followedString);
        return ReportHelper.createTraceEvent(getEventId(video, position), reportBean);
    }

    @Override
    public String getEventId(BaseVideo video, int position) {
        // Both arguments are ignored; every item reports under the same event id.
        return ReportFacade.changeEventId("000|004|02|051");
    }
}
