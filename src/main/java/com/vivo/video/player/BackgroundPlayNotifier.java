/*
 * Shows and keeps one ongoing notification for video that plays in the background, built from
 * custom RemoteViews with a poster, title, extra text, a pause button and a delete button. show()
 * creates the channel, layout and builder on first use, fills them from the play control view's
 * PlayerBean and posts them under one fixed id; a refresh call (progressTag false) only works once
 * that builder exists. Button taps and the notification's content and delete intents come back as
 * broadcasts to NotificationActionReceiver, which pauses, reopens or closes, then calls show()
 * again or cancel(). cancel() nulls the builder, which stops refreshes and makes late poster loads
 * discard themselves; backgroundStartTime links markBackgroundStart() to the duration reported
 * when the session ends.
 */
package com.vivo.video.player;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.utils.NotificationUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.commonconfig.notification.ChannelInfo;
import com.vivo.video.commonconfig.notification.NotificationChannels;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.player.ReportBackgroundPlayBean;

import java.util.List;

/**
 * 后台播放通知管理类
 */
public class BackgroundPlayNotifier {
    /**
     * Created eagerly as a single instance, so every caller shares the builder, views and timer
     * below.
     */
    private static BackgroundPlayNotifier instance = new BackgroundPlayNotifier();
    /**
     * Static, so the registration guard is per process, while the receiver object it guards lives
     * on the instance.
     */
    private static boolean receiverRegistered;
    /**
     * The same id is used for notify, for cancel and as the request code of every action
     * PendingIntent, so each post replaces the previous notification.
     */
    private int notificationId = 900318;
    /**
     * Kept across cancel(), so the channel is created at most once per process.
     */
    private static NotificationChannel channel;
    /**
     * Non-null while a notification is live: set in show() through createBuilder(), cleared in
     * cancel(), and compared in loadPoster() to detect a stale request.
     */
    private NotificationCompat.Builder notificationBuilder;
    private BasePlayControlView playControlView;
    private RemoteViews remoteViews;
    /**
     * Cached poster; once set, later refreshes reuse it instead of loading again, until cancel()
     * clears it.
     */
    private Bitmap posterBitmap;
    /**
     * Epoch milliseconds when background play started; 0 means no session is being timed.
     */
    private long backgroundStartTime;
    private NotificationActionReceiver receiver;

    public static BackgroundPlayNotifier getInstance() {
        return instance;
    }

    /**
     * Reads the user switch from shared preferences and defaults to off when the key was never
     * written.
     */
    public boolean isBackgroundPlayEnabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("background_video_switch_key", false);
    }

    /**
     * With progressTag true this starts or restarts the background display and its duration timer;
     * with false it only refreshes an existing notification, for example after a pause toggle.
     */
    public void show(BasePlayControlView view, boolean progressTag) {
        //仅刷新（progressTag为false）且通知尚未创建时，不显示
        if (!progressTag && notificationBuilder == null) {
            return;
        }
        // Guarded by receiverRegistered, so calling it on every show or refresh registers at most
        // once while the flag stays set.
        registerActionReceiver();
        playControlView = view;
        PlayerBean bean = playControlView.getPlayBean();
        NotificationManager notificationManager = NotificationUtils.getNotificationManager();
        if (notificationManager == null) {
            return;
        }
        // First show after creation or after cancel() builds the channel, the custom layout and
        // the builder once; later calls only update the existing RemoteViews.
        if (notificationBuilder == null) {
            createChannel(notificationManager);
            // API level N and above gets the high layout and older releases get the low one; both
            // must contain the view ids used below.
            remoteViews = new RemoteViews(GlobalContext.getContext()
                    .getPackageName(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    R.layout.player_background_notify_high : R.layout
                    .player_background_notify_low);
            remoteViews.setOnClickPendingIntent(R.id.delete_img,
                    createActionIntent("background_player_action_clear"));
            remoteViews.setOnClickPendingIntent(R.id.pause_img,
                    createActionIntent("background_player_action_pause_current_video"));
            notificationBuilder = createBuilder();
        }
        // Also guards a missing bean; the builder already exists at this point, so a later refresh
        // call passes the first check.
        if (notificationBuilder == null || remoteViews == null || bean == null) {
            return;
        }

        notificationBuilder.setContentText(bean.title);
        // When the bean has no extra data, the secondary line is hidden rather than left empty.
        if (!StringUtils.isEmpty(bean.extraData)) {
            remoteViews.setViewVisibility(R.id.content_txt, View.VISIBLE);
            remoteViews.setTextViewText(R.id.content_txt, bean.extraData);
        } else {
            remoteViews.setViewVisibility(R.id.content_txt, View.GONE);
        }

        remoteViews.setTextViewText(R.id.title_txt, bean.title);
        boolean playing = playControlView.isPlaying2();
        // The button image follows the current playing state, so each show or refresh keeps it in
        // step with the player after a toggle.
        remoteViews.setImageViewResource(R.id.pause_img, playing ?
                R.drawable.player_icon_background_play : R.drawable
                .player_icon_background_pause);
        // With no cached poster, the notification is posted now without one and posted again when
        // the image arrives.
        if (posterBitmap == null) {
            loadPoster(bean.coverUri, notificationManager);
        } else {
            remoteViews.setImageViewBitmap(R.id.poster_img, posterBitmap);
        }
        postNotification(notificationManager);

        // Only a full show resets the start time; refreshes leave the running duration untouched.
        if (progressTag) {
            markBackgroundStart();
        }
    }

    private void loadPoster(Uri uri, NotificationManager mNotifyManager) {
        if (uri == null || StringUtils.isEmpty(uri.toString())) {
            return;
        }
        // Snapshot of the builder at request time, so the callback can compare it against the
        // field later.
        final NotificationCompat.Builder requestBuilder = notificationBuilder;
        // Requests the bitmap scaled to a 66 dp square.
        ImageLoader.getInstance().loadBitmap(uri.toString(), new SimpleTarget<Bitmap>(ResourceUtils.dpToPx(66.0F), ResourceUtils.dpToPx(66.0F)) {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap>
                                                           transition) {
                // If cancel ran first, the poster belongs to an old notification and is dropped.
                if (requestBuilder != notificationBuilder) {
                    return;
                }
                // Cached so that later refreshes can set the poster at once without another load.
                posterBitmap = bitmap;
                remoteViews.setImageViewBitmap(R.id.poster_img, bitmap);
                postNotification(mNotifyManager);
            }
        });
    }

    private NotificationCompat.Builder createBuilder() {
        ChannelInfo channelInfo = NotificationChannels.getBackgroundPlayChannel();
        // Also assigns the field, so show() gets the same object from both the assignment and the
        // return value. The notification is ongoing and not auto-cancelled, so the user cannot
        // swipe it away and a tap does not remove it; tap and delete still arrive as broadcasts.
        notificationBuilder = new NotificationCompat.Builder(GlobalContext
                .getContext(), channelInfo.channelId)
                .setContentTitle(ResourceUtils.getString(R.string.player_background_notify_title))
                .setContent(remoteViews)
                .setDeleteIntent(createActionIntent("background_player_action_clear"))
                .setContentIntent(createActionIntent("background_player_action_open_current_page"))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setAutoCancel(false)
                .setShowWhen(false);
        // From API level O the builder gets an extras bundle with a summary icon resource and a
        // different small icon; older releases use only the player icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle bundle = new Bundle();
            bundle.putInt("vivo.summaryIconRes", R.drawable.vivo_ard8_notifyicon);
            notificationBuilder.setExtras(bundle);
            notificationBuilder.setSmallIcon(R.drawable.vivo_ard8_icon);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.vivo_player_icon);
        }
        return notificationBuilder;
    }

    private void postNotification(NotificationManager notificationManager) {
        if (notificationBuilder == null) {
            return;
        }
        // Rebuilt from the builder on every post, so any RemoteViews change made before this call
        // is included.
        Notification notification = notificationBuilder.build();
        notificationManager.notify(notificationId, notification);
    }

    private PendingIntent createActionIntent(String action) {
        // Implicit intent that carries only the action string; the IntentFilter registered in
        // registerActionReceiver() matches it.
        Intent intent = new Intent(action);
        // All actions share one request code, but each PendingIntent has a different action, so
        // the three stay separate entries.
        return PendingIntent.getBroadcast(GlobalContext.getContext(),
                notificationId, intent, 0);
    }

    private void registerActionReceiver() {
        if (!receiverRegistered) {
            receiver = new NotificationActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("background_player_action_open_current_page");
            filter.addAction("background_player_action_pause_current_video");
            filter.addAction("background_player_action_clear");
            GlobalContext.getContext().registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    private void unregisterActionReceiver() {
        // Nothing to unregister if show() never created a receiver on this instance.
        if (receiver == null) {
            return;
        }
        if (receiverRegistered) {
            GlobalContext.getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    private void createChannel(NotificationManager notificationManager) {
        ChannelInfo channelInfo = NotificationChannels.getBackgroundPlayChannel();
        // Channels exist only from API level O, and the static field makes this run once per
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            // The channel has high importance but is silenced: no sound, no lights and no
            // vibration.
            channel = new NotificationChannel(channelInfo.channelId, channelInfo.channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Ends the background session. It reports the elapsed time first, while playControlView still
     * points at the bean, then removes the notification and its receiver.
     */
    public void cancel() {
        reportBackgroundEnd();
        //清除通知和相应的信息
        notificationBuilder = null;
        posterBitmap = null;
        NotificationManager notificationManager = NotificationUtils.getNotificationManager();
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(notificationId);
        unregisterActionReceiver();
        playControlView = null;
    }

    public void reportBackgroundEnd() {
        // Reports at most once per session: the start time is zeroed after reporting, so a second
        // call does nothing until markBackgroundStart() runs again.
        if (backgroundStartTime > 0 && playControlView != null && playControlView.getPlayBean() != null) {
            PlayerBean playerBean = playControlView.getPlayBean();
            long currentTime = System.currentTimeMillis();
            long timeSpan = currentTime - backgroundStartTime;
            backgroundStartTime = 0;
            // The duration is sent in whole seconds by integer division; a 125,900 ms session, for
            // example, is reported as "125".
            ReportFacade.onTraceDelayEvent("198|001|05|051", new ReportBackgroundPlayBean(playerBean.videoId, String.valueOf(playerBean.videoType), String.valueOf(timeSpan / 1000)));
        }
    }

    public void markBackgroundStart() {
        backgroundStartTime = System.currentTimeMillis();
    }

    private void reportClose(PlayerBean playerBean) {
        if (playerBean != null) {
            ReportFacade.onTraceDelayEvent("199|002|01|051", new ReportBackgroundPlayBean(playerBean.videoId, String.valueOf(playerBean.videoType)));
        }
    }

    private void reportPause(PlayerBean playerBean, boolean isPlaying) {
        if (playerBean != null) {
            ReportBackgroundPlayBean reportBean = new ReportBackgroundPlayBean(playerBean.videoId, String.valueOf(playerBean.videoType));
            // Records the state at the moment of the tap, before the receiver toggles it: "1" when
            // the video was playing, "2" when it was not.
            reportBean.buttonStatus = isPlaying ? "1" : "2";
            ReportFacade.onTraceDelayEvent("199|001|01|051", reportBean);
        }
    }

    private void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Looks at up to 50 running tasks and moves the first one whose top activity belongs
            // to this package to the front.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(50);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                // 在运行中的任务栈列表中找到本应用的任务，并将其移到前台
                if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
                    return;
                }
            }
        }
        // Fallback when no ActivityManager is available or no task of this app is found: route to
        // the home page link instead.
        RouteDispatcher.route(context, LinkConstants.homePageUrl);
    }

    class NotificationActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            // Delete button or dismiss: report the close, call requestPlayState(true) on the view,
            // then drop the notification.
            if ("background_player_action_clear".equals(action)) {
                //删除按钮被点击时，关闭后台播放，并取消通知
                if (playControlView != null) {
                    reportClose(playControlView.getPlayBean());
                    playControlView.requestPlayState(true);
                }
                cancel();
            } else if ("background_player_action_open_current_page".equals(action)) {
                //点击消息打开App,将APP置于最前端，并取消通知
                bringAppToFront(context);
                // Opening the app also ends the background session, so the duration report happens
                // here too.
                cancel();
            } else if ("background_player_action_pause_current_video".equals(action)) {
                //点击通知进行播放暂停切换，并更新通知栏
                if (playControlView != null) {
                    // The report runs first so that it records the button state from before
                    // performPlayClick() toggles it; the notification is then refreshed so the
                    // icon matches the new state.
                    reportPause(playControlView.getPlayBean(), playControlView.isPlaying2());
                    playControlView.performPlayClick();
                    show(playControlView, false);
                }
            }
        }
    }
}
