/*
 * Builds exposure trace events for long video search results. The BaseVideo overrides from
 * ExposeReportSource cast each item to LongVideoSearchResult and call the typed overloads.
 * getTraceEvent first looks up an event id for the item type through SearchTypeMapper. It then
 * resets the shared report bean, fills in the drama id and list position, and passes the id and
 * bean to ReportHelper.
 */
package com.vivo.video.online.search.handler;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.search.model.LongVideoSearchResult;
import com.vivo.video.online.search.utils.SearchTypeMapper;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;

public class LongVideoSearchReporter implements ExposeReportSource<LongVideoSearchResult> {

    private int contentType;
    /**
     * One bean shared by every call; it is reset and refilled each time an event is built.
     */
    private OnlineSearchReportBean reportBean;


    public LongVideoSearchReporter(int contentType, OnlineSearchReportBean reportBean) {
        this.contentType = contentType;
        this.reportBean = reportBean;
    }


    public TraceEvent getTraceEvent(LongVideoSearchResult data, int position) {
        if (data == null || reportBean == null) {
            return null;
        }
        String typeName = getEventId(data, position);
        // A missing event id ends the call before the bean is reset.
        if (typeName == null) {
            return null;
        }
        // Example: an item of type 9 at position 3 gets contentId from getDramaId and contentPos
        // "3". An item of type 11 returns null even when it has an event id, but its bean has
        // still been reset.
        reportBean.reset();
        // Only these item types produce an exposure event
        if (data.itemType == 8
                || data.itemType == 9
                || data.itemType == 10
                || data.itemType == 12) {
            reportBean.contentId = data.getDramaId();
            reportBean.contentPos = String.valueOf(position);
            return ReportHelper.createTraceEvent(typeName, reportBean);
        }
        return null;
    }


    public String getEventId(LongVideoSearchResult data, int position) {
        return SearchTypeMapper.getEventId(data.itemType);
    }


    public boolean shouldReport(LongVideoSearchResult data, int position) {
        // Every item passes this check. Filtering happens instead when getTraceEvent returns null.
        return true;
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        // The cast throws ClassCastException for any BaseVideo that is not a
        // LongVideoSearchResult.
        return getTraceEvent((LongVideoSearchResult) item, position);
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return getEventId((LongVideoSearchResult) item, position);
    }

    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        return shouldReport((LongVideoSearchResult) item, position);
    }
}
