/* Stand-in for the push SDK's client: no push server exists, so it keeps the settings the app
 * makes and hands a message it is given to the app's push receiver as the service would. */
package com.vivo.push.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;

import com.vivo.push.sdk.service.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static PushManager instance;

    private final Context context;
    private final List<String> localTags = new ArrayList<>();
    private int notifyStyle;
    private boolean working;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One client per application (a new process, or a test's new application, gets its own). */
    public static synchronized PushManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void setNotifyStyle(int style) {
        this.notifyStyle = style;
    }

    public void setLocalTags(ArrayList<String> tags) {
        localTags.clear();
        if (tags != null) {
            localTags.addAll(tags);
        }
    }

    public List<String> getLocalTags() {
        return new ArrayList<>(localTags);
    }

    public void startWork() {
        working = true;
    }

    public boolean isWorking() {
        return working;
    }

    /** Delivers a notification (type "notification") or its click (type "click") to the receivers. */
    public void deliver(String type, long msgId, String title, String content, String iconUrl, String skipContent) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, type);
        intent.putExtra(PushMessageReceiver.EXTRA_MSG_ID, msgId);
        intent.putExtra(PushMessageReceiver.EXTRA_TITLE, title);
        intent.putExtra(PushMessageReceiver.EXTRA_CONTENT, content);
        intent.putExtra(PushMessageReceiver.EXTRA_ICON_URL, iconUrl);
        intent.putExtra(PushMessageReceiver.EXTRA_SKIP_CONTENT, skipContent);
        send(intent);
    }

    private void send(Intent intent) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return;
            }
            for (ActivityInfo receiver : info.receivers) {
                Class<?> type = Class.forName(receiver.name);
                if (PushMessageReceiver.class.isAssignableFrom(type)) {
                    Intent explicit = new Intent(intent);
                    explicit.setComponent(new ComponentName(context, receiver.name));
                    context.sendBroadcast(explicit);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException ignored) {
        }
    }
}
