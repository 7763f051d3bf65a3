package com.vivo.browser.feeds.ui.listener;

public class ExposureReportScrollListener {
    public ExposureReportScrollListener() {
    }

    public ExposureReportScrollListener(com.vivo.news.immersive.NewsAutoPlayVideoFragment arg0) {
    }
}
