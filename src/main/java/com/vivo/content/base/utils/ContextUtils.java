/*
 * Context and activity helpers: the process-wide context comes from CoreContextHolder, activities
 * are found by unwrapping ContextWrapper chains, and dialog windows are adjusted through their
 * layout attributes and flags.
 */
package com.vivo.content.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

public class ContextUtils {
    public static Context getContext() {
        return CoreContextHolder.getContext();
    }

    public static Context getAppContext(Application app) {
        Context context = app.getApplicationContext();
        // Falls back to the application object itself when getApplicationContext gives null.
        return context == null ? app : context;
    }

    public static Activity getActivity(Context context) {
        // Walks down base contexts until an Activity appears; a null, or a context that is not a
        // wrapper, ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Same check as isActivityActive under another name.
     */
    public static boolean isActivityAlive(Activity activity) {
        return isActivityActive(activity);
    }

    /**
     * Dialog windows: full width at the bottom of the screen.
     */
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = android.view.Gravity.BOTTOM;
        // Writing the attributes back is what applies the changed width and gravity to the window.
        window.setAttributes(params);
    }

    public static void applyWindowFlags(Window window) {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
