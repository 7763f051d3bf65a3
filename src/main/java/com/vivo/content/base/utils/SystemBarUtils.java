/*
 * Delegates the status bar height to StatusBarHelper and reads the framework's navigation bar flag
 * from the global context.
 */
package com.vivo.content.base.utils;

import android.content.Context;

public class SystemBarUtils {
    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }

    public static boolean hasNavigationBar() {
        Context context = CoreContextHolder.getContext();
        if (context == null) {
            return false;
        }
        // A missing framework resource or a null global context gives false.
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }
}
