/*
 * Screen and window helpers: toggling the fullscreen window flag, detecting split-screen, and
 * reading display size and orientation. Most size checks use getRealMetrics on the default display
 * of the application or given context, while getScreenWidth uses Display.getWidth instead.
 * Multi-window state feeds isLandscapeScreen, so a landscape display in split-screen mode is
 * reported as not landscape.
 */
package com.vivo.video.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.video.baselibrary.GlobalContext;

public class ScreenUtils {

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        if (activity == null) {
            return ;
        }

        // Flags are edited on the window's attribute object and written back with setAttributes so
        // the change is applied; all other flags stay as they were.
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(attrs);
    }

    /**
     * 判断是否处于分屏模式
     */
    public static boolean isInMultiWindow(Context context) {
        // Non-Activity contexts, such as the application context, report false, as do API levels
        // below 24 where isInMultiWindowMode is unavailable.
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity)context;
        boolean isInMultiWindow = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInMultiWindow = activity.isInMultiWindowMode();
        }
        return isInMultiWindow;
    }

    /** The same as {@link #isInMultiWindow(Context)}. */
    public static boolean isInMultiWindowMode(Context context) {
        return isInMultiWindow(context);
    }

    /**
     * Whether the display is a full-view one: its real long side is at least twice its short
     * side (18:9 and taller), in either orientation.
     */
    public static boolean isFullScreen() {
        WindowManager wm = (WindowManager) GlobalContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        // Example: 1080x2160 gives 2160 >= 2160 and counts as full-view; 1080x1920 does not. The
        // shortSide check keeps a zero-sized report from passing as 0 >= 0.
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide >= 2 * shortSide;
    }

    /**
     * 获得当前屏幕是否横屏
     */
    public static boolean isLandscapeScreen(@NonNull Context context) {
        // A null context or a missing WindowManager is treated as landscape, not portrait.
        if (context == null) {
            return true;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return true;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        boolean isLandscape = metrics.widthPixels > metrics.heightPixels;
        return isLandscape && !isInMultiWindow(context);
    }

    /**
     * 返回屏幕真实高度（像素）
     */
    public static int getDefaultScreenWidth() {
        // Delegates with a ratio of 1, so the result is the real display height in pixels,
        // truncated to int.
        return (int) getScaledHeight(GlobalContext.getContext(), 1f);
    }

    /**
     * 根据屏幕比例，返回对应的值
     *
     * @param ratio 屏幕比例
     */
    public static float getScaledHeight(@NonNull Context context, float ratio) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        // Example: a real height of 2340 with ratio 0.5 returns 1170; a missing WindowManager
        // returns 0.
        return metrics.heightPixels * ratio;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 返回默认显示屏的宽度（像素）
     */
    public static int getScreenHeight() {
        // Returns getScreenWidth for the application context, that is, Display.getWidth of the
        // default display.
        return getScreenWidth(GlobalContext.getContext());
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setEnabled(Boolean flag){
        enabled = flag;
    }

    private static volatile boolean ready = false;
    private static volatile boolean enabled;

    public static boolean isLandscape(Context context) {
        if (context == null) return false;
        Resources resource = context.getResources();
        if (resource == null) return false;
        // Anything other than portrait, including an undefined orientation, counts as landscape; a
        // null context or null Resources gives false.
        return resource.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLongScreen() {
        // Divides the real height from getDefaultScreenWidth by the Display.getWidth value from
        // getScreenHeight. For example, 2340/1080 is about 2.17 and counts as long, while exactly
        // 2160/1080 = 2.0 does not, because the test is strict.
        return (ScreenUtils.getDefaultScreenWidth() / (float)getScreenHeight()) > 2;
    }
}
