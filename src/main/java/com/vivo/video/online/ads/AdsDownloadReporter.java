/*
 * Serves as the download callback for an ad's download button or web download helper and turns
 * each status into ad report calls. It holds the ad item and a report source code, which
 * onStatusChanged can replace so that later reports use the new source. For statuses 8 and 5 it
 * may also try a deep link on success and returns true when that link is handled; every other path
 * returns false.
 */
package com.vivo.video.online.ads;

import android.content.Context;

import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.util.AdReportUtils;
import com.vivo.video.sdk.ad.AdsReportSdk;
import com.vivo.video.sdk.download.b.AdDownloadCallback;
import com.vivo.video.sdk.download.report.AdReportItem;

public class AdsDownloadReporter implements AdDownloadCallback {

    private Context mContext;
    private AdsItem mAdsItem;
    private int mReportFrom;

    public AdsDownloadReporter(Context context, AdsItem item, int fromType) {
        this.mContext = context;
        this.mAdsItem = item;
        this.mReportFrom = fromType;
    }

    /**
     * Leaves mReportFrom at 0, which falls to the default branch when the deep-link origin is
     * mapped.
     */
    public AdsDownloadReporter(Context context, AdsItem item) {
        this.mContext = context;
        this.mAdsItem = item;
    }

    @Override
    public boolean onAdReport(int status, boolean isSuccess, AdReportItem adReportItem) {
        // Without an ad item, nothing is reported.
        if (mAdsItem == null) {
            return false;
        }
        if (adReportItem != null) {
            // Reports through ReportHelper only when dlfrom is 6 and the ad style is 5 or 6.
            if (adReportItem.dlfrom == 6) {
                if (mAdsItem.adStyle == 5 ||
                        mAdsItem.adStyle == 6) {
                    ReportHelper.reportAdsEvent(mAdsItem, isSuccess, status);
                }
            }
        }

        //通用的状态上报
        if (status == 8 || status == 5) {
            boolean needReportIfV2 = false;
            if (adReportItem != null) {
                // A missing report item leaves the flag false, so the click-area report below is
                // skipped.
                needReportIfV2 = adReportItem.dlfrom != 6;
            }
            if (needReportIfV2) {
                // The scene code comes from the current source and the success flag; the follow
                // type comes from the status and the success flag.
                int scene = ReportHelper.mapSceneCode(mReportFrom, isSuccess);
                int followType = ReportHelper.mapFollowType(status, isSuccess);
                AdsReportSdk.getInstance().reportClickAreaWithType(scene, followType, JsonUtils.encode(mAdsItem),
                                AdReportUtils.createReportParams(mAdsItem));
            }
            // 成功后尝试跳转
            if (isSuccess) {
                int from;
                // Maps the source to the deep-link origin: 11, 16, 25 and 34 give 2, 30 gives 4,
                // and anything else gives 1. For example, source 16 from the picture ad page
                // passes 2.
                switch (mReportFrom) {
                    case 11:
                    case 16:
                    case 25:
                    case 34:
                        from = 2;
                        break;
                    case 30:
                        from = 4;
                        break;
                    default:
                        from = 1;
                        break;
                }
                if (AdDeepLinkHelper.handleDeepLink(mContext, mAdsItem, from)) {
                    return true;
                }
            }
        } else {
            if (adReportItem != null) {
                // For the remaining statuses, an item whose dlfrom is not 6 is reported with the
                // raw mReportFrom rather than a mapped scene code.
                if (adReportItem.dlfrom != 6) {
                    int followType = ReportHelper.mapFollowType(status, isSuccess);
                    if (status == 0) { //点击
                        AdsReportSdk.getInstance().reportClickAreaWithType(mReportFrom, followType, JsonUtils.encode(mAdsItem),
                                AdReportUtils.createReportParams(mAdsItem));
                    } else {
                        AdsReportSdk.getInstance().reportClickAreaWithType(mReportFrom, followType, JsonUtils.encode(mAdsItem),
                                AdReportUtils.createReportParams(mAdsItem));
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onStatusChanged(int newReportFrom) {
        this.mReportFrom = newReportFrom;
    }

}
