/*
 * Turns an ad's app info into a DownloadTask for an installable ad, and picks the text shown on an
 * ad's button. Both public methods read the first flow button through getFlowButtonText.
 */
package com.vivo.video.online.util;

import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.sdk.download.DownloadPathUtils;
import com.vivo.video.sdk.download.DownloadTask;

public class AdDownloadUtils {
    
    /**
     * Returns null when the ad or its app info is missing. The package name doubles as the task
     * key, and the task is saved under the installable_ad folder of the download directory.
     */
    public static DownloadTask createDownloadTask(AdsItem ad) {
        if (ad == null || ad.appInfo == null) {
            return null;
        }
        AdsItem.AppInfo info = ad.appInfo;
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.name = info.name;
        downloadTask.downloadUrl = info.downloadUrl;
        downloadTask.key = info.appPackage;
        // Multiplies size by 1024 as a long, so 2048 becomes 2097152.
        downloadTask.size = info.size * 1024L;
        downloadTask.packageName = info.appPackage;
        downloadTask.iconUrl = info.iconUrl;
        downloadTask.channelTicket = info.channelTicket;
        downloadTask.buttonText = getFlowButtonText(ad);
        downloadTask.type = "installable_ad";
        downloadTask.taskType = 3;
        downloadTask.savePath = DownloadPathUtils.getDownloadDir(GlobalContext.getContext()) + "/installable_ad/";
        return downloadTask;
    }

    /**
     * Gives null for a missing ad, a null or empty button list, or a null first entry.
     */
    private static String getFlowButtonText(AdsItem ad) {
        if (ad == null || ad.flowButtons == null) {
            return null;
        }
        if (ad.flowButtons.size() > 0 && ad.flowButtons.get(0) != null) {
            return ad.flowButtons.get(0).text;
        }
        return null;
    }
    
    /**
     * Styles 1 and 8 show the first flow button's text when it is non-empty; otherwise, and for
     * every other style, the detail string resource is used.
     */
    public static String getAdButtonText(AdsItem adsItem) {
        String appStore = getFlowButtonText(adsItem);
        switch (adsItem.adStyle) {
            case 1:
            case 8:
                if (!TextUtils.isEmpty(appStore)) {
                    return appStore;
                }
                return ResourceUtils.getString(R.string.online_video_ads_detail);
            default:
                return ResourceUtils.getString(R.string.online_video_ads_detail);
        }
    }
}
