/*
 * Builds exposure trace events for videos listed on a UGC uploader page, with an event id that
 * depends on the entry source given at construction. ExposeReportSource's BaseVideo methods cast
 * each item to OnlineVideo and delegate to the typed overloads. buildEvent packs the uploader id,
 * the video's source, the position as text, the video id and the report source into an
 * UgcUploaderReportBean, and names the event through getEventId.
 */
package com.vivo.video.uploader.uploaderdetail;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.report.UgcUploaderReportBean;

public class UgcUploaderReportProvider implements ExposeReportSource<OnlineVideo> {

    private String uploaderId;
    private int entryFrom;
    private String reportSource;

    public UgcUploaderReportProvider(String uploaderId, int entryFrom, String reportSource) {
        this.uploaderId = uploaderId;
        this.entryFrom = entryFrom;
        this.reportSource = reportSource;
    }


    public TraceEvent buildEvent(OnlineVideo data, int reportPosition) {
        UgcUploaderReportBean bean = new UgcUploaderReportBean(uploaderId, data.getSource(), String.valueOf(reportPosition), data.getVideoId(), reportSource);
        return ReportHelper.createTraceEvent(getEventId(data, reportPosition), bean);

    }


    /**
     * No video is filtered out, so shouldReport is always true.
     */
    public boolean isReportable(OnlineVideo data, int reportPosition) {
        return true;
    }


    public String getEventId(OnlineVideo data, int reportPosition) {
        // entryFrom 3 and entryFrom 4 each map to their own id, and any other value keeps "-1".
        // Whichever id is chosen goes through ReportFacade.changeEventId before it is returned.
        String eventId = "-1";

        if (entryFrom == 3) {
            eventId = "011|005|02|156";
        } else if (entryFrom == 4) {
            eventId = "011|006|02|156";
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
