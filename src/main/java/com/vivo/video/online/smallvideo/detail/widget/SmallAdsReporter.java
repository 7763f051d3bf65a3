/*
 * Turns playback position updates for one ad into progress reports at the start, quarter, half,
 * three-quarter and end marks. Each report is sent through the ad report SDK with the ad item's
 * JSON and its report params. The owner sets the ad with setAdItem and then feeds
 * reportPlayProgress with time and duration in milliseconds. State kept across calls drops repeat
 * updates within the same second and lets the start mark be sent only once.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;

public class SmallAdsReporter {

    /**
     * Starts at -1 so the first update is processed, even when it falls at second 0.
     */
    private int lastSecond = -1;

    private AdsItem adItem;
    private int position;

    private boolean reportedStart;

    public SmallAdsReporter(int position) {
        this.position = position;
    }

    public void setAdItem(AdsItem adItem) {
        this.adItem = adItem;
    }

    public void reportPlayProgress(int time, int duration) {
        // Seconds are truncated. For a 20000 ms ad the marks are seconds 0, 5, 10, 15 and 20.
        int currentSecond = time / 1000;
        int totalSecond = duration / 1000;
        // Only a repeat of the immediately preceding second is skipped. After looped playback, the
        // quarter, half, three-quarter and end marks are reported again; the start mark is not.
        if (currentSecond == lastSecond) {
            return;
        }
        lastSecond = currentSecond;
        if (totalSecond == 0 || currentSecond > duration) {
            return;
        }
        boolean report = false;
        AdsReportSdk.AdVideoProgress reportProgress = AdsReportSdk.AdVideoProgress.P00;
        // The start is reported only once per reporter
        if (currentSecond == 0) {
            if (!reportedStart) {
                reportedStart = true;
                reportProgress = AdsReportSdk.AdVideoProgress.P00;
                report = true;
            }
        } else if (currentSecond == totalSecond / 4) {
            report = true;
            reportProgress = AdsReportSdk.AdVideoProgress.P14;
        } else if (currentSecond == totalSecond / 2) {
            report = true;
            reportProgress = AdsReportSdk.AdVideoProgress.P12;
        } else if (currentSecond == totalSecond * 3 / 4) {
            report = true;
            reportProgress = AdsReportSdk.AdVideoProgress.P34;
        } else if (currentSecond == totalSecond) {
            report = true;
            reportProgress = AdsReportSdk.AdVideoProgress.P44;
        }
        if (report) {
            Logger.info("SmallAdsReporter", "reportPlayProgress: progress: " + reportProgress.name()
                    + ", current: " + currentSecond + ", total: " + totalSecond);
            AdsReportSdk.getInstance().reportVideoProgress(position, reportProgress, JsonUtils.encode(adItem),
                    AdReportUtils.createReportParams(adItem));
        }
    }
}
