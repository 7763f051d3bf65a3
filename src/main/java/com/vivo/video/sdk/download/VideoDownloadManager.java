/*
 * Static front end to the download library: it lazily initializes the library, maps DownloadTask
 * fields into the library's ContentValues columns to start a task, and registers the caller's
 * listener with DownloadEventDispatcher under the returned id. Cancel, pause, resume and query
 * calls select tasks by id or by the extra_one column, where startDownload stores the task's type.
 * Cancel by type, file deletion and default cancels share one single-thread executor and run in
 * submission order; methods marked @WorkerThread work on the calling thread.
 */
package com.vivo.video.sdk.download;

import android.content.ContentValues;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.sdk.download.c.DownloadItemRepo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoDownloadManager {

    private static Executor executor;
    private static boolean initialized;

    /**
     * Created on first use with one thread and an unbounded queue, so jobs queue up rather than
     * being rejected and run one at a time.
     */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(1, 1, 0L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                    runnable -> new Thread(runnable, "download-thread"));
        }
        return executor;
    }

    private static synchronized void initSdk() {
        // On an exception the flag is cleared again, so the next call retries BaseLib.init.
        if (!initialized) {
            initialized = true;
            try {
                BaseLib.init(GlobalContext.getContext(), "VivoVideo_");
            } catch (Exception e) {
                Logger.logException(e);
                initialized = false;
            }
        }
    }

    @WorkerThread
    public static long startDownload(DownloadTask item, DownloadStateListener callback) {
        // A null item or an empty URL returns 0 without touching the library, so 0 means no task
        // was started.
        if (item == null || TextUtils.isEmpty(item.downloadUrl)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("uri", item.downloadUrl);
        // The hint joins prefix and name as strings, so prefix "v_" and name "clip.mp4" give
        // "v_clip.mp4"; a null part becomes the text "null".
        values.put("hint", item.prefix + item.name);
        values.put("visibility", item.visibility);
        values.put("package_name", item.packageName);
        values.put("extra_one", item.type);
        // allowed_network_types is 0 for auto downloads and 2 otherwise; extra_two is set only
        // when extraInfo is non-empty.
        if (item.autoDownload) {
            values.put("allowed_network_types", 0);
        } else {
            values.put("allowed_network_types", 2);
        }
        if (!TextUtils.isEmpty(item.extraInfo)) {
            values.put("extra_two", item.extraInfo);
        }

        initSdk();

        long taskId = DownloadManager.getInstance().start(values);

        // The listener is keyed by the id that start returns, so it only receives the events the
        // dispatcher handles after this registration.
        if (callback != null) {
            DownloadEventDispatcher.getInstance().registerCallback(taskId, callback);
        }

        return taskId;
    }

    public static void cancelByExtraOne(String ...extraOnes) {
        if (extraOnes == null || extraOnes.length == 0) {
            return;
        }
        getExecutor().execute(() -> {
            try {
                initSdk();
                // Several values build one IN clause with a placeholder each, so three values give
                // "extra_one in (?,?,?) " bound to the array; any Throwable is swallowed without
                // logging.
                if (extraOnes.length == 1){
                    DownloadManager.getInstance().cancel("extra_one = ? ", new String[]{extraOnes[0]});
                } else {
                    List<String> list = new ArrayList<String>(extraOnes.length);
                    for (int i = 0 ; i < extraOnes.length; i++) {
                        list.add("?");
                    }
                    DownloadManager.getInstance().cancel("extra_one in (" +
                            TextUtils.join(",", list) + ") ", extraOnes);
                }
            } catch (Throwable e) {

            }
        });
    }


    public static void cancelDownload(long downloadId) {
        cancelDownloadWithOption(downloadId, false);
    }

    /**
     * Cancel the download
     * @param isInSynchronizedWay true, execute now, false, execute by async [默认]
     */
    public static void cancelDownloadWithOption(long downloadId, boolean isInSynchronizedWay) {
        // initSdk always runs on the caller's thread; only the cancel itself moves to the executor
        // when the flag is false.
        initSdk();
        if(!isInSynchronizedWay){
            getExecutor().execute(() -> DownloadManager.getInstance().cancel(downloadId));
        }else {
            DownloadManager.getInstance().cancel(downloadId);
        }

    }

    public static void deleteFiles(String... paths) {
        if (paths == null || paths.length == 0) {
            return;
        }
        getExecutor().execute(() -> {
            for (String path : paths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        // Only the entries inside each existing directory are deleted, not the
                        // directory itself; a failure on one path is logged and the loop goes on
                        // to the next.
                        File[] files = file.listFiles();
                        for (File file1 : files) {
                            FileUtils.deleteFile(file1);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("VideoDownloadManager", "" + e.getMessage());
                }
            }
        });
    }

    @WorkerThread
    public static DownloadInfo queryFirstDownload(String pkgName, String extraOne) {
        initSdk();
        try {
            List<DownloadInfo> downloadList = DownloadManager.getInstance().queryDownloads("package_name = ? AND extra_one = ? ",
                    new String[] {pkgName, extraOne}, "package_name DESC ");
            // Returns the first matching row, or null when nothing matches or the query throws.
            if (downloadList != null && downloadList.size() > 0) {
                return downloadList.get(0);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }


    @WorkerThread
    public static void pauseTask(long taskId) {
        initSdk();
        DownloadManager.getInstance().pause(taskId);
    }

    @WorkerThread
    public static void resumeTask(long taskId, boolean restartWhenPausedByNetConfig) {
        initSdk();
        // With the flag set, the task is resumed through resumeWithNetWork, selected by its _id
        // column with 0 as the last argument; otherwise it gets a plain resume by id.
        if (restartWhenPausedByNetConfig) {
            DownloadManager.getInstance().resumeWithNetWork("_id", String.valueOf(taskId), 0);
        } else {
            DownloadManager.getInstance().resume(taskId);
        }
    }


    @WorkerThread
    public static int countDownloading(String extraOne) {
        initSdk();
        // Counts rows whose status equals "190" for this extra_one; a null result counts as 0.
        List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads("status = ? " +
                " AND extra_one = ? ", new String[]{"190", extraOne}, null);
        return downloadInfos != null ? downloadInfos.size() : 0;
    }

    public static List<DownloadInfo> queryByExtraOne(String extraOne) {
        initSdk();
        return DownloadManager.getInstance().queryDownloads("extra_one = ? ", new String[]{extraOne}, null);
    }

    @WorkerThread
    public static void pauseAllDownloading(String extraOne) {
        // This guard checks the tasks of extraOne; when there are none, nothing is paused or
        // updated.
        List<DownloadInfo> downloadList = queryByExtraOne(extraOne);
        if (downloadList == null || downloadList.size() < 1) {
            Logger.info("VideoDownloadManager", "pauseAllDownloadingTask: downloadList is null" +
                    "_No download task");
            return;
        }

        // Local items with status 1 are rewritten to status 2 before the library pauses its rows
        // with status "192" for this extra_one.
        List<DownloadTask> video = DownloadItemRepo.getItemsByStatus(1);
        if (video != null && video.size() > 0) {
            for (DownloadTask item : video) {
                if (item == null) {
                    continue;
                }
                item.status = 2;
                DownloadItemRepo.update(item);
            }
        }

        initSdk();
        DownloadManager.getInstance().pauseDownload("status = ? " +
                        " AND extra_one = ? ", new String[]{"192", extraOne});
    }
}
