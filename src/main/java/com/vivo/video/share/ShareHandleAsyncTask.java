/*
 * Prepares a thumbnail of the share screenshot off the main thread, then opens the chosen target's
 * share activity. doInBackground scales the screenshot, and onPostExecute passes the result to
 * launchShare on the main thread. launchShare builds an Intent with the title, description, URL
 * and picture fields, and adds the bitmap only when one was made. The launch is skipped if the
 * context is no longer the current activity.
 */
package com.vivo.video.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.share.feedback.BitmapScaler;

public class ShareHandleAsyncTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Thumbnails are square: 150 px per side below Lollipop, 200 px from Lollipop on.
     */
    private static final int THUMB_SIZE = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP? 150: 200;
    ShareData shareData;
    ShareDialogManager.ShareItem shareTarget;
    Context context;

    public ShareHandleAsyncTask(Context context, ShareData shareData, ShareDialogManager.ShareItem shareTarget) {
        this.context = context;
        this.shareData = shareData;
        this.shareTarget = shareTarget;
    }

    protected Bitmap doInBackground(Void... params) {
        return createThumbnail();
    }

    protected void onPostExecute(Bitmap result) {
        launchShare(result);
    }


    protected Bitmap createThumbnail() {
        // A recycled bitmap cannot be read, so no thumbnail is made.
        if (shareData == null || shareData.screenshot == null || shareData.screenshot.isRecycled()) {
            Logger.w("ShareHandleAsycTask", "ShareHandleAsycTask: bitmap is Recycled");
            return null;
        }
        if (shareData == null || shareData.screenshot == null || shareTarget == null) {
            return null;
        }
        // Weibo gets BitmapScaler's scaling. Other targets get a fixed square whatever the aspect
        // ratio, so a 1080×1920 screenshot becomes 200×200 from Lollipop on.
        if (shareTarget.id == R.id.share_weibo) {
            return BitmapScaler.scaleBitmap(shareData.screenshot);
        } else {
            return Bitmap.createScaledBitmap(shareData.screenshot, THUMB_SIZE, THUMB_SIZE, true);
        }
    }

    protected void launchShare(Bitmap bitmap) {
        if (context == null || shareTarget == null || shareData == null) {
            return;
        }
        // The result arrives asynchronously, so the user may have left the screen that asked for
        // the share.
        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, shareTarget.activityClass);
        intent.putExtra("ShareTitle", shareData.title);
        intent.putExtra("ShareDescription", shareData.description);
        intent.putExtra("ShareUrl", shareData.url);
        intent.putExtra("SharePicPath", shareData.picPath);
        intent.putExtra("IsSharePic", shareData.isSharePic);

        if (bitmap != null) {
            // Added as a Parcelable extra; without a thumbnail the extra is left out.
            intent.putExtra("ShareBitmap", bitmap);
        }
        try {
            // A failure to start the activity is logged rather than thrown.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
