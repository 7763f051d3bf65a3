/*
 * Sends aggregation page analytics. Each method fills a fresh AggregationReportBean with only the
 * fields its event needs, leaves the rest null, and hands it to ReportFacade under a fixed event
 * ID. Delay methods go through onTraceDelayEvent and immediate ones through onTraceImmediateEvent.
 * Aggregation and video events each have both variants under distinct IDs, so pick the one
 * matching the intended channel.
 */
package com.vivo.video.online.aggregation;

import com.vivo.video.sdk.report.ReportFacade;

public class AggregationReporter {

    public static void reportAggregationDelay(String aggregationId) {
        AggregationReportBean reportBean = new AggregationReportBean();
        reportBean.aggregationId = aggregationId;
        ReportFacade.onTraceDelayEvent("014|004|01|156", reportBean);
    }

    public static void reportAggregationImmediate(String aggregationId) {
        AggregationReportBean reportBean = new AggregationReportBean();
        reportBean.aggregationId = aggregationId;
        ReportFacade.onTraceImmediateEvent("014|001|28|156", reportBean);
    }

    /**
     * ProfileDelegate calls this when the uploader name in the header is tapped, passing the
     * aggregation id and the uploader's user id.
     */
    public static void reportAggregationUpId(String aggregationId, String upId) {
        AggregationReportBean reportBean = new AggregationReportBean();
        reportBean.aggregationId = aggregationId;
        reportBean.upId = upId;
        ReportFacade.onTraceDelayEvent("014|002|01|156", reportBean);
    }

    public static void reportAggregationStore(String aggregationId, boolean isStore) {
        AggregationReportBean reportBean = new AggregationReportBean();
        reportBean.aggregationId = aggregationId;
        // The flag is inverted into text: isStore true sends "0", false sends "1".
        reportBean.store = String.valueOf(isStore ? 0 : 1);
        ReportFacade.onTraceDelayEvent("014|003|01|156", reportBean);
    }

    public static void reportVideoImmediate(String aggregationId, String videoId) {
        AggregationReportBean reportBean = new AggregationReportBean();
        reportBean.aggregationId = aggregationId;
        reportBean.videoId = videoId;
        ReportFacade.onTraceImmediateEvent("014|005|02|156", reportBean);
    }

    public static void reportVideoDelay(String aggregationId, String videoId) {
        AggregationReportBean reportBean = new AggregationReportBean();
        reportBean.aggregationId = aggregationId;
        reportBean.videoId = videoId;
        ReportFacade.onTraceDelayEvent("014|005|01|156", reportBean);
    }

    /**
     * pos is sent as a decimal string, so 2 becomes "2". SameAggregationAdapter hands its listener
     * zero-based positions.
     */
    public static void reportSameAggregationClick(int pos, String sameAggregationId, String aggregationId) {
        AggregationReportBean reportBean = new AggregationReportBean();
        reportBean.sameAggregationPos = String.valueOf(pos);
        reportBean.sameAggregationId = sameAggregationId;
        reportBean.aggregationId = aggregationId;
        ReportFacade.onTraceDelayEvent("014|006|02|156", reportBean);
    }

    public static void reportSameAggregationExpose(int pos, String sameAggregationId, String aggregationId) {
        AggregationReportBean reportBean = new AggregationReportBean();
        reportBean.sameAggregationPos = String.valueOf(pos);
        reportBean.sameAggregationId = sameAggregationId;
        reportBean.aggregationId = aggregationId;
        ReportFacade.onTraceDelayEvent("014|006|01|156", reportBean);
    }
}
