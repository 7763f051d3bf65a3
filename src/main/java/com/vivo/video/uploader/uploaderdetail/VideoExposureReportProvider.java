/*
 * Produces exposure trace events for OnlineVideo items and picks the event id by the video's type.
 * The BaseVideo entry points of ExposeReportSource cast each item to OnlineVideo and forward to
 * the typed methods. Each event carries a ReportExposeBean with the position, the video id, the
 * video's start-report time and show time, the source page and the entry type as text. The page
 * and entry type are fixed at construction; the other fields come from the video.
 */
package com.vivo.video.uploader.uploaderdetail;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportExposeBean;

public class VideoExposureReportProvider implements ExposeReportSource<OnlineVideo> {

    private String sourcePage;
    private int entryType;


    public VideoExposureReportProvider(String sourcePage, int entryType) {
        this.sourcePage = sourcePage;
        this.entryType = entryType;
    }


    public TraceEvent buildEvent(OnlineVideo data, int reportPosition) {
        ReportExposeBean bean = new ReportExposeBean(reportPosition, data.getVideoId(), data.getStartReportTime(), data.getShowTime(), sourcePage, String.valueOf(entryType));
        return ReportHelper.createTraceEvent(getEventId(data, reportPosition), bean);
    }



    /**
     * Every item qualifies for reporting.
     */
    public boolean isReportable(OnlineVideo data, int reportPosition) {
        return true;
    }


    public String getEventId(OnlineVideo data, int reportPosition) {
        // Video types 1 and 2 get distinct ids, and any other type keeps "-1". Every id then
        // passes through ReportFacade.changeEventId.
        String eventId = "-1";
        if (data.getVideoType() == 1) {
            eventId = "064|002|02|051";
        } else if (data.getVideoType() == 2) {
            eventId = "064|003|02|051";
        }

        return ReportFacade.changeEventId(eventId);
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((OnlineVideo) item, position);
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return getEventId((OnlineVideo) item, position);
    }

    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        return isReportable((OnlineVideo) item, position);
    }
}
