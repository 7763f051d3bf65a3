/*
 * Exposure report source for uploader icons on OnlineVideo feed items, reporting any item whose
 * type is 1. Each event carries the video id, the uploader id and the icon type given at
 * construction, under an id converted by ReportFacade.changeEventId.
 */
package com.vivo.video.online.shortvideo.feeds;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;

public class UploaderIconReporter implements ExposeReportSource<OnlineVideo> {

    /**
     * Fixed per instance and sent as text, so an instance built with 2 reports "2" for every item.
     */
    private int iconType ;

    public UploaderIconReporter(int iconType) {
        this.iconType = iconType;
    }

    @Override
    public boolean shouldReport(BaseVideo item, int pos) {
        OnlineVideo mData = (OnlineVideo) item;
        return mData.type == 1;
    }

    @Override
    public String getEventId(BaseVideo item, int pos) {
        OnlineVideo mData = (OnlineVideo) item;
        return ReportFacade.changeEventId("000|005|02|051");
    }

    @Override
    public TraceEvent buildEvent(BaseVideo item, int pos) {
        OnlineVideo mData = (OnlineVideo) item;
        ReportUploaderUserIconBean param = new ReportUploaderUserIconBean(mData.getVideoId(), mData.getUploaderId(), String.valueOf(iconType));
        // Reusing getEventId keeps the built event's id identical to the one this source reports.
        return ReportHelper.createTraceEvent(getEventId(mData, pos), param);
    }
}
