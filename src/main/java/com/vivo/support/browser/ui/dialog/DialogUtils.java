/*
 * Helpers used by the dialog classes: checking whether a context's activity can still host a
 * window, walking a context back to its Activity, reading the device ROM version through system
 * properties, measuring the screen and navigation bar, and building a rounded background.
 * Everything is static; the only state is the screen size cached on first use.
 */
package com.vivo.support.browser.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.android.base.log.LogUtils2;

import java.lang.reflect.Method;

public class DialogUtils {
    private static Integer screenSize;

    /**
     * 判断Activity是否停止、退出, 是否有效
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return isActivityAlive(activity);
        }
        return true;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 比较ROM版本到底有没有升级到你需要的版本
     */
    private static boolean isRomVersionAtLeast(String version, float baseVersion) {
        //需包含"rom"，且"_"后为版本数字
        if (TextUtils.isEmpty(version) || !version.contains("rom")) {
            return false;
        }

        String[] versionItem = version.split("_");
        if (versionItem.length < 2) {
            //没有_的version也pass
            return false;
        }

        String versionStr = versionItem[1];

        if (TextUtils.isEmpty(versionStr)) {
            return false;
        }

        try {
            // A non-numeric part after the first "_" throws here, which gives false rather than an
            // error.
            float ansyVersion = Float.valueOf(versionStr);
            if (ansyVersion >= baseVersion) {
                return true;
            }
        } catch (NumberFormatException ex) {
            return false;
        }

        return false;
    }

    /**
     * 只认rom版本， 没有其他！
     */
    public static boolean isVivoRomAtLeast(float baseVersion) {
        String version = null;
        String rom = null;
        // SystemProperties is reached by reflection. If the lookup or invoke throws, rom and
        // version stay null and both checks below return false.
        try {
            Method get = Class.forName("android.os.SystemProperties")
                        .getDeclaredMethod("get", String.class, String.class);
            get.setAccessible(true);
            rom = (String) get.invoke(null, "ro.vivo.rom", "@><@");
            version = (String) get.invoke(null, "ro.vivo.rom.version", "@><@");
        } catch (Exception ignore) {
        }

        // Either property is enough. The ROM name is tried first, then the version property.
        return isRomVersionAtLeast(rom, baseVersion)
                || isRomVersionAtLeast(version, baseVersion);
    }

    public static int getScreenSize(Context context) {
        if (context == null) {
            return 0;
        }
        // The first call with a usable context fixes the value for the whole process. Later calls
        // return the cached value whatever context they pass, except that a null context still
        // returns 0.
        if (screenSize == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return 0;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            // The longer side of the real display is kept, so the result does not depend on
            // orientation. For example, 1080x2400 gives 2400.
            screenSize = displayMetrics.heightPixels > displayMetrics.widthPixels ?
                    displayMetrics.heightPixels : displayMetrics.widthPixels;
        }
        return screenSize;
    }

    public static int getNavigationBarHeight(Context context) {
        int realHeight = getScreenSize(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels > displayMetrics.widthPixels ?
                displayMetrics.heightPixels : displayMetrics.widthPixels;
        LogUtils2.info("DIALOG_UTILS", "real height:" + realHeight + "content height:" + height);

        // The real longer side minus the longer side the app may use. For example, 2400 - 2256
        // gives 144. The result is clamped to 0 when the app may use the whole screen.
        return realHeight > height ? realHeight - height : 0;
    }

    public static GradientDrawable createRoundedBackground(int fillColor, int topRadius, int bottomRadius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(fillColor);
        // setCornerRadii 接收8个值：按顺序是'左上Radius，右上Radius，右下Radius，左下Radius'
        bg.setCornerRadii(new float[]{
                topRadius, topRadius, topRadius, topRadius,
                bottomRadius, bottomRadius, bottomRadius, bottomRadius
        });
        return bg;
    }

    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Follows getBaseContext through wrappers such as ContextThemeWrapper until an
            // Activity appears. This lets dismissForActivity match a dialog built on a wrapped
            // context to its activity.
            return getActivity(((ContextWrapper)context).getBaseContext());
        }

        return null;
    }
}
