/*
 * Sets the navigation bar colour of an activity's window, but only on API 21 and up and only when
 * the window manager service, reached through reflection, reports that the device has a navigation
 * bar. hasNavigationBar is the check both setters share. Any failure in that check counts as no
 * bar, and the setters then do nothing.
 */
package com.vivo.content.common.baseutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import java.lang.reflect.Method;

public class NavigationBarUtils {
    /**
     * Opaque light grey colour int, parsed once when the class loads.
     */
    public static final int lightNavigationBarColor = Color.parseColor("#e8e8e8");

    public static void setNavigationBarWhite(Activity activity) {
        if (Build.VERSION.SDK_INT < 21 || !hasNavigationBar(activity)) {
            return;
        }
        activity.getWindow().setNavigationBarColor(Color.WHITE);
    }

    public static void setNavigationBarBlack(Activity activity) {
        if (Build.VERSION.SDK_INT < 21 || !hasNavigationBar(activity)) {
            return;
        }
        // Despite the method name, the bar is made transparent rather than painted black, so what
        // shows through depends on the content behind the window.
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Asks the window manager service via reflection whether the device shows a navigation bar.
     */
    @SuppressLint("PrivateApi")
    public static boolean hasNavigationBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean isSupport = false;
        try {
            Class globalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getServiceMethod = globalClass.getDeclaredMethod("getWindowManagerService");
            getServiceMethod.setAccessible(true);
            Object wms = getServiceMethod.invoke(globalClass);
            Method hasNavBarMethod = null;
            // The hidden method's signature depends on the release: up to API 28 (P) it takes no
            // arguments, and later it takes a display id. The lookup here and the call below must
            // take the same branch.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                hasNavBarMethod = wms.getClass().getDeclaredMethod("hasNavigationBar");
            } else {
                hasNavBarMethod = wms.getClass().getDeclaredMethod("hasNavigationBar", int.class);
            }
            if (hasNavBarMethod == null) {
                return false;
            }
            hasNavBarMethod.setAccessible(true);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // Asks about the display that the activity's window manager uses by default.
                int displayId = activity.getWindowManager().getDefaultDisplay().getDisplayId();
                isSupport = (boolean) hasNavBarMethod.invoke(wms, displayId);
            } else {
                isSupport = (boolean) hasNavBarMethod.invoke(wms);
            }
        } catch (Exception e) {
            // Any failure is logged and leaves isSupport false. This covers a missing class or
            // method, refused access, or a null service, which throws at wms.getClass().
            VivoLog.logError("NavigationBarUtils", "isSupportNavigationBar " + e);
        }
        return isSupport;
    }
}
