/*
 * Answers display questions for layout code: orientation from the display rotation, portrait
 * checks that combine multi-window state and window position through WindowUtils and
 * EarDisplayUtils, screen size in pixels, and density. The no-argument getters share lazily filled
 * static fields. The first getter that finds an unset value calls initScreenMetrics, which fills
 * all of them at once from the application context's DisplayMetrics. Later calls reuse those
 * values and never re-read them once they are set. isFeatureSupported probes a hidden feature
 * class by field name.
 */
package com.vivo.content.common.baseutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {
    private static int screenWidth;
    private static int screenHeight;
    private static float density;
    private static float densityDpi;
    private static String screenSize;

    public static boolean isPortrait(Context context) {
        // Needs a non-null context with a window manager; unlike getScreenWidth, nothing here is
        // null-checked.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        boolean isVertical = true;
        // Rotation is measured from the display's natural orientation: 0 and 2 count as portrait,
        // 1 and 3 as landscape.
        switch (rotation) {
            case 0:
            case 2:
                isVertical = true;
                break;

            case 1:
            case 3:
                isVertical = false;
        }
        return isVertical;
    }

    /**
     * 结合分屏和窗口位置判断是否为竖屏
     */
    public static boolean isPortraitMode(Activity activity) {
        boolean portraitMode = ScreenUtils.isPortrait(activity);
        boolean support = EarDisplayUtils.isEarDisplaySupported();
        // With ear display support, a multi-window activity is portrait only if the display is
        // portrait and WindowUtils reports the window at the screen edge. Outside multi-window,
        // plain orientation decides.
        if (support) {
            // 分屏时还需判断窗口位置
            if (WindowUtils.isInMultiWindow(activity)) {
                return portraitMode ? WindowUtils.isAtScreenEdge(activity, portraitMode) : false;
            }
            return isPortrait(activity);
        }
        // Without ear display support, the result is true only when the display is portrait, the
        // window is at the screen edge, the SDK is above 27 and the activity is in multi-window. A
        // portrait full-screen window gives false here.
        if (portraitMode) {
            boolean isAtScreenEdge = WindowUtils.isAtScreenEdge(activity, portraitMode);
            if (isAtScreenEdge && Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 &&
                WindowUtils.isInMultiWindow(activity)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /*
        屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        // This width follows rotation and may leave out system decorations, unlike the real size
        // used in StatusBarUtils.
        return wm.getDefaultDisplay().getWidth();
    }

    /*
        屏幕高度
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * @param featureName 特性名称
     */
    public static boolean isFeatureSupported(String featureName) {
        Field field = null;
        try {
            Class cls = Class.forName("android.util.FtFeature");
            // The feature counts as supported when the class declares a field with exactly this
            // name; the field's value is never read. A missing class or field is logged and gives
            // false.
            field = cls.getDeclaredField(featureName);
            VivoLog.logDebug("ScreenUtils", "filed: " + (field == null ? "null" : field.getName()));
        } catch (Exception e) {
            VivoLog.logError("ScreenUtils", "isFeatureSupport filed not found!");
        }
        return field != null;
    }

    public static int getScreenWidth() {
        // 0 marks a value not read yet, so a stored reading of 0 makes every call re-read the
        // metrics.
        if (screenWidth <= 0)
            initScreenMetrics();
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight <= 0)
            initScreenMetrics();
        return screenHeight;
    }

    public static float getDensity() {
        if (density <= 0)
            initScreenMetrics();
        return density;
    }

    public static float getDensityDpi() {
        if (densityDpi <= 0)
            initScreenMetrics();
        return densityDpi;
    }

    public static String getScreenSize() {
        if (TextUtils.isEmpty(screenSize)) {
            initScreenMetrics();
        }
        return screenSize;
    }

    private static void initScreenMetrics() {
        Resources resources = GlobalContext.get().getResources();
        try {
            screenWidth = resources.getDisplayMetrics().widthPixels;
            screenHeight = resources.getDisplayMetrics().heightPixels;
            density = resources.getDisplayMetrics().density;
            densityDpi = resources.getDisplayMetrics().densityDpi;
            DisplayMetrics dm = resources.getDisplayMetrics();
            // The diagonal is taken over the xdpi and ydpi values, not the pixel dimensions: xdpi
            // 400 and ydpi 400 give sqrt(320000), about 565.7, stored as "566".
            screenSize = String.valueOf(Math.round(Math.sqrt(dm.xdpi * dm.xdpi + dm.ydpi * dm.ydpi)));
        } catch (Exception e) {
            // On failure, fixed fallbacks are stored. densityDpi stays 0, so the next
            // getDensityDpi call runs initScreenMetrics again.
            screenWidth = 1080;
            screenHeight = 1920;
            density = 3.0f;
            screenSize = "334";
        }
    }

    public static int getStatusBarHeight(android.content.Context context) {
        // Looks the dimension up by name in the framework package. An id of 0 means it was not
        // found, and the method returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
