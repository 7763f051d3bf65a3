/*
 * Bound service that enters the foreground as soon as it is created and hands every binding the
 * same empty LocalBinder. Below Android O it calls startForeground with a blank Notification. On O
 * and later it recreates the local_video channel and builds a notification that opens the app's
 * launcher activity, but posts it in the foreground only when HostApp.isVideoPlayer() holds.
 */
package com.vivo.video.player.floating;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.player.R;

public class FloatingVideoService extends Service {

    /**
     * One instance per service, returned from every onBind; LocalBinder declares no members, so
     * clients get only a Binder handle.
     */
    private final LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("FloatingVideoService", "onBind()");
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.info("FloatingVideoService", "onCreate()");
        super.onCreate();
        startForegroundCompat();
    }

    private void startForegroundCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundNotification();
        } else {
            // Pre-O path uses a blank Notification under id 1, the same id as the O path.
            startForeground(1, new Notification());
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void showForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the method returns before startForeground, so no
        // foreground notification is posted on this path.
        if (null == notificationManager) {
            return;
        }
        String channelName = ResourceUtils.getString(R.string.player_notification_channel_name);

        // The channel is deleted when present and then created again under the same id with the
        // current localized name and IMPORTANCE_LOW.
        if (notificationManager.getNotificationChannel("local_video") != null) {
            notificationManager.deleteNotificationChannel("local_video");
        }

        NotificationChannel channel = new NotificationChannel("local_video",
                channelName,
                NotificationManager.IMPORTANCE_LOW);

        notificationManager.createNotificationChannel(channel);

        // Prefers the package's launcher component and falls back to the fixed VideoPlayer
        // activity name in this package; either way MAIN and LAUNCHER are set, so tapping the
        // notification opens the app as its launcher icon would.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        Intent intent = new Intent();
        if (null != notificationIntent) {
            intent.setComponent(notificationIntent.getComponent());
        } else {
            intent.setComponent(new ComponentName(getPackageName(), "com.android.VideoPlayer.VideoPlayer"));
        }

        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Bundle bundle = new Bundle();
        // For any other host the channel exists but no notification is built and startForeground
        // is not called; the extras bundle carries a summary icon resource alongside the small
        // icon.
        if (HostApp.isVideoPlayer()) {
            bundle.putInt("vivo.summaryIconRes", R.drawable.vivo_push_ard8_notifyicon);
            Notification notification = new Notification
                    .Builder(getApplicationContext())
                    .setChannelId("local_video")
                    .setSmallIcon(R.drawable.vivo_push_ard8_icon)
                    .setExtras(bundle)
                    .setContentTitle(ResourceUtils.getString(R.string.player_float_notification_main_text))
                    .setContentText(ResourceUtils.getString(R.string.player_float_notification_sub_text))
                    .setContentIntent(contentIntent)
                    .build();
            startForeground(1, notification);
        }
    }

    public class LocalBinder extends Binder {
    }
}
