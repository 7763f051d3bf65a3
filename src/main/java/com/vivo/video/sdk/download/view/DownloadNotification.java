/*
 * Shows and updates the system notification for one download task and sends ad report events as
 * its status changes. The constructor registers an observer on the task's LiveData for good. Each
 * emission with a nonzero total size and a new status is stored, and status 1 always passes. The
 * observer then derives the notification id from the size and routes to the live progress view, a
 * one-off result view or a status update, then may send the install report. Notification work runs
 * on background executors under a class-wide lock and reads whatever progress was stored last.
 */
package com.vivo.video.sdk.download.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.download.report.AdReportItem;
import com.vivo.video.sdk.report.ReportFacade;

public class DownloadNotification {
    private static final Object LOCK = new Object();
    /**
     * Latest emission; it is null until the first one, and calculateProgress turns that into 0 for
     * the report methods.
     */
    private DownloadProgress downloadInfo;
    private Observer<DownloadProgress> observer;
    private RemoteViews remoteViews;
    private DownloadTask task;
    private Notification.Builder builder;
    /**
     * Rederived from totalSize on each emission; lastNotifyId is the id last posted, so a changed
     * id cancels the old notification first.
     */
    private int notifyId;
    private int lastNotifyId;
    /**
     * Starts at 0, so the first emission of any status passes the repeat check.
     */
    private int lastStatus;
    private String lastProgressInfo;
    private int lastProgress;
    /**
     * -1 matches no status, so the click intent is built on the first update.
     */
    private int lastClickStatus = -1;
    private AdReportItem reportItem;
    /**
     * Never cleared, so the install report goes out at most once per instance.
     */
    private boolean hasReportedInstall;

    public DownloadNotification(DownloadTask task, AdReportItem reportItem) {
        this.task = task;
        this.reportItem = reportItem;

        if (observer == null) {
            observer = progress -> {
                this.downloadInfo = progress;
                // Emissions with totalSize 0 are stored but skip the notification and report,
                // since the id comes from that size.
                if (progress.totalSize == 0) {
                    return;
                }

                // Status 1 always passes so progress keeps updating; any other status is handled
                // only when it differs from the previous one. For example, 6 followed by 6 is
                // dropped.
                if (lastStatus != 1 && lastStatus == progress.status) {
                    return;
                }

                lastStatus = progress.status;

                // Narrowing cast: a size of 5242880 gives id 5242880, while sizes above
                // Integer.MAX_VALUE wrap.
                notifyId = (int) progress.totalSize;
                Logger.info("DownloadNotification", "notifyId:" + progress.totalSize + "," + "status:"
                    + progress.status);
                updateNotification(GlobalContext.getContext());
                reportInstallStatus(progress.status);
            };
        }
        // observeForever ignores lifecycles, so the observer stays until the owner removes it via
        // getObserver.
        DownloadLiveDataManager.obtainLiveData(task).observeForever(observer);
    }

    public Observer<DownloadProgress> getObserver() {
        return observer;
    }

    /**
     * Statuses in progressStatuses get the live view, those in resultStatuses get a fixed result
     * notification, and status 4 only updates the manager's stored state.
     */
    private void updateNotification(Context context) {
        if (DownloadNotificationManager.containsStatus(DownloadNotificationManager.progressStatuses,
            downloadInfo.status)) {
            showNotification(context);
        } else if (DownloadNotificationManager.containsStatus(DownloadNotificationManager.resultStatuses,
            downloadInfo.status)) {
            showStatusNotification(context, task, downloadInfo);
        } else if (downloadInfo.status == 4) {
            DownloadNotificationManager.updateStatus(notifyId, task.id, false);
        }
    }

    private void showNotification(Context context) {
        // Runs later on a pool thread, so it renders the progress stored at that moment, which may
        // be newer than the emission that queued it.
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    NotificationManager manager = DownloadNotificationManager.getNotificationManager(context);
                    if (lastNotifyId != 0 && lastNotifyId != notifyId) {
                        manager.cancel(lastNotifyId);
                    }

                    if (downloadInfo.status == 10) {
                        DownloadNotificationManager.clearNotifyState(notifyId);
                    }

                    // Built once and reused. The layout, title, and delete and open intents are
                    // fixed here with the progress of that first build, and the high-version
                    // layout is chosen above API 23.
                    if (builder == null) {
                        builder = DownloadNotificationManager.createBuilder(manager, context);
                        int versionId;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            versionId = R.layout.download_layout_notification_high_version;
                        } else {
                            versionId = R.layout.download_layout_notification_low_version;
                        }
                        remoteViews = new RemoteViews(context.getPackageName(), versionId);
                        remoteViews.setTextViewText(R.id.download_id_name, task.title);
                        builder.setContent(remoteViews);

                        Intent intent = new Intent("action_clear");
                        DownloadNotificationManager.putExtras(intent, downloadInfo, task);
                        // Flag 0 keeps the extras of an existing matching PendingIntent, while the
                        // open intent below uses FLAG_UPDATE_CURRENT to replace them.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, 0);
                        builder.setDeleteIntent(pendingIntent);

                        // 更新打开 intent
                        Intent openIntent = new Intent("jump_download_manager");
                        DownloadNotificationManager.putExtras(openIntent, downloadInfo, task);
                        PendingIntent openPendingIntent = PendingIntent.getBroadcast(context, notifyId, openIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(openPendingIntent);

                        DownloadNotificationManager.applyCustomStyle(notifyId, builder, remoteViews, task);
                        builder.setWhen(System.currentTimeMillis());
                        builder.setShowWhen(true);
                    }

                    if (remoteViews != null && builder != null) {
                        Pair pair = DownloadNotificationManager.getStateTexts(downloadInfo.status);
                        remoteViews.setTextViewText(R.id.download_id_notify, (CharSequence) pair.first);
                        remoteViews.setTextViewText(R.id.download_id__state, (CharSequence) pair.second);

                        // The click action depends on status, so its intent is rebuilt only when
                        // the status changes. Status 2 leaves the notification dismissable, and
                        // every other status keeps it ongoing.
                        if (lastClickStatus != downloadInfo.status) {
                            lastClickStatus = downloadInfo.status;
                            String action = DownloadNotificationManager.getClickAction(downloadInfo.status);
                            Intent clickIntent = new Intent(action);

                            DownloadNotificationManager.putExtras(clickIntent, downloadInfo, task);
                            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, notifyId, clickIntent, 0);
                            remoteViews.setOnClickPendingIntent(R.id.download_id_notify, clickPendingIntent);
                            if (downloadInfo.status == 2) {
                                builder.setAutoCancel(false);
                                builder.setOngoing(false);
                            } else {
                                builder.setAutoCancel(false);
                                builder.setOngoing(true);
                            }
                        }
                        // The bar and text are pushed into the views only when they differ from
                        // the cached values.
                        int tempProgress = calculateProgress(downloadInfo);
                        if (lastProgress != tempProgress) {
                            lastProgress = tempProgress;
                            remoteViews.setProgressBar(R.id.download_id_progress, 100, calculateProgress(downloadInfo), false);
                        }
                        String progressInfo = DownloadNotificationManager.getProgressInfo(downloadInfo, task);
                        if (!TextUtils.equals(lastProgressInfo, progressInfo)) {
                            lastProgressInfo = progressInfo;
                            remoteViews.setTextViewText(R.id.download_id_progress_info, lastProgressInfo);
                        }

                        Notification notification = builder.build();
                        manager.notify(notifyId, notification);
                        lastNotifyId = notifyId;
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh one-off notification with title and status text on VideoDownloadManager's
     * executor, under the same lock as the progress view.
     */
    public void showStatusNotification(Context context, DownloadTask task,
                                       DownloadProgress info) {
        VideoDownloadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    NotificationManager manager = DownloadNotificationManager.getNotificationManager(context);
                    if (lastNotifyId != 0 && lastNotifyId != notifyId) {
                        manager.cancel(lastNotifyId);
                    }
                    // Both the previous and current ids are cancelled, so the result replaces the
                    // progress view instead of updating it.
                    manager.cancel(notifyId);

                    Notification.Builder builder = DownloadNotificationManager.createBuilder(manager, context);
                    Intent intent = new Intent("jump_download_manager");
                    DownloadNotificationManager.putExtras(intent, info, task);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    builder.setContentTitle(task.title);

                    String progressInfo = DownloadNotificationManager.getStatusText(info.status);
                    // Returning here leaves run itself, so nothing is posted and the failed and
                    // pending id collections below stay unchanged.
                    if (TextUtils.isEmpty(progressInfo)) {
                        return;
                    }
                    builder.setContentText(progressInfo);
                    builder.setPriority(Notification.PRIORITY_MAX);
                    builder.setAutoCancel(false);
                    // Shifts the timestamp back by totalSize milliseconds; for example, a size of
                    // 5000 shows a time five seconds earlier.
                    builder.setWhen(System.currentTimeMillis() - info.totalSize);
                    DownloadNotificationManager.applyStyle(notifyId, builder, task);

                    Notification notification = builder.build();
                    manager.notify(notifyId, notification);
                    lastNotifyId = notifyId;
                }

                // Statuses 6 and 7 record the id once; every path that reaches here also drops it
                // from pendingNotifyIds.
                if (info.status == 6
                    || info.status == 7) {
                    if (!DownloadNotificationManager.failedNotifyIds.contains(notifyId)) {
                        DownloadNotificationManager.failedNotifyIds.add(Integer.valueOf(notifyId));
                    }
                }

                DownloadNotificationManager.pendingNotifyIds.remove(notifyId);
            }
        });
    }

    /**
     * Resets the item first, so scene, appNum and the other per-event fields from earlier reports
     * are cleared. Progress comes from the last stored emission, or 0 before any.
     */
    public void reportDownloadStarted() {
        if (reportItem == null) {
            return;
        }

        reportItem.reset();
        reportItem.progress = calculateProgress(downloadInfo);
        ReportFacade.onSingleDelayEvent("00021|051", reportItem);
    }

    /**
     * No reset here, so per-event fields set by earlier reports on this item go out again.
     */
    public void reportDownloadProgress() {
        if (reportItem == null) {
            return;
        }

        reportItem.progress = calculateProgress(downloadInfo);
        ReportFacade.onSingleDelayEvent("00030|051", reportItem);
    }

    /**
     * Runs from the observer after the notification work is queued. Only statuses 1 and 10 report,
     * and only appNum is cleared, so other leftover fields are sent with it.
     */
    private void reportInstallStatus(int status) {
        if (reportItem == null) {
            return;
        }

        if (status == 1 || status == 10) {
            if (hasReportedInstall) {
                return;
            }

            hasReportedInstall = true;
            reportItem.appNum = null;
            reportItem.progress = calculateProgress(downloadInfo);
            ReportFacade.onSingleDelayEvent("00029|051", reportItem);
        }
    }

    /**
     * Same formula as in AdDownloadReportHelper: downloadedSize times 100 divided by
     * lastUpdateTime, so 300 and 1200 give 25. Null input or a zero lastUpdateTime yields 0.
     */
    private static int calculateProgress(DownloadProgress progress) {
        return progress == null || progress.lastUpdateTime == 0 ?
                0 : (int) (progress.downloadedSize * 100L / progress.lastUpdateTime);
    }
}
