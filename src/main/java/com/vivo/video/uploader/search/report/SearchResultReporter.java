/*
 * Builds exposure trace events for search results. The event id comes from SearchReporter using
 * the item's viewType and the searchType given at construction, passed through
 * ReportFacade.changeEventId. A single OnlineSearchReportBean is shared by every item. For each
 * item it is reset and filled with either a video id or an uploader id before ReportHelper turns
 * it into a TraceEvent.
 */
package com.vivo.video.uploader.search.report;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.search.OnlineSearchResult;

/**
 * the exposure reporter
 */
public class SearchResultReporter implements ExposeReportSource<OnlineSearchResult> {

    private int searchType;
    private OnlineSearchReportBean reportBean;

    public SearchResultReporter(int searchType, OnlineSearchReportBean reportBean) {
        this.searchType = searchType;
        this.reportBean = reportBean;
    }


    /**
     * The event id is resolved first, and a null id means no event. Video types 2 and 6 fill
     * contentIdList and uploader types 1 and 7 fill uploadIdList; any other type returns null. For
     * example, a viewType 2 item produces an event whose bean carries only that item's video id.
     */
    public TraceEvent buildTraceEvent(OnlineSearchResult searchResponseVideo, int position) {
        if (searchResponseVideo != null && reportBean != null) {
            String eventId = resolveEventId(searchResponseVideo, position);
            if (eventId == null) {
                return null;
            } else {
                // The same bean object is reused for every item, so it is reset before each fill.
                // This happens only after a valid event id is found.
                reportBean.reset();
            }
            if (searchResponseVideo.viewType == 6
                    || searchResponseVideo.viewType == 2) {
                reportBean.contentIdList = searchResponseVideo.getVideoId();
            } else if (searchResponseVideo.viewType == 7
                    || searchResponseVideo.viewType == 1) {
                // Uploader rows without uploader data give no event. By this point the shared bean
                // has already been reset.
                if (searchResponseVideo.uploaderDetail == null || searchResponseVideo.uploaderDetail.getUploader() == null)
                    return null;
                reportBean.uploadIdList = searchResponseVideo.uploaderDetail.getUploader().getUploaderId();
            } else {
                return null;
            }
            return ReportHelper.createTraceEvent(eventId, reportBean);
        }
        return null;
    }

    @Override
    public boolean shouldReport(BaseVideo model, int position) {
        return shouldReport((OnlineSearchResult) model, position);
    }

    @Override
    public String getEventId(BaseVideo model, int position) {
        return resolveEventId((OnlineSearchResult)model, position);
    }

    public String resolveEventId(OnlineSearchResult searchResponseVideo, int position) {
        String eventId = SearchReporter.getExposeEventId(searchResponseVideo.viewType,
                searchType);
        return ReportFacade.changeEventId(eventId);
    }

    public boolean shouldReport(OnlineSearchResult searchResponseVideo, int position) {
        // Every item passes this check. Filtering happens in buildTraceEvent, which returns null
        // for types it does not handle.
        return true;
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildTraceEvent((OnlineSearchResult) item, position);
    }
}
