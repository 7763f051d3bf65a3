/*
 * Reconciles fetched tab styles against the cached tabs held by RemoteTabManager, downloading each
 * new or changed tab animation and recording it in the TabInfo database. loadItem marks every
 * cached tab inactive in memory, reactivates those the net list still supports, and starts a
 * download for each net tab whose version differs; cached tabs left inactive are then disabled in
 * the database. Results arrive later: onSuccess checks file size, deletes the superseded file and
 * stores the tab, while a failed download disables it. Database writes use
 * ThreadPools.getSerialExecutor, the executor LocalTabRepository reads on.
 */
package com.vivo.video.tabmanager.repository;

import android.text.TextUtils;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.tabmanager.download.FileDownloader;
import com.vivo.video.tabmanager.storage.DaoSession;
import com.vivo.video.tabmanager.storage.DatabaseManager;
import com.vivo.video.tabmanager.storage.TabInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeTabNetRepository extends Repository<List<TabInfo>, List<TabInfo>> {
    /**
     * Obtained lazily on the executor thread the first time a downloaded tab is saved.
     */
    private DaoSession tabStorage = null;

    @Override
    public void loadItem(final DataSource.ItemCallback<List<TabInfo>> callback, int from, final List<TabInfo> tabInfos) {
        Logger.info("HomeTabNetRepository", "load: donwload start");
        // A new list holding the same TabInfo objects as RemoteTabManager's tab list, so the
        // setIsActive calls below also change the objects that manager holds.
        final List<TabInfo> cacheTabInfos = new ArrayList<>();
        cacheTabInfos.addAll(RemoteTabManager.getInstance().getTabList());
        final String fileDir = GlobalContext.getContext().getFilesDir().getAbsolutePath();
        if (!EmptyUtils.isCollectionEmpty(cacheTabInfos)) {
            // Starting every cached tab at 0 means any tab not matched below is disabled by the
            // loop at the end.
            for (TabInfo tabInfo : cacheTabInfos) {
                tabInfo.setIsActive(0);
            }
        }
        if (!EmptyUtils.isCollectionEmpty(tabInfos)) {
            List<TabInfo> netTabInfos = new ArrayList<>();
            netTabInfos.addAll(tabInfos);
            if (!EmptyUtils.isCollectionEmpty(netTabInfos)) {
                for (final TabInfo tabInfo : netTabInfos) {
                    final TabInfo cacheTabInfo = findCachedTab(cacheTabInfos, tabInfo);
                    Logger.info("HomeTabNetRepository", "cacheTabInfo:" + cacheTabInfo + ", " + "tabInfo:"
                            + tabInfo);
                    // Same tabId and same version means the cached animation is still current, so
                    // it stays active and nothing is downloaded.
                    if (cacheTabInfo != null && cacheTabInfo.version == tabInfo.version) {
                        Logger.info("HomeTabNetRepository", "cacheTabInfo != null && cacheTabInfo.version "
                                + "== tabInfo.version. cacheTabInfo : " + cacheTabInfo);
                        cacheTabInfo.setIsActive(1);
                        continue;
                    }
                    // A net tab without an animation URL cannot be downloaded, so its cached
                    // counterpart stays inactive and is disabled at the end.
                    if (TextUtils.isEmpty(tabInfo.animUrl)) {
                        Logger.info("HomeTabNetRepository", "TextUtils.isEmpty(tabInfo.animUrl)."
                                + " tabInfo : " + tabInfo);
                        if (cacheTabInfo != null) {
                            cacheTabInfo.setIsActive(0);
                        }
                        continue;
                    }
                    // Reactivating the older cached tab keeps the final loop from disabling it
                    // while its replacement downloads.
                    if (cacheTabInfo != null) {
                        cacheTabInfo.setIsActive(1);
                    }
                    // The file name joins tabId, current time and version, e.g. tabId home, time
                    // 1000, version 3 gives home_1000_3, so each attempt writes a new file instead
                    // of overwriting the cached one.
                    ThreadPools.getThreadPoolExecutor().execute(() -> FileDownloader.getInstance().download(tabInfo.animUrl, fileDir, tabInfo.getTabId() + "_" + System.currentTimeMillis() + "_" + tabInfo.getVersion(), new FileDownloader.DownloadListener2() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onSuccess(final File file) {
                            // Moves the checks and database write from the OkHttp callback thread
                            // onto the serial executor.
                            ThreadPools.getSerialExecutor().execute(() -> {
                                try {
                                    if (file == null) {
                                        Logger.error("HomeTabNetRepository", "onDownloadSuccess: file == null! " + tabInfo);
                                        disableTab(tabInfo);
                                        return;
                                    }
                                    // size is the expected byte count; a file of any other length
                                    // is deleted and the tab is neither stored nor disabled.
                                    if (tabInfo.size != file.length()) {
                                        Logger.error("HomeTabNetRepository", "onDownloadSuccess: tabInfo.size != file.length(). file.length():" + file.length() + " tabInfo:" + tabInfo);
                                        FileUtils.delete(file);
                                        return;
                                    }

                                    // The old animation file is removed only after the new one has
                                    // passed the size check.
                                    if (cacheTabInfo != null && FileUtils.exists(cacheTabInfo.animLocalPath)) {
                                        FileUtils.delete(new File(cacheTabInfo.animLocalPath));
                                    }
                                    Logger.error("HomeTabNetRepository", "onDownloadSuccess: finally. file.length():" + file.length() + " tabInfo:" + tabInfo);
                                    tabInfo.setAnimLocalPath(file.getAbsolutePath());
                                    tabInfo.setIsActive(1);
                                    if (tabStorage == null) {
                                        tabStorage = DatabaseManager.getInstance().getDaoSession();
                                    }
                                    // insertOrReplace also covers a tab that has no cached row
                                    // yet.
                                    tabStorage.getTabInfoDao().insertOrReplace(tabInfo);
                                } catch (Exception e) {
                                    disableTab(tabInfo);
                                    Logger.logException(e);
                                    DebugLog.logDebug(e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onFailure4(Exception e) {
                            // On a download error the net tab is written back with isActive 0
                            // through disableTab.
                            Logger.logException("HomeTabNetRepository", "onDownloadFailed tabInfo:" + tabInfo, e);
                            disableTab(tabInfo);
                        }
                    }));
                }
            }
        }
        // Runs right after the downloads are queued, not after they finish; it disables cached
        // tabs that no net tab matched or whose net tab had no animation URL.
        if (!EmptyUtils.isCollectionEmpty(cacheTabInfos)) {
            Logger.info("HomeTabNetRepository", "cacheTabInfos need check remove." + cacheTabInfos.size());
            for (final TabInfo cacheTabInfo : cacheTabInfos) {
                Logger.info("HomeTabNetRepository", "cacheTabInfos need check remove. cacheTabInfo:" + cacheTabInfos);
                if (cacheTabInfo.getIsActive() != 1) {
                    Logger.info("HomeTabNetRepository", "cacheTabInfos need remove sucess. cacheTabInfo:" + cacheTabInfos);
                    disableTab(cacheTabInfo);
                }
            }
        }
    }

    /**
     * Linear search by tabId; returns null for an empty list, no match, or any exception such as a
     * null tabId.
     */
    private TabInfo findCachedTab(List<TabInfo> cacheTabInfos, TabInfo info) {
        try {
            if (EmptyUtils.isCollectionEmpty(cacheTabInfos))
                return null;
            for (TabInfo tab : cacheTabInfos) {
                if (tab.getTabId().equals(info.getTabId())) {
                    return tab;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
            DebugLog.logDebug(e.getMessage());
        }
        return null;
    }

    /**
     * Sets isActive to 0 and updates the stored row on the serial executor, after any writes
     * already queued there; null is ignored and errors are only printed.
     */
    public static void disableTab(final TabInfo tabInfo) {
        if (tabInfo == null) {
            return;
        }
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    tabInfo.setIsActive(0);
                    DatabaseManager.getInstance().getDaoSession().getTabInfoDao().update(tabInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
