package com.vivo.browser.feeds.ui.listener;

public class ForceReportListener {
    public ForceReportListener() {
    }

    public ForceReportListener(com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment arg0) {
    }

    public void reset() {
    }

    public void forceReport(android.content.Context arg0) {
    }
}
