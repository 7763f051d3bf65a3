package com.vivo.video.player.floating;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.player.floating.videolist.VideoListItem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Helpers of the floating video window.
 */
public class FloatingUtils {
    private static final String TAG = "FloatingUtils";

    /** The window is an app overlay; it needs the overlay permission. */
    public static final int WINDOW_TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    /** 1: the window is kept alive by FloatingVideoService. */
    private static final int FLOATING_MODE_SERVICE = 1;

    public static int getFloatingMode() {
        return FLOATING_MODE_SERVICE;
    }

    /** True when the system asks the window to show no video, through "persist.vivo.floating.novideo". */
    public static boolean isNoVideoMode() {
        return getBooleanProperty("persist.vivo.floating.novideo", false);
    }

    public static boolean isVideoReady(VideoListItem item) {
        return item != null && !TextUtils.isEmpty(item.getPath()) && new File(item.getPath()).exists();
    }

    public static int indexOfVideo(List<VideoListItem> videos, int videoId) {
        if (videos == null) {
            return -1;
        }
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i) != null && videos.get(i).getId() == videoId) {
                return i;
            }
        }
        return -1;
    }

    /** The folder of the video, which keys the list of videos shown next to it. */
    public static String resolveSourceKey(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return "";
        }
        String parent = new File(videoPath).getParent();
        return parent == null ? "" : parent;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /** Reads a system property; the default when it can't be read. */
    public static boolean getBooleanProperty(String key, boolean def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) m.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static void onShowVideo() {
        Logger.i(TAG, "show floating video requested");
    }
}
