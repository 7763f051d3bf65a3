/*
 * Controls how an activity's window draws under the status bar by writing system UI visibility
 * flags and the status bar colour. It also measures the status bar height and the real screen
 * height. The height is read once by reflecting on the framework dimension resource and kept in a
 * static field. isStatusBarShowing compares that height with the window's visible frame.
 * setTransparentStatusBar also turns the navigation bar white through NavigationBarUtils.
 */
package com.vivo.content.common.baseutils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.android.base.log.LogUtils2;

import java.lang.reflect.Field;

public class StatusBarUtils {

    /**
     * Partly transparent black colour int, parsed when the class loads.
     */
    public static int translucentColor = Color.parseColor("#33000000");
    /**
     * Lays content out behind the status bar with stable insets. applySystemUiFlags compares the
     * decor view's whole flag set with this exact value.
     */
    public static int defaultUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    /**
     * The same flags as defaultUiFlags plus dark status bar icons. Those icons need API 23, so
     * setStatusBarLight uses this value only from there on.
     */
    @TargetApi(23)
    public static int lightUiFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * 0 means not read yet. A failed read also stores 0, so the reflection is tried again on the
     * next call.
     */
    private static int statusBarHeight;

    /** Same as getStatusBarHeight(); the context is not needed. */
    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight();
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }

        Context context = GlobalContext.get();
        int result = 0;
        try {
            // Reads the status bar dimension id from the framework's internal R class. Any
            // reflection failure lands in the catch and leaves result 0.
            int resId = (Integer) getStaticFieldValue("com.android.internal.R$dimen", "status_bar_height");
            result = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            LogUtils2.error("StatusBarUtils", "getStatusBarHeight " + e);
        }
        statusBarHeight = result;
        return result;
    }

    public static void setFullscreenUi(Activity activity) {
        if (activity == null) {
            return;
        }
        View mDecorView = activity.getWindow().getDecorView();
        // These flags replace any earlier ones on the decor view. IMMERSIVE_STICKY with FULLSCREEN
        // keeps the status bar hidden, showing it only briefly after a swipe.
        mDecorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    /**
     * set transparent status bar
     *
     * @param activity
     * @param isDark   State bar icon color
     */
    public static void setTransparentStatusBar(Activity activity, boolean isDark) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        // Adds FLAG_LAYOUT_IN_SCREEN to the window's existing flags. setAttributes is needed for
        // the change to take effect.
        attributes.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mWindow.setAttributes(attributes);
        // Below API 23, only LAYOUT_STABLE is set and the bar is transparent. From API 23 the bar
        // is opaque white, and isDark adds dark icons so they stay visible on it.
        int systemUi = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View decorView = mWindow.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemUi = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (isDark) {
                systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            mWindow.setStatusBarColor(Color.WHITE);
        } else {
            mWindow.setStatusBarColor(Color.TRANSPARENT);
        }
        // Overwrites every system UI flag set earlier on the decor view, including those from
        // setFullscreenUi.
        decorView.setSystemUiVisibility(systemUi);
        //设置白色导航栏
        NavigationBarUtils.setNavigationBarWhite(activity);
    }


    public static void setStatusBarDefault(Activity activity) {
        applySystemUiFlags(activity, defaultUiFlags);
    }

    public static void setStatusBarLight(Activity activity) {
        // Below API 23 this falls back to defaultUiFlags, because light-bar icons are not
        // available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            applySystemUiFlags(activity, lightUiFlags);
        } else {
            setStatusBarDefault(activity);
        }
    }

    private static void applySystemUiFlags(Activity activity, int systemUiFlags) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Skipped when the decor view already has exactly these flags, so a repeated call does not
        // reset the status bar colour either.
        if (activity.getWindow().getDecorView().getSystemUiVisibility() != systemUiFlags) {
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 通过反射的方式获取静态字段值
     */
    private static Object getStaticFieldValue(String classname, String fieldname) throws Exception {
        Class mClass = Class.forName(classname);
        Field field = mClass.getField(fieldname);
        Object value = field.get(mClass);
        return value;
    }

    /**
     * 当前activity是否显示statusBar
     */
    public static boolean isStatusBarShowing(Activity activity) {
        if (activity == null) {
            return false;
        }
        Rect rect = new Rect();
        try {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            LogUtils2.error("StatusBarUtils", "isShowStatusBar " + e);
            // A ClassCastException while reading the visible frame counts as the status bar not
            // showing.
            return false;
        }
        int windowHeight = rect.height();
        int statusBarHeight = getStatusBarHeight();
        int realScreenHeight = getRealScreenHeight();

        // With a 2340px real height and an 80px status bar, a 2260px visible frame gives true;
        // any other frame height gives false.
        return windowHeight == realScreenHeight - statusBarHeight;
    }

    public static int getRealScreenHeight() {
        // Uses the application context's window manager, so the default display is measured no
        // matter which activity asks.
        WindowManager wm = (WindowManager) GlobalContext.get().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize includes the status and navigation bars; before API 17 only the smaller
        // usable size can be read.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }
}
