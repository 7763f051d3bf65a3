/*
 * Process-wide store of screen and app-window metrics. init records app-window metrics via
 * Display.getMetrics and screen metrics via getRealMetrics (or copies the app values below API
 * 24). The width and height scales are the ratios between the two sets. onConfigurationChanged
 * refreshes only the app-window metrics and the changeable sizes, so screenWidth and screenHeight
 * keep the values captured at init. getDisplay2 picks the display used by every measurement.
 */
package com.vivo.content.base.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.vivo.android.base.log.LogUtils2;

import java.lang.reflect.Method;

public class ScreenConfigManager {
    /**
     * Created eagerly when the class loads; getters return zeros until init runs.
     */
    private static ScreenConfigManager sInstance = new ScreenConfigManager();

    // 屏幕宽
    private int screenWidth;

    // 屏幕高
    private int screenHeight;

    // 屏幕的密度
    private float screenDensity;

    // 应用程序的密度
    private float appScreenDensity;

    // 应用程序的宽
    private int appScreenWidth;

    // 应用程序的高
    private int appScreenHeight;

    private int densityDpi;

    private float widthScale;
    private float heightScale;

    /**
     * Set once by init; later init calls return early, so the screen-size fields are never
     * re-measured.
     */
    private boolean initialed = false;

    private Context appContext;

    private boolean fullScreen;
    /**
     * Real display size captured on each configuration change; it is left unchanged if
     * getRealMetrics throws.
     */
    private int changeableScreenWidth;
    private int changeableScreenHeight;

    // 获取配置的displayID
    private int configuredDisplay = Display.INVALID_DISPLAY;

    private ScreenConfigManager() {
    }

    public static ScreenConfigManager getInstance() {
        return sInstance;
    }

    /**
     * 初始化屏幕相关参数
     */
    public void init(Context context) {
        if (context == null || initialed) {
            return;
        }

        // appContext is only assigned here, so getScaledDimension requires init to have run first.
        appContext = context.getApplicationContext();

        // App metrics must be read first because computeScales divides them by the screen sizes.
        // The scales computed now, with screen sizes still 0, are replaced by the later
        // computeScales call.
        initAppScreenInfo(context);

        // Below API 24 the screen size equals the app-window size, so both scales come out as 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            screenWidth = appScreenWidth;
            screenHeight = appScreenHeight;
            screenDensity = appScreenDensity;
            computeScales();
        } else {
            // 这个值在多屏下会获取不一样，只有N以上才需要真实的尺寸
            initRealScreenInfo(context);
        }

        initialed = true;

        logScreenInfo();
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        LogUtils2.info("BrowserConfigurationManager", "configurationChangedEvent:" + newConfig + " mInitialed:" + initialed);
        if (context == null) {
            return;
        }

        // Only the app-window metrics and scales are refreshed; screen sizes stay as recorded at
        // init.
        if (initialed) {
            initAppScreenInfo(context);
        } else {
            // 虽然应该执行到这个情况的几率很小，但是以防万一
            init(context);
        }

        // 获取产品规格的宽高，不跟随软件交互切换的
        saveChangeableScreenInfo(context);
        logScreenInfo();
    }

    /**
     * Uses real metrics of the display chosen by getDisplay2; any exception is logged and the
     * previous values are kept.
     */
    @TargetApi(17)
    private void saveChangeableScreenInfo(Context context) {
        Display display = ScreenConfigManager.getDisplay2(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        try {
            display.getRealMetrics(displayMetrics);
            changeableScreenWidth = displayMetrics.widthPixels;
            changeableScreenHeight = displayMetrics.heightPixels;

        } catch (Exception e) {
            LogUtils2.error("saveChangeAbleScreenInfo", "getRealMetrics error " + e.toString());
        }
    }

    /**
     * @return 应用程序宽
     */
    public int getAppScreenWidth() {
        return appScreenWidth;
    }

    /**
     * @return 应用程序高
     */
    public int getAppScreenHeight() {

        return appScreenHeight;
    }

    public int getConfiguredDisplay() {
        return configuredDisplay;
    }

    public void setConfiguredDisplay(int configuredDisplay) {
        this.configuredDisplay = configuredDisplay ;
    }

    /**
     * 竖屏时：屏幕宽度小于长；横屏时：屏幕宽度大于高
     *
     * @return 屏幕的宽
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 竖屏时：屏幕高度大于宽；横屏时：屏幕高度小于宽
     *
     * @return 屏幕的高
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * @return 屏幕的密度
     */
    public float getScreenDensity() {
        return screenDensity;
    }


    /**
     * 同一套布局图，适配不同屏幕大小的机器
     */
    public int getScaledDimension(int resId) {
        // The pixel size is multiplied by widthScale and truncated; a 100 px dimension with a
        // scale of 0.9 gives 90.
        int dimen = appContext.getResources().getDimensionPixelSize(resId);
        return (int) (dimen * widthScale);
    }

    /**
     * 初始化
     * mAppScreenHeight、mAppScreenWidth、mAppScreenDensity、mScreenDesnsityDpi
     */
    private void initAppScreenInfo(Context context) {
        Display display = ScreenConfigManager.getDisplay2(context);
        DisplayMetrics dm = new DisplayMetrics();

        // getMetrics gives the app-window area; densityDpi is overwritten later by
        // initRealScreenInfo when init takes the API 24+ path.
        display.getMetrics(dm);
        appScreenWidth = dm.widthPixels;
        appScreenHeight = dm.heightPixels;
        appScreenDensity = dm.density;
        densityDpi = dm.densityDpi;

        computeScales();
    }

    /**
     * 初始化mScreenWidth, mScreenHeight, mScreenDensity
     */
    @TargetApi(17)
    private void initRealScreenInfo(Context context) {
        Display display = getDisplay2(context);
        DisplayMetrics dm = new DisplayMetrics();

        // getRealMetrics gives the full display size; this runs only from init on API 24 and
        // above.
        display.getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
        densityDpi = dm.densityDpi;

        computeScales();
    }

    /**
     * The stored screen width and height keep their init orientation, so in landscape app width is
     * compared with screenHeight. For example, app 2200x1080 against screen 1080x2400 gives
     * widthScale 2200/2400 ≈ 0.917 and heightScale 1080/1080 = 1.
     */
    private void computeScales() {
        if (isPortrait()) {
            widthScale = appScreenWidth / (float) screenWidth;
            heightScale = appScreenHeight / (float) screenHeight;
        } else {
            widthScale = appScreenWidth / (float) screenHeight;
            heightScale = appScreenHeight / (float) screenWidth;
        }
    }

    /**
     * 判断是否竖屏 竖屏时mAppScreenWidth <= mAppScreenHeight
     *
     * @return 是否竖屏
     */
    public boolean isPortrait() {
        return  appScreenWidth <= appScreenHeight;
    }

    public void logScreenInfo() {
        StringBuilder sb = new StringBuilder(40);
        sb.append("infos mScreenWidth:");
        sb.append(screenWidth);
        sb.append(" mScreenHeight:");
        sb.append(screenHeight);
        sb.append(" mScreenDensity:");
        sb.append(screenDensity);
        sb.append(" mScreenWidthScale:");
        sb.append(widthScale);
        sb.append(" mScreenHeightScale:");
        sb.append(heightScale);
        sb.append(" mScreenDesnsityDpi:");
        sb.append(densityDpi);
        sb.append(" mAppScreenWidth:");
        sb.append(appScreenWidth);
        sb.append(" mAppScreenHeight:");
        sb.append(appScreenHeight);
        sb.append(" mAppScreenDensity:");
        sb.append(appScreenDensity);
        LogUtils2.info("BrowserConfigurationManager", sb.toString());
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getChangeableScreenWidth() {
        return changeableScreenWidth;
    }

    public int getChangeableScreenHeight() {
        return changeableScreenHeight;
    }

    @SuppressLint("WrongConstant")
    public static Display getDisplay2(Context context) {
        // Up to API 27 the WindowManager default display is used. Above it, the focused display id
        // is read by reflection from the "multidisplay" service and resolved through
        // DisplayManager.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        Display display = null;
        try {
            Method method = ScreenshotHelper.findMethod(Class.forName("android.multidisplay.MultiDisplayManager"), "getFocusedDisplayId");
            int multiDisplayId = (int) method.invoke(context.getSystemService("multidisplay"));
            display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(multiDisplayId);
        } catch (Exception e) {
            LogUtils2.debug("BrowserConfigurationManager", "MultiDisplayManager getdisplay error :" + e.getMessage());
        }

        //兼容优化，如果新接口或是获取不到display，则走老逻辑
        if (display == null) {
            // Used when reflection fails or DisplayManager has no display for the returned id.
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        return display;
    }

    public float getDensity() {
        return getScreenDensity();
    }
}
