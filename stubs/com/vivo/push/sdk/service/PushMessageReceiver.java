/* Stand-in for the push SDK's receiver base: the push service (here PushManager) hands each message
 * to the app's receiver as a broadcast, which this base turns into the callbacks the app overrides. */
package com.vivo.push.sdk.service;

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
            onNotificationArrived(context, msgId, info);
        } else if (TYPE_CLICK.equals(type)) {
            onNotificationClicked(context, msgId, info);
        }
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
