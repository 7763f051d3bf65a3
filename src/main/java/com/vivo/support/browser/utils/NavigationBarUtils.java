/*
 * Controls the colour and visibility of an activity window's navigation bar and reads
 * navigation-related secure settings. Most methods first call hasNavigationBar, which reaches the
 * window manager service by reflection and yields false on any failure; in that case the colour
 * and setting methods do nothing or return defaults. Colours follow the skin mode: darkNavColor in
 * night mode, the system setting for default or colour skins, and translucentNavColor otherwise.
 * The two gesture checks store the last gesture setting they read in a static field, and
 * getNavigationBarHeight relies on it being fresh.
 */
package com.vivo.support.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.browser.feeds.R;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.utils.ContextUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.ScreenConfigManager;

import java.lang.reflect.Method;

public class NavigationBarUtils {
    public static final int lightNavColor = Color.parseColor("#F9F9F9");
    public static final int darkNavColor = Color.parseColor("#12171d");
    public static final int translucentNavColor = Color.parseColor("#9E000000");

    /**
     * Last value read from navigation_gesture_on by isGestureNavigationEnabled or
     * isNavigationGestureDisabled. It stays 0 until one of them runs while a navigation bar is
     * reported.
     */
    private static int navigationGestureMode;

    /**
     * 设置导航栏默认色，避免导航栏跟随状态栏颜色变化
     * 注: 该方法仅更改导航栏颜色，不隐藏显示的Navigationbar
     * @param activityContext
     */
    public static void applyNavigationBarDefault(Context activityContext) {
        Activity activity = ContextUtils.getActivity(activityContext);
        if (activity == null) {
            return;
        }

        // Nothing changes when no bar is reported; colours need API 21, but showNavigationBar is
        // still called on older versions.
        if (hasNavigationBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Night mode is checked first, so it takes priority over the skin checks.
                if (SkinModeUtils.isNightMode()) {
                    activity.getWindow().setNavigationBarColor(NavigationBarUtils.darkNavColor);
                } else if (SkinModeUtils.isDefaultOrColorSkin() || SkinModeUtils.isNightModeLocked()) {
                    activity.getWindow().setNavigationBarColor(getNavigationBarColor(activity));
                } else {
                    activity.getWindow().setNavigationBarColor(NavigationBarUtils.translucentNavColor);
                }
            }
            // Replaces the decor view's UI flags with StatusBarUtil's defaults.
            showNavigationBar(activity);
        }
    }

    /**
     * 设置导航栏和状态栏默认色，避免导航栏跟随状态栏颜色变化
     * 注: 该方法仅更改导航栏颜色，不隐藏显示的Navigationbar
     * @param activityContext
     */
    public static void applyNavigationBarAndStatusDefault(Context activityContext) {
        Activity activity = ContextUtils.getActivity(activityContext);
        if (activity == null ) {
            return;
        }

        if (hasNavigationBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (SkinModeUtils.isNightMode()) {
                    activity.getWindow().setNavigationBarColor(darkNavColor);
                } else if (SkinModeUtils.isDefaultOrColorSkin() || SkinModeUtils.isNightModeLocked()) {
                    activity.getWindow().setNavigationBarColor(getNavigationBarColor(activity));
                } else {
                    activity.getWindow().setNavigationBarColor(translucentNavColor);
                }
            }
            // This differs from applyNavigationBarDefault only in this final call, and that call
            // sets the same flags, so the two methods end in the same state.
            showNavigationBarAndStatusBar(activity);
        }
    }

    /**
     * 获取系统设置中的手势导航模式值
     */
    public static int getNavigationGestureMode(Context context) {
        // Reads the setting on each call without updating navigationGestureMode; returns 0 when
        // the setting is absent.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
    }

    /**
     * 清除导航栏颜色
     * @param activityContext
     */
    public static void clearNavigationBarColor(Context activityContext) {
        Activity activity = ContextUtils.getActivity(activityContext);
        if (activity == null) {
            return;
        }

        if (hasNavigationBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only the colour is cleared; unlike setNavigationBarTransparent, no
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added here.
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * 设置导航栏背景为透明
     * @param window
     */
    public static void setNavigationBarTransparent(Window window) {
        if (window == null) {
            return;
        }

        if (hasNavigationBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The flag makes the window draw the system bar backgrounds itself, which
                // setNavigationBarColor needs in order to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
    }

    // 横屏时导航栏的位置
    public static int getNavigationLandscapePosition(Context context) {
        // Returns 0 both when no bar exists and when the setting is unset.
        if (hasNavigationBar()) {
            return Settings.Secure.getInt(context.getContentResolver(),
                    "nav_bar_landscape_position", 0);
        } else {
            return 0;
        }
    }

    /**
     * Returns the bar height in pixels, or 0 when isGestureNavigationEnabled is false or the
     * device has a permanent menu key. Mode 3 uses the app's own dimension. Otherwise it reads the
     * framework's navigation_bar_height in portrait or navigation_bar_width in any other
     * orientation, and gives 0 if that resource is missing.
     */
    public static int getNavigationBarHeight() {
        // This call also refreshes navigationGestureMode, which the mode-3 check below depends on.
        if (!isGestureNavigationEnabled(CoreContextHolder.getContext())) {
            return 0;
        }
        int result = 0;
        if (!ViewConfiguration.get(CoreContextHolder.getContext()).hasPermanentMenuKey()) {
            if(3 == navigationGestureMode)
                return CoreContextHolder.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.navigation_gesture_on_default_height);
            Resources res = CoreContextHolder.getContext().getResources();
            int idx = res.getConfiguration().orientation;
            try {
                int resourceId = res.getIdentifier(
                        idx == Configuration.ORIENTATION_PORTRAIT ?
                                "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
                if (resourceId > 0) {
                    result = res.getDimensionPixelSize(resourceId);
                }
            } catch (Exception e) {
                LogUtils2.info("NavigationbarUtil","getNavBarHeight failed!");
            }
        }
        return result;
    }

    /**
     * 判断是否打开手势导航
     */
    public static boolean isGestureNavigationEnabled(Context context) {
        if(hasNavigationBar()) {
            navigationGestureMode = Settings.Secure.getInt(context.getContentResolver(),
                    "navigation_gesture_on", 0);
            // True only for setting values 0 and 3. Without a bar it returns false and leaves
            // navigationGestureMode as it was.
            return (navigationGestureMode == 0 || (3 == navigationGestureMode));
        }
        return false;
    }
    /**
     * 检查是否有底部导航栏
     * @return true为有，false为没有
     */
    public static boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        try {
            // getWindowManagerService is static, so invoking it with the class object as receiver
            // works.
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Method method = c.getDeclaredMethod("getWindowManagerService");
            method.setAccessible(true);
            Object obj = method.invoke(c);
            Method method3;
            // Up to API 28 the service method takes no arguments; later versions take a display
            // id, so the matching signature is looked up.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                method3 = obj.getClass().getDeclaredMethod("hasNavigationBar");
            } else {
                method3 = obj.getClass().getDeclaredMethod("hasNavigationBar", int.class);
            }
            if (null == method3) {
                return hasNavigationBar;
            }
            method3.setAccessible(true);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                hasNavigationBar = (boolean) method3.invoke(obj);
            } else {
                Display display = ScreenConfigManager.getDisplay2(CoreContextHolder.getContext());
                int displayId = 0;
                // Falls back to display id 0, the default display, when no display is available.
                if (null != display) {
                    displayId = display.getDisplayId();
                }
                hasNavigationBar = (boolean) method3.invoke(obj, displayId);
            }
        } catch (Exception e) {
        }

        // Any reflection failure, such as a missing method, leaves the result false.
        return  hasNavigationBar;
    }

    /**
     * 获取所设置的导航栏颜色
     * @param context
     * @return 所设置的导航栏颜色，若未设置颜色，默认返回lightNavColor
     */
    public static int getNavigationBarColor(@NonNull Context context) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        if (hasNavigationBar()) {
            String navColor = Settings.Secure.getString(context.getContentResolver(), "navigation_color");
            return TextUtils.isEmpty(navColor) ? lightNavColor
                    : Color.parseColor(navColor);
        }

        return lightNavColor;
    }

    public static boolean isNavigationGestureDisabled(Context context) {
        if (hasNavigationBar()) {
            // Also updates navigationGestureMode. True only for value 0, so it agrees with
            // isGestureNavigationEnabled except for value 3.
            navigationGestureMode = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
            return navigationGestureMode == 0;
        } else {
            return false;
        }
    }

    public static void showNavigationBarAndStatusBar(Context activityContext) {
        Activity activity = ContextUtils.getActivity(activityContext);
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Setting the flags replaces all earlier ones, including any hide or immersive flags.
            decorView.setSystemUiVisibility(StatusBarUtil.getStatusBarUiFlags(activity));
            LogUtils2.debug("NavigationBar", "NavigationBar & StatusBar show default");
		}
	}

    /**
     * 显示导航栏
     * @param activityContext
     */
	public static void showNavigationBar(Context activityContext) {
        Activity activity = ContextUtils.getActivity(activityContext);
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(StatusBarUtil.getStatusBarUiFlags(activity));
            LogUtils2.debug("NavigationBar", "NavigationBar show default");
		}
	}

    /**
     * 隐藏导航栏
     * @param activityContext
     */
	public static void hideNavigationBar(Context activityContext) {
	    Activity activity = ContextUtils.getActivity(activityContext);
	    if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();

        //for new api versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides both bars and lays content out behind them; with IMMERSIVE, a swipe from the
            // edge brings the bars back and clears the hide flags.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

            decorView.setSystemUiVisibility(uiOptions);
            LogUtils2.debug("NavigationBar", "NavigationBar hide");
        }
    }

    /**
     * 显示导航栏-immersive模式
     * @param activityContext
     */
    public static void showNavigationBarImmersive(Context activityContext) {
        Activity activity = ContextUtils.getActivity(activityContext);
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Keeps hideNavigationBar's layout flags but drops its hide flags, so the bars show
            // again while content stays laid out beneath them.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            LogUtils2.debug("NavigationBar", "NavigationBar show immersive");
        }
    }

}
