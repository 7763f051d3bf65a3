/*
 * Default ShortVlSFullScreenReporter that maps each full-screen page action to a fixed event ID
 * sent through ReportFacade. Page show, exit, swipe, click and back are queued as delayed trace
 * events. Uploader-icon and follow reports are sent as immediate events.
 */
package com.vivo.video.online.shortvideo.vlscrollfullscreen.report;

import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoFullscreenClickBean;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;

/*
 *  默认实现
 */
public class DefaultShortVlSFullScreenReporter implements ShortVlSFullScreenReporter {

    @Override
    public void reportFullscreenClick(VideoFullscreenClickBean bean) {
        ReportFacade.onTraceDelayEvent("024|009|01|051", bean);
    }

    @Override
    public void reportPageShow() {
        ReportFacade.onTraceDelayEvent("024|010|01|051");
    }

    @Override
    public void reportPageExit() {
        ReportFacade.onTraceDelayEvent("024|011|10|051");
    }
    public void reportUploaderIcon(ReportUploaderUserIconBean bean){
        ReportFacade.onTraceImmediateEvent("000|005|01|051", bean);
    }
    @Override
    public void reportInterestView(InterestViewReportBean bean) {
        ReportFacade.onTraceImmediateEvent("000|004|02|051", bean);
    }

    @Override
    public void reportFullscreenBack(VideoFullscreenClickBean bean) {
        ReportFacade.onTraceDelayEvent("024|012|05|051", bean);
    }

    @Override
    public void reportPageSwipe() {
        ReportFacade.onTraceDelayEvent("024|014|02|051");
    }
}
