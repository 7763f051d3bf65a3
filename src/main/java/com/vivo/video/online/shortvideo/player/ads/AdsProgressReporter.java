/*
 * Turns millisecond playback positions into quartile progress reports for one video ad. Each
 * position is floored to a whole second. A report goes to the ad SDK only on second 0, a quarter,
 * half, three quarters or the full duration. The item set by setAdsItem is encoded into every
 * report.
 */
package com.vivo.video.online.shortvideo.player.ads;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;

/**
 * Description : 视频广告的播放进度上报器.
 */
public class AdsProgressReporter {

    /**
     * Starts at -1 so the first call, even at second 0, is never treated as a repeat of the
     * previous second.
     */
    private int lastSecond = -1;
    private int adsFrom;
    private AdsItem adsItem;
    /**
     * Never reset, so the second-0 start report is sent at most once per instance, even if
     * playback returns to the start.
     */
    private boolean startReported;

    public AdsProgressReporter(int adsFrom) {
        this.adsFrom = adsFrom;
    }

    public void setAdsItem(AdsItem adsItem) {
        this.adsItem = adsItem;
    }

    public void reportPlayProgress(int curr, int total) {
        int current = curr / 1000;
        int duration = total / 1000;

        if (current == lastSecond) {
            return;
        }

        lastSecond = current;

        // Totals under 1000 ms floor to a zero duration and produce no report.
        if (duration == 0 || current > total) {
            return;
        }

        boolean report = true;
        AdsReportSdk.AdVideoProgress progress = AdsReportSdk.AdVideoProgress.P00;
        if (current == 0) {
            if (!startReported) {
                startReported = true;
                progress = AdsReportSdk.AdVideoProgress.P00;
            } else {
                report = false;
            }
        } else if (current == duration / 4) {
            progress = AdsReportSdk.AdVideoProgress.P14;
        } else if (current == duration / 2) {
            progress = AdsReportSdk.AdVideoProgress.P12;
        } else if (current == 3 * duration / 4) {
            progress = AdsReportSdk.AdVideoProgress.P34;
        } else if (current == duration) {
            progress = AdsReportSdk.AdVideoProgress.P44;
        } else {
            report = false;
        }

        if (report) {
            Logger.i("ShortVideoAdsReporter", "reportPlayProgress: progress: "
                    + progress.name() +  ", current: " + current + ", total: " + duration);
            AdsReportSdk.getInstance().reportVideoProgress(adsFrom,
                    progress, JsonUtils.encode(adsItem), AdReportUtils.createReportParams(adsItem));
        }
    }
}
