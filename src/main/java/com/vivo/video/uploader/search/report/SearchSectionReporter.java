/*
 * Builds exposure trace events for uploader sections of the search results. It resolves the event
 * id from viewType and searchType in the same way as SearchResultReporter. Unlike that class, it
 * ignores the viewType when filling the bean and always puts in the uploader id. Items without
 * uploader data give no event.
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
public class SearchSectionReporter implements ExposeReportSource<OnlineSearchResult> {

    private int searchType;
    private OnlineSearchReportBean reportBean;

    public SearchSectionReporter(int searchType, OnlineSearchReportBean reportBean) {
        this.searchType = searchType;
        this.reportBean = reportBean;
    }


    public TraceEvent buildTraceEvent(OnlineSearchResult searchResponseVideo, int position) {
        // The shared bean is reset and filled before the event id is checked. So a null event id
        // still leaves the bean holding this item's uploader id.
        if (searchResponseVideo != null && searchResponseVideo.uploaderDetail != null&& searchResponseVideo.uploaderDetail.getUploader() != null && reportBean != null) {
            reportBean.reset();
            reportBean.uploadIdList = searchResponseVideo.uploaderDetail.getUploader().getUploaderId();
        } else {
            return null;
        }
        // resolveEventId reads viewType, so it relies on the null check above when called from
        // here.
        String eventId = resolveEventId(searchResponseVideo, position);
        if (eventId == null) {
            return null;
        }
        return ReportHelper.createTraceEvent(eventId, reportBean);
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
        // Every item passes this check. Items without an uploader are dropped in buildTraceEvent
        // instead.
        return true;
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildTraceEvent((OnlineSearchResult) item, position);
    }
}
