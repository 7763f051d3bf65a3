/*
 * Builds page-level short-video exposure TraceEvents. Ordinary items are tagged with the page
 * position given at construction and with the module info from setModuleInfo. Live items of type
 * 10 get a separate bean with actor and channel details and no page or module fields. shouldReport
 * filters out items whose type mapAdType does not recognise.
 */
package com.vivo.video.online.report;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportShortExtendExposeBean;

/**
 * 统计页面内 在线 短视频 上报
 */
public class PageExposeReporter implements ExposeReportSource<OnlineVideo> {

    /**
     * Page index kept as text; for example, 3 becomes "3".
     */
    private String pagePosition;
    private String modulePos;
    private String moduleId;

    public PageExposeReporter(int position) {
        pagePosition = String.valueOf(position);
    }

    public TraceEvent buildEvent(OnlineVideo item, int position) {
        // The live branch returns early, so the page and module fields below are never set for
        // type 10.
        if (item.getType() == 10) {
            LiveVideo liveVideo = item.getLiveVideo();
            if (liveVideo != null) {
                ReportShortExtendExposeBean params = new ReportShortExtendExposeBean(position, ReportHelper.getReportId(item),
                        item.getStartReportTime(), item.getShowTime(),
                        ReportHelper.mapAdType(item.type), item.getAlbumId(), 2,
                        7, liveVideo.getActorId(), liveVideo.getChannelId(), "1");
                return ReportHelper.createTraceEvent(buildEventId(item, position), params);
            }
            // When live data is missing, an event is still returned, built from null params.
            return ReportHelper.createTraceEvent(buildEventId(item,position),null);
        }

        // Unlike ModuleShortExposeReporter, no source type or follow flag is passed here, and
        // every non-live type shares this bean.
        ReportShortExtendExposeBean params = new ReportShortExtendExposeBean(position, ReportHelper.getReportId(item),
                item.getStartReportTime(), item.getShowTime(),
                ReportHelper.mapAdType(item.type), item.getAlbumId(), item.getVideoType(), 2);
        params.module_id = moduleId;
        params.module_pos = modulePos;
        params.pagePosition = pagePosition;
        return ReportHelper.createTraceEvent(buildEventId(item, position), params);
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((OnlineVideo) item, position);
    }

    public String buildEventId(OnlineVideo item, int position) {
        return ReportFacade.changeEventId("004|003|02|051");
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
        // Unknown item types map to -1 and are not reported.
        return ReportHelper.mapAdType(item.type) != -1;
    }

    public void setModuleInfo(String pos, String id) {
        modulePos = pos;
        moduleId = id;
    }
}
