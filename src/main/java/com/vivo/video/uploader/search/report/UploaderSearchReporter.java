/*
 * Reports exposure of follow controls on uploader search rows. shouldReport accepts only viewType
 * 1 and 7. Each event uses one fixed event id, passed through ReportFacade.changeEventId, and a
 * new InterestViewReportBean. That bean carries the uploader id, an interest type chosen by
 * viewType, and the follow state.
 */
package com.vivo.video.uploader.search.report;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;
import com.vivo.video.uploader.search.OnlineSearchResult;

public class UploaderSearchReporter implements ExposeReportSource<OnlineSearchResult> {

    @Override
    public String getEventId(BaseVideo model, int position) {
        return getUploaderEventId((OnlineSearchResult) model, position);
    }

    @Override
    public boolean shouldReport(BaseVideo model, int position) {
        // This is the only filter here. buildTraceEvent itself still builds events for any
        // viewType that has uploader data.
        return isUploaderResult((OnlineSearchResult) model, position);
    }

    public boolean isUploaderResult(OnlineSearchResult obj, int position) {
        return obj.viewType == 1
                || obj.viewType == 7;
    }


    public TraceEvent buildTraceEvent(OnlineSearchResult searchResponseVideo, int position) {
        if (searchResponseVideo != null && searchResponseVideo.uploaderDetail != null
                && searchResponseVideo.uploaderDetail.getUploader() != null) {
            // viewType 1 maps to "17", matching SearchUploaderItem's follow data. Every other
            // type, including 7, maps to "16".
            String interestType = (searchResponseVideo.viewType == 1)
                    ? "17"
                    : "16";
            String eventId = getUploaderEventId(searchResponseVideo, position);
            // A new bean is made for each event, so nothing is shared between items. The follow
            // state is turned into text by concatenation, for example 1 becomes "1".
            InterestViewReportBean reportBean = new InterestViewReportBean(null,
                    searchResponseVideo.uploaderDetail.getUploader().getUploaderId(),
                    interestType, searchResponseVideo.uploaderDetail.getFollowed() + "");
            return ReportHelper.createTraceEvent(eventId, reportBean);
        } else {
            return null;
        }
    }

    public String getUploaderEventId(OnlineSearchResult searchResponseVideo, int position) {
        // The same id is returned for every item and position; the arguments are not used.
        return ReportFacade.changeEventId("000|004|02|051");
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildTraceEvent((OnlineSearchResult) item, position);
    }
}
