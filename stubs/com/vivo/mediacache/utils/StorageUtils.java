/* Stand-in for the video cache's default folder: video-cache under the app's cache folder. */
package com.vivo.mediacache.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static File getVideoCacheDir(Context context) {
        return new File(context.getCacheDir(), "video-cache");
    }
}
