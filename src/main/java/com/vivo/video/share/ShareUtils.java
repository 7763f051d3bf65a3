/*
 * Static helpers for sharing. They cut text to a maximum length, write a bitmap to a temporary
 * file in the external cache, check whether an installed plain-text send activity has a given
 * class name, and compress a bitmap to JPEG bytes. Each helper works on its own with no shared
 * state.
 */
package com.vivo.video.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.video.baselibrary.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

class ShareUtils {

    /**
     * Null or empty text is returned unchanged. For example, "abcdef" with 4 gives "abcd" and with
     * 10 gives "abcdef". A negative maxLength makes substring throw.
     */
    public static String truncate(final String text, final int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return text;
        } else if (text.length() > maxLength) {
            return text.substring(0, maxLength);
        } else {
            return text;
        }
    }

    public static String saveBitmapToCache(Context context, Bitmap bitmap, String name) {
        FileOutputStream out = null;
        try {
            // Any failure, such as a name shorter than three characters, which createTempFile
            // rejects, returns "". If there is no external cache directory, the file goes to the
            // system temp directory.
            File file = File.createTempFile(name, ".bmp", context.getExternalCacheDir());
            out = new FileOutputStream(file);
            // The bitmap is written as PNG, and PNG ignores the quality argument of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    public static boolean isShareTargetAvailable(Context context, String shareTargetName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
        Collections.sort(activityList, new ResolveInfo.DisplayNameComparator(pm));
        // A null name returns false, but only after the query and sort have run.
        if (shareTargetName == null) {
            return false;
        }
        boolean isContain = false;
        for (ResolveInfo ri : activityList) {
            if (ri == null) {
                continue;
            }
            ActivityInfo ai = ri.activityInfo;
            // Matches the activity's class name, not its package name.
            if (ai != null && shareTargetName.equals(ai.name)) {
                isContain = true;
                break;
            }
        }
        
        return isContain;
    }

    /**
     * Compresses at full quality. With recycle true the bitmap is recycled after compression and
     * can no longer be used by the caller.
     */
    public static byte[] compressToJpegBytes(Bitmap b, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (recycle) {
            b.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
