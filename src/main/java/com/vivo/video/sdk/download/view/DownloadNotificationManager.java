/*
 * Tracks app-download notifications in a static map from download key to DownloadNotification, so
 * each key has at most one. showNotification adds an entry and reports the start.
 * cancelNotification removes the entry, cancels the system notification and detaches the entry's
 * observer from the key's live data. Three collections keyed by notify id hold extra state:
 * STATUS_IDS, failedNotifyIds and pendingNotifyIds. clearNotifyState drops one id from all three.
 * The remaining static helpers build the channel and builder, the intent extras, the button and
 * state texts, the click action and the size text for each state.
 */
package com.vivo.video.sdk.download.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.R;
import com.vivo.video.sdk.download.c.DownloadItemRepo;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;
import com.vivo.video.sdk.download.livedata.DownloadProgress;
import com.vivo.video.sdk.download.report.AdReportItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The notifications of app downloads: one {@link DownloadNotification} per download key, the
 * texts and actions of each state, and the intents the {@code DownloadNotificationReceiver} gets.
 * States: 1 downloading, 2 paused, 10 waiting (progress notifications); 3 and 13 downloaded,
 * 4 installing, 5 installed, 6 download failed, 7 install failed (result notifications).
 */
public class DownloadNotificationManager {

    /**
     * The three actions are the values getClickAction returns, and the two EXTRA keys name the
     * extras that putExtras writes into every notification intent.
     */
    public static final String ACTION_PAUSE = "action_click_event_pause";
    public static final String ACTION_RESUME = "action_click_event_resume";
    public static final String ACTION_OPEN = "jump_download_manager";
    public static final String EXTRA_NOTIFY_ID = "notify_id";
    public static final String EXTRA_DOWNLOAD_KEY = "download_key";

    /**
     * Used with containsStatus to tell the two notification kinds apart; state 4 (installing) is
     * in neither array.
     */
    public static final int[] progressStatuses = {1, 2, 10};
    public static final int[] resultStatuses = {3, 5, 6, 7, 13};
    /**
     * updateStatus adds ids to failedNotifyIds, checking first so none repeats, and
     * applyCustomStyle adds ids to pendingNotifyIds; only clearNotifyState removes ids from
     * either.
     */
    public static final List<Integer> failedNotifyIds = new ArrayList<>();
    public static final Set<Integer> pendingNotifyIds = new HashSet<>();

    /**
     * Guarded by synchronizing on the map itself; its size is the active count.
     */
    private static final Map<String, DownloadNotification> NOTIFICATIONS = new LinkedHashMap<>();
    /**
     * Maps notify id to download id, guarded by synchronizing on itself; a later updateStatus for
     * the same id overwrites the entry.
     */
    private static final Map<Integer, Long> STATUS_IDS = new LinkedHashMap<>();

    /** Starts following the task's download in a notification (once per key). */
    public static void showNotification(DownloadTask task, AdReportItem reportItem) {
        // The key is the map key, so a task with an empty key is not followed.
        if (task == null || TextUtils.isEmpty(task.key)) {
            return;
        }
        DownloadNotification notification;
        // The lookup and the insert share one lock, so when two threads race on one key only the
        // first creates a notification and the other returns.
        synchronized (NOTIFICATIONS) {
            notification = NOTIFICATIONS.get(task.key);
            if (notification != null) {
                return;
            }
            notification = new DownloadNotification(task, reportItem);
            NOTIFICATIONS.put(task.key, notification);
        }
        // Runs outside the lock and only for a newly created notification, so the start is
        // reported once per key.
        notification.reportDownloadStarted();
    }

    /** Follows the stored task of the key again when its notification was dropped. */
    public static void updateNotification(String key) {
        // The lock is released before the repository lookup; if another thread adds the key in
        // between, showNotification's own check returns early.
        synchronized (NOTIFICATIONS) {
            if (NOTIFICATIONS.containsKey(key)) {
                return;
            }
        }
        // When no task is stored under the key, nothing is shown; a re-shown task has no report
        // item.
        DownloadTask task = DownloadItemRepo.findItemByKey(key);
        if (task != null) {
            showNotification(task, null);
        }
    }

    /** Removes the notification and stops following the key's download. */
    public static void cancelNotification(int notifyId, String key, boolean keepFailed) {
        // The system notification is cancelled even when no DownloadNotification is registered
        // under the key.
        getNotificationManager(GlobalContext.getContext()).cancel(notifyId);
        DownloadNotification notification;
        synchronized (NOTIFICATIONS) {
            notification = NOTIFICATIONS.remove(key);
        }
        DownloadLiveData2 liveData = DownloadLiveDataManager.findLiveData(key);
        // The observer is removed only when the entry, its observer and the key's live data all
        // exist; after that the notification gets no more progress.
        if (notification != null && notification.getObserver() != null && liveData != null) {
            liveData.removeObserver(notification.getObserver());
        }
        // With keepFailed true, the id stays in failedNotifyIds, pendingNotifyIds and STATUS_IDS.
        if (!keepFailed) {
            clearNotifyState(notifyId);
        }
    }

    public static int getActiveCount() {
        synchronized (NOTIFICATIONS) {
            return NOTIFICATIONS.size();
        }
    }

    public static int getNotificationCount() {
        return getActiveCount();
    }

    /**
     * A linear scan, for example containsStatus(progressStatuses, 10) is true and
     * containsStatus(resultStatuses, 4) is false.
     */
    public static boolean containsStatus(int[] statuses, int status) {
        for (int s : statuses) {
            if (s == status) {
                return true;
            }
        }
        return false;
    }

    /** Remembers which download the notification shows (state 4, installing). */
    public static void updateStatus(int notifyId, long downloadId, boolean failed) {
        synchronized (STATUS_IDS) {
            STATUS_IDS.put(notifyId, downloadId);
        }
        // Passing failed as false never removes an id that is already marked failed.
        if (failed && !failedNotifyIds.contains(notifyId)) {
            failedNotifyIds.add(notifyId);
        }
    }

    public static void clearNotifyState(int notifyId) {
        // Integer.valueOf makes List.remove(Object) run, which removes the id by value;
        // remove(int) would instead remove the element at that index.
        failedNotifyIds.remove(Integer.valueOf(notifyId));
        pendingNotifyIds.remove(Integer.valueOf(notifyId));
        synchronized (STATUS_IDS) {
            STATUS_IDS.remove(notifyId);
        }
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Notification.Builder createBuilder(NotificationManager manager, Context context) {
        Notification.Builder builder;
        // From Android O on, a builder needs a channel, so the shared low-importance channel is
        // created once and then reused by its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getString(R.string.download_notification_common_channel_id);
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId,
                        context.getString(R.string.download_dialog_title_tip), NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        return builder;
    }

    /** The download key and id go with every notification intent. */
    public static void putExtras(Intent intent, DownloadProgress progress, DownloadTask task) {
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(GlobalContext.getContext().getPackageName());
        // The notify-id extra carries the task's download manager id as a long.
        intent.putExtra(EXTRA_NOTIFY_ID, task.id);
        intent.putExtra(EXTRA_DOWNLOAD_KEY, task.key);
        if (progress != null) {
            intent.putExtra("status", progress.status);
        }
    }

    public static void applyCustomStyle(int notifyId, Notification.Builder builder, RemoteViews views,
                                        DownloadTask task) {
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setOnlyAlertOnce(true);
        // setOnlyAlertOnce stops repeated progress updates from alerting again.
        if (!pendingNotifyIds.contains(notifyId)) {
            pendingNotifyIds.add(notifyId);
        }
    }

    public static void applyStyle(int notifyId, Notification.Builder builder, DownloadTask task) {
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setOnlyAlertOnce(true);
    }

    /** The button text and the state text of a progress notification. */
    public static Pair<CharSequence, CharSequence> getStateTexts(int status) {
        // Status 2 gives continue with the paused tip, 10 gives continue with the waiting tip, and
        // 1 or any other status gives the open-detail button with empty state text.
        switch (status) {
            case 2:
                return new Pair<>(ResourceUtils.getString(R.string.download_continue),
                        ResourceUtils.getString(R.string.download_pause_status_tip));
            case 10:
                return new Pair<>(ResourceUtils.getString(R.string.download_continue),
                        ResourceUtils.getString(R.string.download_waiting));
            default:
                return new Pair<>(ResourceUtils.getString(R.string.download_open_detail), "");
        }
    }

    /** What tapping the button does: pause a running download, resume a paused one, or open. */
    public static String getClickAction(int status) {
        // For example, status 1 maps to pause, 2 and 10 to resume, and any result state to opening
        // the download list.
        switch (status) {
            case 1:
                return ACTION_PAUSE;
            case 2:
            case 10:
                return ACTION_RESUME;
            default:
                return ACTION_OPEN;
        }
    }

    /** "downloaded / total" in MB. */
    public static String getProgressInfo(DownloadProgress progress, DownloadTask task) {
        long total = progress.lastUpdateTime > 0 ? progress.lastUpdateTime : task.getTotalSize();
        // Bytes are divided by 1048576 and printed with Locale.US so the decimal separator is a
        // dot, for example 5242880 of 10485760 gives "5.0MB/10.0MB".
        return String.format(Locale.US, "%.1fMB/%.1fMB", progress.downloadedSize / 1048576f, total / 1048576f);
    }

    public static String getStatusText(int status) {
        // 3 and 13 share the completed text, and any status not listed gives an empty string.
        switch (status) {
            case 3:
            case 13:
                return ResourceUtils.getString(R.string.download_and_install_complete);
            case 4:
                return ResourceUtils.getString(R.string.download_installing);
            case 5:
                return ResourceUtils.getString(R.string.download_install_success_status_tip);
            case 6:
                return ResourceUtils.getString(R.string.download_fail_status_tip);
            case 7:
                return ResourceUtils.getString(R.string.download_install_fail_status_tip);
            default:
                return "";
        }
    }
}
