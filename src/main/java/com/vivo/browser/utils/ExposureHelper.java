package com.vivo.browser.utils;

public class ExposureHelper {
    public void refresh(com.vivo.browser.dataanalytics.articledetail.ReadDetailItem arg0) {
    }

    public void computeDuration(com.vivo.browser.dataanalytics.articledetail.ReadDetailItem arg0) {
    }

    public void computeMaxDuration(com.vivo.browser.dataanalytics.articledetail.ReadDetailItem arg0) {
    }

    public void accumulate(com.vivo.browser.dataanalytics.articledetail.ReadDetailItem arg0) {
    }
}
