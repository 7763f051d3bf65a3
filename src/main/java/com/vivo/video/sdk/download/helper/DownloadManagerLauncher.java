/*
 * Opens the system download list through an ACTION_VIEW_DOWNLOADS intent that carries the caller's
 * origin code under "from", and returns whether an activity took the intent.
 */
package com.vivo.video.sdk.download.helper;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.vivo.video.baselibrary.log.Logger;

/**
 * Opens the system's download list (from a notification or a download tip).
 */
public class DownloadManagerLauncher {

    public static final String EXTRA_FROM = "from";

    public static boolean openDownloadManager(Context context, int from) {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.putExtra(EXTRA_FROM, from);
        // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a context that is not an
        // activity fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.w("DownloadManagerLauncher", "no download list: " + e.getMessage());
            return false;
        }
    }
}
