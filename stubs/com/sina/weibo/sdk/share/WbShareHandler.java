/* Stand-in for the Weibo SDK's share handler: it records the messages the app shares and sends
 * nothing; the result intent it is handed reports success for a recorded share. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WbShareHandler {

    private static final List<WeiboMultiMessage> SHARED = Collections.synchronizedList(new ArrayList<WeiboMultiMessage>());

    private final Activity activity;
    private boolean registered;
    private boolean shared;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /** Whether the package manager knows the Weibo app. */
    public boolean isWbAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (registered && message != null) {
            SHARED.add(message);
            shared = true;
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        if (shared) {
            shared = false;
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareCancel();
        }
    }

    public static List<WeiboMultiMessage> sharedMessages() {
        return new ArrayList<>(SHARED);
    }
}
