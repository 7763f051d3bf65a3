/* Stand-in for the download manager's notifier: the app gives the texts, icons, ids and channel; the notifier posts the downloading, finished and failed notifications, as each download's visibility asks. */
package com.vivo.ic.dm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class DownloadNotifier {

    protected Resources mRes;
    private final Context mContext;
    private final Set<Long> mRunning = new HashSet<>();

    public DownloadNotifier(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mRes = context.getResources();
    }

    public abstract String getStringMultiDownloading(int count);

    public abstract int getIconIdDownloading();

    public abstract String getStringDownloadSuccess();

    public abstract int getIconIdDownloadSuccess();

    public abstract String getStringDownloadFailed();

    public abstract int getIconIdDownloadFailed();

    public abstract String getStringDownloadWarnTitle();

    public abstract int getIconIdDownloadWarn();

    public abstract String getStringDownloadWarnContent();

    public abstract String getStringUnknownTitle();

    public abstract String getNotificationChannel();

    public abstract String[] getNotificationChannels();

    public abstract int getNotiIdDownloadFinished(int id);

    public abstract int getNotiIdDownloadWarn();

    public abstract int getNotiIdDownloading();

    /** Called by the manager as a download's status changes. */
    synchronized void onStatusChanged(DownloadInfo info) {
        String title = TextUtils.isEmpty(info.getFileName()) ? getStringUnknownTitle()
                : new java.io.File(info.getFileName()).getName();
        int status = info.getStatus();
        int visibility = info.visibility();
        if (status == Downloads.Impl.STATUS_RUNNING && (visibility == 0 || visibility == 1)) {
            mRunning.add(info.getId());
        } else {
            mRunning.remove(info.getId());
        }
        boolean notifyDone = visibility == 1 || visibility == 3;
        if (notifyDone && status == Downloads.Impl.STATUS_SUCCESS) {
            post(getNotiIdDownloadFinished((int) info.getId()), getIconIdDownloadSuccess(), title, getStringDownloadSuccess());
        } else if (notifyDone && Downloads.Impl.isStatusError(status)) {
            post(getNotiIdDownloadFinished((int) info.getId()), getIconIdDownloadFailed(), title, getStringDownloadFailed());
        }
        NotificationManager manager = manager();
        if (mRunning.isEmpty()) {
            if (manager != null) {
                manager.cancel(getNotiIdDownloading());
            }
        } else {
            post(getNotiIdDownloading(), getIconIdDownloading(), getStringMultiDownloading(mRunning.size()), null);
        }
    }

    private void post(int id, int icon, String title, String text) {
        NotificationManager manager = manager();
        if (manager == null) {
            return;
        }
        Notification.Builder builder = new Notification.Builder(mContext, getNotificationChannel())
                .setSmallIcon(icon)
                .setContentTitle(title);
        if (text != null) {
            builder.setContentText(text);
        }
        manager.notify(id, builder.build());
    }

    private NotificationManager manager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
