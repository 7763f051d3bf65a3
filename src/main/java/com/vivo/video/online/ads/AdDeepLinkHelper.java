package com.vivo.video.online.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.video.baselibrary.webview.WebViewActivity;
import com.vivo.video.online.model.AdsItem;

/** Opens deep links and web pages that ads and operation slots point to. */
public class AdDeepLinkHelper {
    /** Jump type of a link that is a web page. */
    public static final int JUMP_TYPE_H5 = 1;
    /** Jump type of a link that is a deep link into another app. */
    public static final int JUMP_TYPE_DEEP_LINK = 2;

    /** Opens the ad's deep link when the ad has a usable one; returns whether an app opened. */
    public static boolean handleDeepLink(Context context, AdsItem item, int from) {
        if (item == null || item.deepLink == null || item.deepLink.status != 1) {
            return false;
        }
        return openDeepLink(context, item.deepLink.url);
    }

    public static boolean handleDeepLink(Context context, String url) {
        return openDeepLink(context, url);
    }

    public static boolean jumpDeepLink(Context context, String url) {
        return openDeepLink(context, url);
    }

    /** Starts the activity that handles the link; false when none does or the link is empty. */
    public static boolean openDeepLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Opens a web page (type 1) or a deep link (type 2); other types are not links. */
    public static void handleJump(Context context, String content, int jumpType, String title) {
        if (jumpType == JUMP_TYPE_H5) {
            if (!TextUtils.isEmpty(content)) {
                WebViewActivity.start(context, content, title);
            }
        } else if (jumpType == JUMP_TYPE_DEEP_LINK) {
            openDeepLink(context, content);
        }
    }

    public static void openLink(Activity activity, String url, int jumpType, String title) {
        handleJump(activity, url, jumpType, title);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getVersionCode(context, packageName) >= 0;
    }

    /** Whether the app is installed in at least the given version. */
    public static boolean checkAppVersion(Activity activity, String packageName, int minVersion) {
        return getVersionCode(activity, packageName) >= minVersion;
    }

    private static int getVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
