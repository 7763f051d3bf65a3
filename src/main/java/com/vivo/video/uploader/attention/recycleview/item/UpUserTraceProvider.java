/*
 * Supplies exposure trace events for followed uploaders in the attention list, each built with one
 * fixed event id converted through ReportFacade and an update flag taken from the item's publish
 * times.
 */
package com.vivo.video.uploader.attention.recycleview.item;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionUpListReportBean;
import com.vivo.video.uploader.storage.UpUserInfoEntity;

public class UpUserTraceProvider implements ExposeReportSource<UpUserInfoEntity> {

    public String getEventId(UpUserInfoEntity item, int pos) {
        return ReportFacade.changeEventId("066|003|02|051");
    }


    public boolean shouldReport(UpUserInfoEntity item, int pos) {
        // Every item is reported.
        return true;
    }


    public TraceEvent buildEvent(UpUserInfoEntity contentDetailInfo, int pos) {
        // An item counts as updated only when both publish times are positive and the local one is
        // older. For example, local 100 and latest 200 send "0", while a local time of 0 sends
        // "1".
        boolean isUpdate = contentDetailInfo.localLastPublishTime > 0 &&
                contentDetailInfo.lastPublishTime > 0 &&
                contentDetailInfo.getLocalLastPublishTime() < contentDetailInfo.getLastPublishTime();
        AttentionUpListReportBean attentionUpListReportBean =
                new AttentionUpListReportBean(contentDetailInfo.getUploaderId(),
                        isUpdate ? "0" : "1",
                        "1", "0");
        TraceEvent traceEvent = ReportHelper.createTraceEvent(getEventId(contentDetailInfo,
                pos), attentionUpListReportBean);
        return traceEvent;
    }

    /**
     * These bridge overloads cast each BaseVideo to UpUserInfoEntity, so every item passed in must
     * be one, or the cast throws.
     */
    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((UpUserInfoEntity) item, position);
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return getEventId((UpUserInfoEntity) item, position);
    }

    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        return shouldReport((UpUserInfoEntity) item, position);
    }
}
