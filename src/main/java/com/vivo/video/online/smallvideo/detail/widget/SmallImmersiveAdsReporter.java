/*
 * Turns playback position updates for an immersive ad into progress reports at the start, quarter,
 * half, three-quarter and end marks, sent through the ad report SDK with the ad's JSON and report
 * params. Call setAdItem first, then feed reportPlayProgress with millisecond time and duration.
 * Only the last whole second seen is kept between calls, so any mark, including the start, can be
 * reported again when playback comes back to it.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;

public class SmallImmersiveAdsReporter {

    /**
     * Starts at -1 so the first update is processed, even when it falls at second 0.
     */
    private int lastSecond = -1;

    private AdsItem adItem;
    private int position;

    public SmallImmersiveAdsReporter(int position) {
        this.position = position;
    }

    public void setAdItem(AdsItem adItem) {
        this.adItem = adItem;
    }

    public void reportPlayProgress(int time, int duration) {
        // Seconds are truncated. A 10000 ms ad has marks at 0, 2, 5, 7 (30 / 4) and 10.
        int currentSecond = time / 1000;
        int totalSecond = duration / 1000;
        if (currentSecond == lastSecond) {
            return;
        }
        lastSecond = currentSecond;
        if (totalSecond == 0 || currentSecond > duration) {
            return;
        }
        boolean report = false;
        AdsReportSdk.AdVideoProgress reportProgress = AdsReportSdk.AdVideoProgress.P00;
        // The start has no latch here. Each time playback returns to second 0 from another second,
        // such as a looping ad restarting, the start is reported again.
        if (currentSecond == 0) {
            report = true;
            reportProgress = AdsReportSdk.AdVideoProgress.P00;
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
            Logger.info("SmallImmersiveAdsReporter", "reportPlayProgress: progress: " + reportProgress.name()
                    + ", current: " + currentSecond + ", total: " + totalSecond);
            AdsReportSdk.getInstance().reportVideoProgress(position, reportProgress, JsonUtils.encode(adItem),
                    AdReportUtils.createReportParams(adItem));
        }
    }
}
