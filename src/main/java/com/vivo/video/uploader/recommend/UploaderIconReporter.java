/*
 * Supplies exposure reports for the user-icon event on uploader rows. The BaseVideo overrides that
 * ExposeReportSource requires cast the item to UploaderItem and delegate to the typed overloads,
 * so any item that is not an UploaderItem makes the cast throw. shouldReport accepts only type-1
 * items. buildEvent puts the uploader id and the key from setInterestKey into a trace event under
 * a fixed event id.
 */
package com.vivo.video.uploader.recommend;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.uploader.storage.UploaderItem;

public class UploaderIconReporter implements ExposeReportSource<UploaderItem> {

    /**
     * Sent as-is in every event, so it is null unless setInterestKey was called before reporting.
     */
    private String interestKey;

    public void setInterestKey(String interestKey) {
        this.interestKey = interestKey;
    }


    public String getEventId(UploaderItem vIdeo, int position) {
        return ReportFacade.changeEventId("000|005|02|051");
    }


    public boolean shouldReport(UploaderItem vIdeo, int position) {
        return isUploaderItem(vIdeo, position);
    }


    public TraceEvent buildEvent(UploaderItem exposedData, int position) {
        // Expects upUserInfoBean to be set, as it is for the type-1 items shouldReport accepts.
        ReportUploaderUserIconBean bean = new ReportUploaderUserIconBean(null,
                exposedData.upUserInfoBean.uploaderId, interestKey);
        return ReportHelper.createTraceEvent(getEventId(exposedData, position), bean);
    }

    public boolean isUploaderItem(UploaderItem vIdeo, int position) {
        // Ignores position; the decision rests only on the item type.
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
