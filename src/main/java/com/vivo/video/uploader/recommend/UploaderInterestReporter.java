/*
 * Supplies exposure reports for the follow-button event on uploader rows, built the same way as
 * the icon reporter. The BaseVideo overrides cast to UploaderItem and delegate to the typed
 * overloads, so any item that is not an UploaderItem makes the cast throw. Only type-1 items are
 * reported. Each event carries the uploader id, the key from setInterestKey and the item's current
 * follow state as a flag, under a fixed event id.
 */
package com.vivo.video.uploader.recommend;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;
import com.vivo.video.uploader.storage.UploaderItem;

public class UploaderInterestReporter implements ExposeReportSource<UploaderItem> {

    /**
     * Sent as-is in every event, so it is null unless setInterestKey was called before reporting.
     */
    private String interestKey;

    public void setInterestKey(String interestKey) {
        this.interestKey = interestKey;
    }


    public String getEventId(UploaderItem vIdeo, int position) {
        return ReportFacade.changeEventId("000|004|02|051");
    }


    public boolean shouldReport(UploaderItem vIdeo, int position) {
        return isUploaderItem(vIdeo, position);
    }


    public TraceEvent buildEvent(UploaderItem exposedData, int position) {
        // Reads isInterest at the moment of exposure, so a follow made on the page is reflected
        // once onInterestChanged has updated the item.
        InterestViewReportBean interestViewReportBean = new InterestViewReportBean(null,
                exposedData.upUserInfoBean.uploaderId, interestKey, interestFlag(exposedData.isInterest));
        return ReportHelper.createTraceEvent(getEventId(exposedData, position), interestViewReportBean);
    }

    /**
     * Maps the follow state to "1" when followed and "0" otherwise.
     */
    private String interestFlag(boolean interest) {
        return interest ? "1" : "0";
    }

    public boolean isUploaderItem(UploaderItem vIdeo, int position) {
        // Ignores position and checks only the type, so the type-2 header row is never reported.
        return vIdeo.type == 1;
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((UploaderItem) item, position);
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return getEventId((UploaderItem) item, position);
    }

    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        return shouldReport((UploaderItem) item, position);
    }
}
