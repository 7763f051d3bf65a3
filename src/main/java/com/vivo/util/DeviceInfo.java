/*
 * Caches device and app facts in static fields, filled by init: screen size, density and diagonal
 * in inches, status bar height, product version parts from a system property, and the app's
 * version code and name. init stores the context first because computeScreenInches reads
 * appContext. Screen metrics, status bar height, product version and app version each have their
 * own failure handling. A failure in one group leaves the other groups filled.
 */
package com.vivo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {

    private static int screenWidth;
    private static int screenHeight;

    private static int statusBarHeight;

    private static float screenDensity;

    private static double screenInches;

    /**
     * These stay -1 and "0" until loadVersionInfo finds the package.
     */
    private static int appVersionCode = -1;
    private static String appVersionName = "0";

    private static String productVersion;
    private static String productPrefix;
    private static String productSuffix;

    /**
     * Stores v and returns it, so the caller can also assign the result.
     */
    static String setAppVersionName(String v) {
        appVersionName = v;
        return v;
    }

    private static Context appContext;
    public static void init(Context context) {
        appContext = context;
        Resources resources = context.getResources();
        try {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            screenDensity = displayMetrics.density;
            screenInches = computeScreenInches();
        } catch (Exception e) {
            AccountLogger.error("BBKCloud.DeviceInfo", "get Resource is null or getDisplaymetrics is null");
            screenWidth = 720;
            screenHeight = 1080;
            screenDensity = 2;
            screenInches = 5;
        }

        // Stays 0 if the internal dimen field cannot be found by reflection or the resource lookup
        // fails.
        statusBarHeight = 0;
        try {
            statusBarHeight = resources.getDimensionPixelSize(
                    (Integer) ReflectionUtils.getStaticField("com.android.internal.R$dimen", "status_bar_height"));
        } catch (Exception e) {
            AccountLogger.error("BBKCloud.DeviceInfo", "Status Bar Height: get failed");
        }

        // An unset property reads as "" (the platform's answer for a null default), not null.
        String val = SystemPropertyReader.getSystemProperty("ro.vivo.product.version", null);
        // An empty value leaves productVersion, productPrefix and productSuffix unset.
        if (!TextUtils.isEmpty(val)) {
            productVersion = val;
            try {
                // Example: "A_B_C" gives prefix "A" and suffix "C". With fewer than three parts,
                // array[2] throws and the exception is caught, so the prefix is set but the suffix
                // keeps its old value.
                String[] array = val.split("_");
                productPrefix = array[0];
                productSuffix = array[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppVersionLoader.loadVersionInfo(context);
    }

    public static class AppVersionLoader {
        protected static void loadVersionInfo(Context c) {
            // A missing package is caught and leaves the version defaults in place.
            PackageManager cpm = c.getPackageManager();
            if (cpm != null) {
                try {
                    PackageInfo pi = cpm.getPackageInfo(c.getPackageName(), 0);
                    if (pi != null) {
                        appVersionCode = pi.versionCode;
                        appVersionName = setAppVersionName(pi.versionName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static double computeScreenInches() {
        Context context = appContext;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        try {
            // If getRealSize throws, point stays at (0,0) and the diagonal comes out as 0.
            wm.getDefaultDisplay().getRealSize(point);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in inches are pixels divided by dpi on each axis, and the diagonal is
        // their hypotenuse. Example: 1080×2400 pixels at 400 dpi on both axes gives 2.7 and 6.0
        // inches, about 6.58 diagonal.
        return Math.sqrt(Math.pow((point.x / dm.xdpi), 2) + Math.pow((point.y / dm.ydpi), 2));
    }
}
