/*
 * Builds short-video exposure TraceEvents tagged with the source type given at construction. They
 * use the same event id as ModuleShortExposeReporter but carry no module or live fields. Items of
 * types 1 and 5 also carry the reversed follow flag, while all others, including type 10, use the
 * shorter bean. shouldReport drops items whose type mapAdType does not recognise.
 */
package com.vivo.video.online.report;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportShortExtendExposeBean;

/**
 * 短视频曝光上报
 */
public class ShortExtendExposeReporter implements ExposeReportSource<OnlineVideo> {

    private int sourceType;

    public ShortExtendExposeReporter(int sourceType) {
        this.sourceType = sourceType;
    }

    public TraceEvent buildEvent(OnlineVideo item, int position) {
        // Through toReverseFlag, a getFollowed of 0 puts 1 in the bean, and a getFollowed of 1
        // puts 0.
        if (item.getType() == 1 || item.getType() == 5) {
           return ReportHelper.createTraceEvent(buildEventId(item, position),
                   new ReportShortExtendExposeBean(position, ReportHelper.getReportId(item),
                           item.getStartReportTime(), item.getShowTime(), sourceType,
                           ReportHelper.mapAdType(item.type), item.getAlbumId(), item.getVideoType(),
                           ReportHelper.toReverseFlag(item.getFollowed()), 1));
        } else {
           // Ads and other types skip the follow flag; for example, a type 3 item is keyed by the
           // ad uuid that getReportId returns.
           return ReportHelper.createTraceEvent(buildEventId(item, position),
                   new ReportShortExtendExposeBean(position, ReportHelper.getReportId(item),
                           item.getStartReportTime(), item.getShowTime(), sourceType,
                           ReportHelper.mapAdType(item.type), item.getAlbumId(), item.getVideoType(), 1));
        }
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((OnlineVideo) item, position);
    }

    public String buildEventId(OnlineVideo item, int position) {
        return ReportFacade.changeEventId("003|005|02|051");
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
        // Types that map to -1, such as 7, never reach buildEvent in ReportHelper's loops.
        return ReportHelper.mapAdType(item.type) != -1;
    }
}
