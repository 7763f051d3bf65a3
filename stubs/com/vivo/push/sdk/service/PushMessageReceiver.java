/* Stand-in for the push SDK's receiver base: the push service (here PushManager) hands each message
 * to the app's receiver as a broadcast, which this base turns into the callbacks the app overrides.
 * A notification the app does not show itself is shown here; its tap comes back as a click. */
package com.vivo.push.sdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.core.proto.MqttPublishPayload;

public class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.vivo.push.action.RECEIVE";
    public static final String EXTRA_TYPE = "push_type";
    public static final String EXTRA_MSG_ID = "push_msg_id";
    public static final String EXTRA_MESSAGE = "push_message";
    public static final String EXTRA_TITLE = "push_title";
    public static final String EXTRA_CONTENT = "push_content";
    public static final String EXTRA_ICON_URL = "push_icon_url";
    public static final String EXTRA_SKIP_CONTENT = "push_skip_content";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_CLICK = "click";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        long msgId = intent.getLongExtra(EXTRA_MSG_ID, 0L);
        if (TYPE_MESSAGE.equals(type)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
            return;
        }
        MqttPublishPayload.NotificationInfo info = new MqttPublishPayload.NotificationInfo(
                intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_ICON_URL), intent.getStringExtra(EXTRA_SKIP_CONTENT));
        if (TYPE_NOTIFICATION.equals(type)) {
            if (!onNotificationArrived(context, msgId, info)) {
                show(context, intent, msgId);
            }
        } else if (TYPE_CLICK.equals(type)) {
            onNotificationClicked(context, msgId, info);
        }
    }

    private static void show(Context context, Intent message, long msgId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent click = new Intent(message).putExtra(EXTRA_TYPE, TYPE_CLICK);
        manager.notify((int) msgId, new Notification.Builder(context, "push")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getStringExtra(EXTRA_TITLE))
                .setContentText(message.getStringExtra(EXTRA_CONTENT))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, (int) msgId, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    public void onMessage(Context context, String message) {
    }

    /** Returns true when the app shows the notification itself. */
    public boolean onNotificationArrived(Context context, long msgId, MqttPublishPayload.NotificationInfo info) {
        return false;
    }

    public void onNotificationClicked(Context context, long msgId, MqttPublishPayload.NotificationInfo info) {
    }
}
