/*
 * Wraps the QuickAppSdk url check and info lookup, plus GameLauncher's support check. It also
 * opens hybrid urls in the "com.vivo.hybrid" package and pulls an app id out of a hybrid url's
 * path.
 */
package com.vivo.content.base.hybrid.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.quickapp.sdk.QuickAppInfo;
import com.vivo.quickapp.sdk.QuickAppSdk;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.game.embed.GameLauncher;

public class HybridUtils {
    private static final String TAG = "HybridUtils";

    public static boolean isHybridAppUrl(String url) {
        // Always checks against CoreContextHolder's context, not a caller's context.
        return QuickAppSdk.isQuickAppUrl(CoreContextHolder.getContext(), url);
    }

    public static QuickAppInfo getHybridSdk(Context context) {
        return QuickAppSdk.getQuickAppInfo(context);
    }

    /**
     * Returns false for a null url, or when startActivity throws, for example when nothing in that
     * package handles the intent. NEW_TASK lets a non-Activity context start it.
     */
    public static boolean openHybridApp(Context context, String url) {
        if (url == null) {
            LogUtils2.error(TAG, "openHybridApp url is null!");
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.vivo.hybrid");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils2.error(TAG, "openHybridApp exception: ", e);
            return false;
        }
    }

    /**
     * Returns null for a non-hybrid url, an empty path, or no match.
     */
    public static String parseAppId(String url) {
        if (!isHybridAppUrl(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        String appId = null;
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String[] array = path.split("/");
        // With host "app", the id is the first path segment. Path "/abc/x" splits to ["", "abc",
        // "x"], giving "abc".
        if (TextUtils.equals(uri.getHost(), "app")) {
            if (array.length > 1) {
                appId = array[1];
            }
        } else {
            // Otherwise the id is the segment after the first "app" segment. "/x/app/abc" gives
            // "abc", and a path ending in "app" gives null.
            for (int i = 0, count = array.length; i < count; ++i) {
                if (!TextUtils.isEmpty(array[i]) && TextUtils.equals(array[i], "app")) {
                    if (i + 1 < count) {
                        appId = array[i + 1];
                    }
                    break;
                }
            }
        }
        return appId;
    }

    public static boolean isGameEmbedded(Context context) {
        return GameLauncher.isGameSupported(context);
    }
}
