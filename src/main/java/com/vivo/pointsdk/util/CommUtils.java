/*
 * Helpers for placing SDK UI and reading device state. getSnackBarHeightOffset combines
 * isPortrait, hasNavigationBar and getNavigationBarHeight to lift a snackbar above a bottom
 * navigation bar. getTopActivity and its wrappers find the foreground activity, first from
 * ActivityTracker and then by reflection on the framework's activity thread. getFont and
 * isNightMode use the context from PointSdk, and the typeface is cached in a static field after
 * the first load.
 */
package com.vivo.pointsdk.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.vivo.pointsdk.PointSdk;
import com.vivo.pointsdk.listener.ActivityTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CommUtils {
    private static Typeface cachedTypeface;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dpToPx(float dp) {
        float density = PointSdk.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Retrieve a int value from the system settings, catching exceptions.
     * 对空值和异常都进行了检测，增加健壮性
     *
     * @param key The setting to read.
     * @param def The default if there is an error.
     * @return The value if it exists, or def if it does not exist.
     */
    private static int getSystemInt(ContentResolver cr, String key, int def) {

        // 判空处理
        if (cr == null) {
            return def;
        }
        if (TextUtils.isEmpty(key)) {
            return def;
        }

        // 避免异常
        try {
            // Settings.System.getInt returns def when the setting is missing; any exception also
            // falls back to def.
            return Settings.System.getInt(cr, key, def);
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * 根据指定的控件，相应增加 snackbar 上下偏移量
     */
    public static int getSnackBarHeightOffset(View dependentView) {
        // Stays 0 when the view is null, in landscape, or when no navigation bar is detected.
        int heightOffset = 0;
        if (dependentView != null) {
            Context context = dependentView.getContext();
            boolean useHeightOffset = isPortrait(context) && hasNavigationBar(context);
            // 当横屏且设备有底部导航键时偏移量为 0
            heightOffset = useHeightOffset ? getNavigationBarHeight(context) : 0;
        } else {
            Logger.warn("CommUtils", "getSnackBarHeightOffset failed. dependentView is null");
        }

        return heightOffset;
    }

    /**
     * 获取栈顶的 Activity 名称
     */
    public static String getTopActivityName() {
        Activity activity = getTopActivity();
        if (activity != null) {
            // Returns the activity's toString, not just its class name.
            return activity.toString();
        }
        return null;
    }

    /**
     * 判断设备是否有底部导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        if (context == null) {
            Logger.warn("CommUtils", "checkDeviceHasNavigationBar failed. context is null.");
            return false;
        }

        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar boolean resource, looked up by
        // name; an id of 0 means not found and leaves the value false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // The qemu.hw.mainkeys system property, read through reflection on SystemProperties,
            // overrides the resource: "1" forces false, "0" forces true, and anything else, or a
            // reflection failure, keeps the resource value.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Throwable e) {
            Logger.error("CommUtils", "checkDeviceHasNavigationBar failed. exception found during reflecting.");
        }
        return hasNavigationBar;
    }

    /**
     * 获取虚拟按键高度
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            Logger.warn("CommUtils", "getNavigationBarHeight failed, context is null.");
            return 0;
        }

        int bottomNavigationBarHeight = 0;
        Resources rs = context.getResources();
        // Reads the framework navigation_bar_height dimension in pixels; the result is 0 when the
        // resource is not found.
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            bottomNavigationBarHeight = rs.getDimensionPixelSize(id);
        }

        Logger.debug("CommUtils", "bottom navigation bar height: " + bottomNavigationBarHeight);

        return bottomNavigationBarHeight;
    }

    public static View getTopDecorView() {
        Activity activity = getTopActivity();
        // Returns null when no foreground activity can be found.
        if (activity == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }

    public static Activity getTopActivity() {
        // 优先通过静态变量获取，获取不到则用反射获取
        Activity topActivity = ActivityTracker.getCurrentActivity();
        if (topActivity != null) {
            return topActivity;
        }
        // The time the reflective lookup takes is logged in the finally block, whether it found an
        // activity, returned null or failed.
        long startTime = System.currentTimeMillis();
        try {
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method method;
            method = activityThreadClazz.getMethod("currentActivityThread");
            Object activityThread = method.invoke(null);
            // mActivities is a private field, so it is opened with setAccessible before reading.
            Field activitiesField = activityThreadClazz.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities;
            // Android 4.4 之前为 HashMap，之后为 ArrayMap.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activities = (HashMap<Object, Object>) activitiesField.get(activityThread);
            } else {
                activities = (ArrayMap<Object, Object>) activitiesField.get(activityThread);
            }

            if (activities.size() < 1) {
                return null;
            }

            // Returns the activity of the first record whose private paused flag is false; when
            // several are resumed, the map's iteration order decides. Any reflection failure is
            // caught and gives null.
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClazz = activityRecord.getClass();
                Field pausedField = activityRecordClazz.getDeclaredField("paused");
                pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(activityRecord);
                if (!paused) {
                    Field activityField = activityRecordClazz.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            Logger.debug("CommUtils", "error happened when get top activity name", e);
        } finally {
            Logger.debug("CommUtils", "get top activity name cost:" + (System.currentTimeMillis() - startTime));
        }
        return null;
    }

    /**
     * 判断当前是否横屏，默认当前为竖屏
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            Logger.warn("CommUtils", "isDisplayLandscape acquire failed, context is null.");
            return false;
        }

        // Any orientation other than landscape, including undefined, is treated as portrait.
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        Logger.debug("CommUtils", "display orientation: " + (isLandscape ? "landscape" : "portrait"));
        return isLandscape;
    }
    public static Typeface getFont() {
        // The font is loaded from assets once and the cached instance is reused afterwards.
        if (cachedTypeface != null) {
            return cachedTypeface;
        }

        // 从 assets 加载扩展字体并缓存
        cachedTypeface = Typeface.createFromAsset(PointSdk.getInstance().getContext().getAssets(), "fonts/Rom9_Medium.ttf");
        return cachedTypeface;
    }

    /**
     * 判断当前是否竖屏
     */
    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    /**
     * 是否为夜间模式
     */
    public static boolean isNightMode() {
        // The default -2 is returned when the setting is absent or unreadable, so only a stored
        // value of 1 counts as night mode.
        return 1 == getSystemInt(PointSdk.getInstance().getContext().getContentResolver(), "vivo_nightmode_used", -2);
    }
}
