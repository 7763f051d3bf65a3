/*
 * Keeps one DownloadLiveData2 per task key in static maps and reacts to package install and
 * removal for matching tasks. obtainLiveData records the package-to-key mapping, registers the
 * receiver once, and reuses or creates the live data; findLiveData only looks up. An empty or
 * unknown key returns DownloadLiveData.resetDownload(). Auto-download permission comes from flags
 * given to setAdded, and otherwise from the free-network check.
 */
package com.vivo.video.sdk.download.livedata;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.sdk.ad.AppInstallReceiver;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;

public class DownloadLiveDataManager {
    /**
     * Entries are only ever added, so a key's live data lives as long as the class.
     */
    private static ArrayMap<String, DownloadLiveData2> liveDataByKey = new ArrayMap<>(2);
    /**
     * Keyed by package name, mapping to the task key.
     */
    private static ArrayMap<String, String> keyByTaskId = new ArrayMap<>(2);
    private static boolean receiverRegistered;


    @MainThread
    @NonNull
    public static DownloadLiveData2 obtainLiveData(DownloadTask boardItem) {
        if (boardItem == null
                || TextUtils.isEmpty(boardItem.key)) {
            return DownloadLiveData.resetDownload();
        }
        if (!TextUtils.isEmpty(boardItem.packageName)) {
            keyByTaskId.put(boardItem.packageName, boardItem.key);
            registerInstallReceiver();
        }
        DownloadLiveData2 liveData = liveDataByKey.get(boardItem.key);
        if (liveData != null) {
            // The existing live data takes the new task only if it has not yet created a download.
            liveData.updateTask(boardItem);
            return liveData;
        }
        liveData = new DownloadLiveData2(boardItem);
        liveDataByKey.put(boardItem.key, liveData);
        return liveData;
    }

    @MainThread
    @NonNull
    public static DownloadLiveData2 findLiveData(final String key) {
        if (TextUtils.isEmpty(key)) {
            return DownloadLiveData.resetDownload();
        }
        DownloadLiveData2 liveData = liveDataByKey.get(key);
        if (liveData != null) {
            return liveData;
        }
        return DownloadLiveData.resetDownload();
    }

    private static void registerInstallReceiver() {
        // The flag is set only after a successful registration, so a null context is retried on
        // the next obtainLiveData.
        if (receiverRegistered) {
            return;
        }
        AppInstallReceiver receiver = new AppInstallReceiver() {
            @Override
            protected void onPackageChanged(boolean isAdded, String packageName) {
                Logger.i("NotifyLiveDataManager", "isAdded:" + isAdded + ", packageName:" + packageName);
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                String key = keyByTaskId.get(packageName);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                DownloadLiveData2 liveData2 = liveDataByKey.get(key);
                if (liveData2 == null) {
                    return;
                }
                // On install, callbacks are unregistered, a pause is requested and status 5 is
                // published. On removal, the download is resumed with the free-network flag from
                // canAutoDownload.
                if (isAdded) {
                    liveData2.pauseOrResume(false);
                    liveData2.changeStatus(5);
                } else {
                    liveData2.toggleDownload(true, canAutoDownload(key));
                }
            }

        };
        if (GlobalContext.getContext() != null) {
            GlobalContext.getContext().registerReceiver(receiver, AppInstallReceiver.getIntentFilter());
            receiverRegistered = true;
        }
    }

    /**
     * Looked up by canAutoDownload with a task key, so setAdded affects a task only when called
     * with that same string.
     */
    private static ArrayMap<String, Boolean> addedByPackage = new ArrayMap<>(2);

    public static boolean canAutoDownload(final String key) {
        // An explicit flag wins. Without one, the result is true only on a free network with
        // auto-resume not disabled.
        Boolean canAuto = addedByPackage.get(key);
        if (canAuto == null) {
            return VCardUtils.isCurrentFreeNetwork() && !VCardManager2.getInstance().isAutoResumeDisabled();
        }
        return canAuto;
    }

    public static void setAdded(String packageName, boolean isAdded) {
        addedByPackage.put(packageName, isAdded);
    }

}
