/*
 * Loads an activity's icon as a Bitmap, optionally redrawn through helper classes that are looked
 * up by name with reflection at runtime. loadAppIcon is the entry point: it resolves the redraw
 * helper lazily, asks shouldKeepOriginalIcon whether the icon should stay as it is, and otherwise
 * redraws it, falling back to the raw bitmap when no redraw happened. The reflected Method objects
 * are cached in fields once a lookup succeeds and looked up again on later calls while it keeps
 * failing.
 */
package com.vivo.video.share.moredialog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;

import java.lang.reflect.Method;

/**
 * 应用图标加载工具
 */
public class ActivityIconLoader {


    private static ActivityIconLoader instance;

    /**
     * Creates the shared loader on first use; the inner null check stops two threads that both
     * passed the outer check from each creating an instance.
     */
    public static ActivityIconLoader getInstance() {
        if (instance == null) {
            synchronized (ActivityIconLoader.class) {
                if (instance == null) {
                    instance = new ActivityIconLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Reflection results cached after the first successful lookup; they stay null when the classes
     * or methods cannot be found.
     */
    private Method isSystemIconMethod = null;
    private Object imageUtil = null;
    private Method createRedrawIconMethod = null;

    /**
     * Synchronized so the cached reflection fields are filled by one caller at a time. Returns
     * null when there is no PackageManager, when loading runs out of memory, when the redraw call
     * throws, or when no redraw happened and the icon is not a BitmapDrawable.
     */
    public synchronized Bitmap loadAppIcon(ActivityInfo ai) {
        PackageManager pm = GlobalContext.getContext().getPackageManager();
        if (pm == null) {
            return null;
        }
        initImageUtil();
        Bitmap bitmap = null;
        Drawable icon = null;
        try {
            icon = ai.loadIcon(pm);
        } catch (OutOfMemoryError e) {
            Logger.logException(e);
            return null;
        }
        // Redraws only when the icon is not to be kept as is and both the helper instance and its
        // method were resolved; otherwise bitmap stays null and the plain bitmap fallback below
        // applies.
        if (!shouldKeepOriginalIcon(ai) && imageUtil != null && createRedrawIconMethod != null) {
            try {
                bitmap = (Bitmap) createRedrawIconMethod.invoke(imageUtil, icon);
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
        }
        // Any other Drawable type that was not redrawn yields null, and the caller then drops the
        // item.
        if (bitmap == null && icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        return bitmap;
    }


    /**
     * Decides whether to skip redrawing. Any exception gives false, so the icon is then redrawn
     * when the helper is available.
     */
    private boolean shouldKeepOriginalIcon(ActivityInfo appInfo) {
        try {
            Method method = findSystemIconMethod();
            if (method == null) {
                // Without the theme check, the original icon is kept for apps that are not system
                // apps or are updated system apps; only untouched system apps get redrawn.
                return (appInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
            }
            PackageManager pm = GlobalContext.getContext().getPackageManager();
            if (pm == null) {
                return false;
            }
            Resources res = pm.getResourcesForApplication(appInfo.applicationInfo);
            int iconResource = appInfo.getIconResource();
            // Calls the static isSystemIcon(Resources, int) with the app's own resources and the
            // activity's icon resource id.
            return (boolean)method.invoke(null, res, iconResource);
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    /**
     * Caches the method only on success, so a missing class is looked up again on each call.
     */
    private Method findSystemIconMethod() {
        if (isSystemIconMethod != null) {
            return isSystemIconMethod;
        }
        try {
            Class clazz = Class.forName("com.vivo.content.VivoTheme");
            isSystemIconMethod = clazz.getMethod("isSystemIcon", Resources.class, int.class);
            isSystemIconMethod.setAccessible(true);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return isSystemIconMethod;
    }

    private void initImageUtil() {
        if (createRedrawIconMethod != null) {
            return;
        }
        try {
            Class clazz = Class.forName("com.vivo.content.ImageUtil");
            Method method = clazz.getMethod("getInstance", Context.class);
            method.setAccessible(true);
            // imageUtil is set before the redraw method is resolved; if that second lookup fails,
            // createRedrawIconMethod stays null and the whole init runs again on the next call.
            imageUtil = method.invoke(null, GlobalContext.getContext());
            createRedrawIconMethod = clazz.getMethod("createRedrawIconBitmap", Drawable.class);
            createRedrawIconMethod.setAccessible(true);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
