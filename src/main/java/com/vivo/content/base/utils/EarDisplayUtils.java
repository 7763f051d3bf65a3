/*
 * Reads ear (cutout) display support and height through reflective calls to platform classes, and
 * combines fold state, multi-window mode and window edge position to decide whether the ear area
 * is shown. None of these methods cache anything; every call repeats the reflection, and
 * DeviceInfo keeps the support flag and height it reads once.
 */
package com.vivo.content.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.vivo.android.base.log.LogUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EarDisplayUtils {
    public static boolean isEarDisplaySupported() {
        Method methodFeature = null;
        // A failed class or method lookup leaves methodFeature null, so the method ends with
        // false.
        try {
            methodFeature = ScreenshotHelper.findMethod(
                    Class.forName("android.util.FtFeature"),
                    "isFeatureSupport", int.class);
        } catch (Exception e) {
            LogUtils2.debug("EarDisplayUtils", "isFeatureSupport mothed not found!");
        }

        if (methodFeature != null) {
            Object isEarDisplay = null;
            try {
                // The method is static, so the receiver is null; it is queried with feature flag
                // 32.
                isEarDisplay = methodFeature.invoke(null, 32);
            } catch (IllegalAccessException e) {
                LogUtils2.debug("EarDisplayUtils", "invoke IllegalAccessException!");
            } catch (InvocationTargetException e) {
                LogUtils2.debug("EarDisplayUtils", "invoke InvocationTargetException!");
            }
            // A result that is null or not a Boolean, including one left null by a caught invoke
            // failure, falls through to false.
            if (isEarDisplay instanceof Boolean) {
                return (boolean) isEarDisplay;
            }
        }

        return false;
    }

    /**
     * 外屏动态岛的显示规则：
     * 如果设备支持外屏动态岛：多窗口时需要屏幕折叠且窗口贴边，否则只需要屏幕折叠
     * 如果设备不支持外屏动态岛：需要屏幕折叠&&窗口贴边&&API版本大于Build.VERSION_CODES.O_MR1&&处于多窗口
     */
    public static boolean isEarDisplayEnabled(Activity activity) {
        if (activity==null){
            return false;
        }
        boolean screenFolded = ScreenFoldUtils.isScreenFolded(activity);
        // Without support, all four conditions must hold: folded, at the edge, SDK above 27, and
        // in multi-window mode.
        if (!isEarDisplaySupported()) {
            return screenFolded&& WindowUtils.isActivityAtEdge(activity, screenFolded) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1)
                    &&WindowUtils.isInMultiWindowMode(activity);
        } else {
            // With support, outside multi-window only the fold state matters; for example, folded
            // and full-screen returns true.
            if (WindowUtils.isInMultiWindowMode(activity)) {
                return screenFolded && WindowUtils.isActivityAtEdge(activity, screenFolded);
            } else {
                return ScreenFoldUtils.isScreenFolded(activity);
            }
        }
    }

    public static boolean shouldHideEarDisplay(Activity activity) {
        // When support is present, the result is the negation of isEarDisplayEnabled's supported
        // branch for the same state. Without support it always hides, even where
        // isEarDisplayEnabled could return true.
        if (!isEarDisplaySupported()) {
            return true;
        }
        if (WindowUtils.isInMultiWindowMode(activity)) {
            return !(ScreenFoldUtils.isScreenFolded(activity) && (WindowUtils.isActivityAtEdge(activity, ScreenFoldUtils.isScreenFolded(activity))));
        } else {
            return !(ScreenFoldUtils.isScreenFolded(activity));
        }


    }

    public static int getEarHeight2(Context context) {
        Object earHeight = null;
        Method method = null;
        try {
            method = ScreenshotHelper.findMethod(
                    Class.forName("android.util.FtDeviceInfo"),
                    "getEarHeight", Context.class);
        } catch (Exception e) {
            LogUtils2.debug("EarDisplayUtils", "getEarHeight(): " + e.getMessage());
        }
        // Returns 0 on a missing method, an invoke failure or a non-Integer result.
        if (method != null) {
            try {
                earHeight = method.invoke(null, context);
            } catch (IllegalAccessException e) {
                LogUtils2.debug("EarDisplayUtils", "getEarHeight(): " + e.getMessage());
            } catch (InvocationTargetException e) {
                LogUtils2.debug("EarDisplayUtils", "getEarHeight(): " + e.getMessage());
            }
            if (earHeight instanceof Integer) {
                return (Integer) earHeight;
            }
        }
        return 0;
    }

}
