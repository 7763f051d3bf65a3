/*
 * Supplies the download manager's notifier with its texts, icons, notification ids and channels.
 * Construction reads the two channel ids from resources into static fields. On Android 8.0 and
 * later it then registers both channels, first deleting older channels whose name no longer
 * matches. The getters return those ids and fixed notification numbers.
 */
package com.vivo.video.sdk.download;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.dm.DownloadNotifier;
import com.vivo.video.baselibrary.utils.ResourceUtils;

/**
 * vivo 下载通知条回调
 *
 */
public class VivoDownloadNotifier extends DownloadNotifier {

    /**
     * Static, so every instance shares the ids set by the most recent construction; empty until
     * then.
     */
    private static String suspendChannelId = "";

    private static String commonChannelId = "";

    public VivoDownloadNotifier(Context ctx) {
        super(ctx);

        suspendChannelId = ResourceUtils.getString7(R.string.download_notification_suspend_channel_id);
        commonChannelId = ResourceUtils.getString7(R.string.download_notification_common_channel_id);

        createChannels(ctx);
    }

    /**
     * 适配android8.0及以上版本，需要设置channel_id、channel_name
     */
    private void createChannels(Context ctx) {
        // Channels exist only from API level 26. Below that nothing is registered, and the channel
        // getters still return the ids.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            // 删除名称已变化的旧channel
            deleteStaleChannel(nm, "dm_chanel_common", commonChannelId);
            deleteStaleChannel(nm, "dm_chanel_suspend", suspendChannelId);

            // Each channel uses its id as its visible name. The common channel is low importance
            // with red light and vibration; the suspend channel is high importance.
            NotificationChannel commonChannel = new NotificationChannel(commonChannelId, commonChannelId, NotificationManager.IMPORTANCE_LOW);
            commonChannel.enableLights(true);
            commonChannel.setLightColor(Color.RED);
            commonChannel.enableVibration(true);
            commonChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            NotificationChannel suspendChannel = new NotificationChannel(suspendChannelId, suspendChannelId, NotificationManager.IMPORTANCE_HIGH);

            nm.createNotificationChannel(commonChannel);
            nm.createNotificationChannel(suspendChannel);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.O)
    private void deleteStaleChannel(NotificationManager nm, String channelId, String channelName) {
        // Deletes the channel with the given id only when it exists and its name differs from the
        // expected one, which here is the new channel id.
        NotificationChannel commonChannel = nm.getNotificationChannel(channelId);
        if (commonChannel != null && !TextUtils.equals(commonChannel.getName(), channelName)) {
            nm.deleteNotificationChannel(channelId);
        }
    }

    @Override
    public String getStringMultiDownloading(int num) {
        return mRes.getString(com.vivo.ic.dm.R.string.dm_noti_download_N, num);
    }

    @Override
    public int getIconIdDownloading() {
        return com.vivo.ic.dm.R.drawable.dm_noti_icon_download;
    }

    @Override
    public String getStringDownloadSuccess() {
        return mRes.getString(com.vivo.ic.dm.R.string.dm_noti_download_complete);
    }

    @Override
    public int getIconIdDownloadSuccess() {
        return com.vivo.ic.dm.R.drawable.dm_noti_icon_done;
    }

    @Override
    public String getStringDownloadFailed() {
        return mRes.getString(com.vivo.ic.dm.R.string.dm_noti_download_failed);
    }

    @Override
    public int getIconIdDownloadFailed() {
        return com.vivo.ic.dm.R.drawable.dm_noti_icon_error;
    }

    @Override
    public String getStringDownloadWarnTitle() {
        return mRes.getString(com.vivo.ic.dm.R.string.dm_noti_download_paused);
    }

    @Override
    public int getIconIdDownloadWarn() {
        return com.vivo.ic.dm.R.drawable.dm_noti_stat_sys_warning;
    }

    @Override
    public String getStringDownloadWarnContent() {
        return mRes.getString(com.vivo.ic.dm.R.string.dm_noti_wlan_disconnected);
    }

    @Override
    public String getStringUnknownTitle() {
        return mRes.getString(com.vivo.ic.dm.R.string.dm_noti_unknown_title);
    }

    @Override
    public String getNotificationChannel() {
        return commonChannelId;
    }

    @Override
    public String[] getNotificationChannels() {
        return new String[]{commonChannelId, suspendChannelId};
    }

    @Override
    public int getNotiIdDownloadFinished(int id) {
        // Finished notifications get one id per download, offset from 20000, so download 7 uses
        // 20007. All ongoing downloads share 10000, and the warning uses 39999.
        return 20000 + id;
    }

    @Override
    public int getNotiIdDownloadWarn() {
        return 39999;
    }

    @Override
    public int getNotiIdDownloading() {
        return 10000;
    }
}
