/*
 * Sends the top-view feeds status bean itself, not a map, to ReportFacade under a fixed event id.
 */
package com.vivo.video.sdk.report.inhouse.other;

import com.vivo.video.sdk.report.ReportFacade;

/**
 * Single reports that several pages share.
 */
public class SingleReportUtils {

    static final String EVENT_TOP_VIEW_FEEDS_STATUS = "00011|051";

    public static void reportTopViewFeedsStatus(ReportTopViewFeedsStatusBean bean) {
        ReportFacade.onSingleDelayEvent(EVENT_TOP_VIEW_FEEDS_STATUS, bean);
    }
}
