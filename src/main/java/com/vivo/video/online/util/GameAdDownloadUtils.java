/*
 * Builds a DownloadTask from a game ad's app info and returns null when the ad or app info is
 * missing. The task matches the regular ad task, except that no button text is set.
 */
package com.vivo.video.online.util;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.sdk.download.DownloadPathUtils;
import com.vivo.video.sdk.download.DownloadTask;

public class GameAdDownloadUtils {

    public static DownloadTask createGameDownloadTask(GameAdsItem ad) {
        if (ad == null || ad.appInfo == null) {
            return null;
        }
        GameAdsItem.AppInfo info = ad.appInfo;
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.name = info.name;
        downloadTask.downloadUrl = info.downloadUrl;
        downloadTask.key = info.appPackage;
        // Size is scaled by 1024 into a long, so 500 becomes 512000.
        downloadTask.size = info.size * 1024L;
        downloadTask.packageName = info.appPackage;
        downloadTask.iconUrl = info.iconUrl;
        downloadTask.channelTicket = info.channelTicket;
        downloadTask.type = "installable_ad";
        downloadTask.taskType = 3;
        downloadTask.savePath = DownloadPathUtils.getDownloadDir(GlobalContext.getContext()) + "/installable_ad/";
        return downloadTask;
    }
}
