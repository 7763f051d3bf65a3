/*
 * Turns collection (aggregation) items on an uploader page into exposure trace events. The
 * BaseVideo methods required by ExposeReportSource cast each item to AggregationInfoBean and
 * forward to the typed overloads, so any other item type throws ClassCastException. buildEvent
 * fills a CollectionReportBean with the constructor's uploader id, the item's aggregation id and
 * the position as text, and names it with the fixed id from getEventId.
 */
package com.vivo.video.uploader.uploaderdetail;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import com.vivo.analytics.trace.TraceEvent;
import com.vivo.video.online.model.AggregationInfoBean;
import com.vivo.video.online.report.ExposeReportSource;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.uploader.bean.CollectionReportBean;

public class AggregationReportProvider implements ExposeReportSource<AggregationInfoBean> {

    String upId;

    public AggregationReportProvider(String upId) {
        this.upId = upId;
    }


    public TraceEvent buildEvent(AggregationInfoBean model, int reportPosition) {
        CollectionReportBean bean = new CollectionReportBean();
        bean.mUpId = upId;
        bean.mRecommendCollectionId = model.getAggregationId();
        // Position 0 is stored as "0"; the click event in CollectionAdapter fills the same three
        // bean fields the same way.
        bean.mRecommendCollectionPos = String.valueOf(reportPosition);
        return ReportHelper.createTraceEvent(getEventId(model, reportPosition), bean);
    }


    /**
     * Every item qualifies, so shouldReport never filters one out.
     */
    public boolean isReportable(AggregationInfoBean model, int reportPosition) {
        return true;
    }


    public String getEventId(AggregationInfoBean model, int reportPosition) {
        return "011|007|02|156";
    }

    @Override
    public Object buildEvent(BaseVideo item, int position) {
        return buildEvent((AggregationInfoBean) item, position);
    }

    @Override
    public String getEventId(BaseVideo item, int position) {
        return getEventId((AggregationInfoBean) item, position);
    }

    @Override
    public boolean shouldReport(BaseVideo item, int position) {
        return isReportable((AggregationInfoBean) item, position);
    }
}
