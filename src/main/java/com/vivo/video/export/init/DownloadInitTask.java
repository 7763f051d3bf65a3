/*
 * Sets up downloads. The base library is initialized on the calling thread, and everything else
 * runs on the download executor, so doInit returns before downloads are ready. On that thread the
 * manager is configured, installable-ad downloads are paused, the event dispatcher is attached,
 * installable ads are reported, and ad downloads are cancelled and the post-ad folder deleted.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.video.sdk.download.DownloadEventDispatcher;
import com.vivo.video.sdk.download.DownloadPathUtils;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.download.VivoDownloadNotifier;
import com.vivo.video.sdk.download.report.InstallableAdReporter;

public class DownloadInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        BaseLib.init(context, "VivoVideo_");

        VideoDownloadManager.getExecutor().execute(() -> {
            String baseDownloadPath = DownloadPathUtils.getDownloadDir(context);
            // Two downloads run at once, nothing starts on its own after init, and progress uses a
            // 1000 ms gap and the custom notifier.
            DownloadConfig config = new DownloadConfig.Builder(baseDownloadPath)
                    .setConcurrentNum(2)
                    .setAutoStartDownload(false)
                    .setDownloadNotification(new VivoDownloadNotifier(context))
                    .setDownloadProgressGapMs(1000)
                    .build();
            // The manager must be initialized with this config before the pause, listener, report
            // and cleanup calls below use it.
            DownloadManager.getInstance().init(config);

            VideoDownloadManager.pauseAllDownloading("installable_ad");

            DownloadManager.getInstance().addDownloadListener(DownloadEventDispatcher.getInstance());

            InstallableAdReporter.reportInstallableAds();

            VideoDownloadManager.cancelByExtraOne(new String[]{"type_video_ad", "post_ad"});
            // The folder is the configured base path plus /post_ads/; for example, /sdcard/dl
            // becomes /sdcard/dl/post_ads/.
            VideoDownloadManager.deleteFiles(new String[]{baseDownloadPath + "/post_ads/"});
        });
    }
}
