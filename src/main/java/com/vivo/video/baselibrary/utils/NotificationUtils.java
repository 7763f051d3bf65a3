/*
 * Reaches the system notification service through the app-wide context. The static getters look
 * the service up again on each call, and cancel on the single shared instance removes one
 * notification by id. cancel does nothing when the lookup returns null.
 */
package com.vivo.video.baselibrary.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.vivo.video.baselibrary.GlobalContext;

/**
 * The notification manager, and the ids of the video module's notifications.
 */
public class NotificationUtils {

    /** The uploader-update notification. */
    public static final int NOTIFY_ID = 10001;
    /** The followed-uploader notification. */
    public static final int ATTENTION_NOTIFICATION_ID = 10002;

    private static final NotificationUtils INSTANCE = new NotificationUtils();

    public static NotificationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The result is cast to NotificationManager; a null lookup passes through to the caller as
     * null.
     */
    public static NotificationManager getNotificationManager() {
        return (NotificationManager) GlobalContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManager getManager() {
        return getNotificationManager();
    }

    public void cancel(int id) {
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
