/*
 * Static factory that returns a new instance on every call; both reporters receive the given
 * download helper, while the checker takes no arguments.
 */
package com.vivo.video.sdk.download.adreport;

import com.vivo.video.sdk.download.AppWebDownloadHelper;

public class ReportFactory {

    public static AdReporter createReporter(AppWebDownloadHelper helper) {
        return new AdDownloadReporter(helper);
    }

    public static AdStatusReporter createStatusReporter(AppWebDownloadHelper helper) {
        return new AdEventReporter(helper);
    }

    public static AdDownloadStrategy createChecker() {
        return new AdDownloadChecker();
    }
}
