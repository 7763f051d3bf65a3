/*
 * Turns each exposed bubble item into a TraceEvent. Its params hold the source tag, name and type
 * given at construction, plus the item's position and video type. The BaseVideo overloads required
 * by ReportItemCallback cast to OnlineVideo and delegate to the typed methods, so an item of
 * another class raises ClassCastException.
 */
package com.vivo.video.online.report;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bubble.BubbleExposeBean;

/**
 * 气泡消息曝光上报
 */
public class BubbleExposeReporter implements ExposeReportSource<OnlineVideo> {

    /**
     * Source fields are fixed at construction and copied unchanged into every bean.
     */
    private String sourceTag;
    private String sourceName;
    private int sourceType;

    public BubbleExposeReporter(String sourceTag , String sourceName ,int sourceType){
        this.sourceTag = sourceTag;
        this.sourceName = sourceName;
        this.sourceType = sourceType;
    }

    public TraceEvent buildEvent(OnlineVideo item, int position) {
        // The event id comes from buildEventId, so a subclass that overrides it also changes the
        // id of the built event.
        return ReportHelper.createTraceEvent(buildEventId(item, position),
                new BubbleExposeBean(sourceTag, sourceName, sourceType, position, item.getVideoType()));
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((OnlineVideo) item, position);
    }

    public String buildEventId(OnlineVideo item, int position) {
        return ReportFacade.changeEventId("037|013|02|051");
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
        // Every item is reported; nothing is filtered by type.
        return true;
    }
}
