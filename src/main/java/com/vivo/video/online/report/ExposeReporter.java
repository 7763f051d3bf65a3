/*
 * Builds a generic video item exposure TraceEvent for every item. The params are position, video
 * id, start report time and show time, all under one event id passed through
 * ReportFacade.changeEventId.
 */
package com.vivo.video.online.report;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportExposeBean;

/**
 * 视频item曝光上报
 */
public class ExposeReporter implements ExposeReportSource<OnlineVideo> {

    public TraceEvent buildEvent(OnlineVideo item, int position) {
        // The video id fills both the second and the fifth argument of ReportExposeBean.
        return ReportHelper.createTraceEvent(buildEventId(item, position),
                new ReportExposeBean(position, item.getVideoId(), item.getStartReportTime(),
                        item.getShowTime(), item.getVideoId()));
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        // Casts to OnlineVideo, so the report loops must only feed this reporter OnlineVideo
        // items.
        return buildEvent((OnlineVideo) item, position);
    }

    public String buildEventId(OnlineVideo item, int position) {
        return ReportFacade.changeEventId("008|015|02|051");
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return buildEventId((OnlineVideo) item, position);
    }

    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        return isReportable((OnlineVideo) item, position);
    }

    public boolean isReportable(OnlineVideo item, int position) {
        // No filter: every item given to ReportHelper's loops yields an event.
        return true;
    }
}
