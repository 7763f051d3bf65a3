/*
 * Pushes a status code to the download callback, picked by the report item's dlfrom value, then
 * returns whatever the callback's onAdReport decides for the same arguments.
 */
package com.vivo.video.sdk.download.adreport;

import com.vivo.video.sdk.download.b.AdDownloadCallback;
import com.vivo.video.sdk.download.report.AdReportItem;

public class AdDownloadChecker implements AdDownloadStrategy {

    @Override
    public boolean check(AdDownloadCallback callback, int type, boolean isWifiEnv, AdReportItem reportItem) {
        // With no callback there is nothing to notify, so the check fails outright.
        if (callback == null) return false;
        if (reportItem.dlfrom == 8) {
            callback.onStatusChanged(34);
        } else {
            callback.onStatusChanged(16);
        }
        return callback.onAdReport(type, isWifiEnv, reportItem);
    }
}
