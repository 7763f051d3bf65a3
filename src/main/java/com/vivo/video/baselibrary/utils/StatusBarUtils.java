/*
 * Sets the status bar's colour, icon contrast and layout or visibility flags on an activity's
 * window, and reads window metrics such as status bar height and screen height. Most setters
 * overwrite the decor view's whole system-UI visibility value rather than adding to it. Many then
 * hand off to ImmersiveUtils for a style chosen by the method, a parameter or the host app.
 * Android version gates run through the methods: colour changes need API 21 and the dark-icon flag
 * needs API 23, and older versions return early or use plainer flags. Status bar height is read
 * once through reflection and cached in a static field, which isKeyboardVisible also relies on.
 */
package com.vivo.video.baselibrary.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;

public class StatusBarUtils {

    /**
     * Black at alpha 0x33, that is 51 of 255 or about 20% opacity.
     */
    public static int translucentScrimColor = Color.parseColor("#33000000");
    /**
     * Content lays out behind the status bar with stable insets while the bar stays shown.
     */
    public static int defaultStatusFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE;
    /**
     * The same flags plus dark status icons; the extra flag only takes effect from API 23.
     */
    @TargetApi(23)
    public static int lightStatusFlags = defaultStatusFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    /**
     * 0 means not yet read; a failed lookup also leaves 0, so it is retried on the next call.
     */
    private static int statusBarHeight = 0;

    /**
     * Hides both the status bar and the navigation bar in sticky immersive mode; the flag set
     * replaces any visibility flags set earlier.
     */
    public static void setLightStatusBar(Activity activity, boolean immersive) {
        if (activity == null) {
            return;
        }
        // 默认布局常量
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION          // 隐藏导航栏
                | View.SYSTEM_UI_FLAG_IMMERSIVE                // 需要配合 FLAG_HIDE_NAVIGATION 常量一起使用
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // 适配 6.0 以上系统（主要目的是为了 StatusBar 亮色模式）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The immersive parameter only controls dark icons, and only on API 23+.
            visibility |= immersive ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        }
        // 应用
        activity.getWindow().getDecorView().setSystemUiVisibility(visibility);

        // This style call runs whatever the value of immersive.
        ImmersiveUtils.applyImmersiveStyle(activity);
    }

    public static void enableTransparentStatusBar(Activity activity) {
        setTransparentStatusBar(activity, true);
    }

    public static void setTransparentStatusBar(Activity activity, boolean lightMode) {
        if (activity == null) {
            return;
        }

        // A transparent colour needs API 21; below that nothing happens, not even the style call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // The style is chosen before the window flags and colour below are set.
        if (lightMode) {
            ImmersiveUtils.applyImmersiveStyle(activity);
        } else {
            ImmersiveUtils.applyDefaultStyle(activity);
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight() {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        Context context = GlobalContext.getContext();
        int statusBarHeight = 0;
        try {
            // The id comes from the framework's internal dimen class by reflection; any failure is
            // logged and leaves the height at 0.
            int resourceId = (int) getStaticFieldValue("com.android.internal.R$dimen",
                    "status_bar_height");
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // The local variable shadows the field, so the class-qualified name is needed to store the
        // cache.
        StatusBarUtils.statusBarHeight = statusBarHeight;
        return statusBarHeight;
    }

    public static void setStatusBarLightMode(Activity activity, boolean statusBarLightMode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // Below API 23 the else branch assigns the same base flags again, so statusBarLightMode
        // changes nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= statusBarLightMode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        window.getDecorView().setSystemUiVisibility(flag);//只是改了白色的时候状态栏变成黑色字符
        // The host-dependent style is applied after the flags.
        applyStatusBarStyle(activity);
    }

    private static void applyStatusBarStyle(final Activity activity) {
        if (activity == null) {
            return;
        }

        // The music host gets the dark style, the isKaixinkan host the light style, and every
        // other host the default.
        if (HostApp.isMusic()) {
            ImmersiveUtils.applyDarkStyle(activity);
        } else if (HostApp.isKaixinkan()){
            ImmersiveUtils.applyLightStyle(activity);
        } else {
            ImmersiveUtils.applyDefaultStyle(activity);
        }
    }

    public static void setStatusBarLightCompat(Activity activity, boolean statusBarLightMode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= statusBarLightMode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        window.getDecorView().setSystemUiVisibility(flag);//只是改了白色的时候状态栏变成黑色字符
        // Same flags as setStatusBarLightMode, but always the light style whatever the host.
        ImmersiveUtils.applyLightStyle(activity);
    }

    public static void setImmersiveStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        //沉浸式状态栏
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // FULLSCREEN hides the status bar in sticky immersive mode; there is no API check, and all
        // earlier flags are replaced.
        activity.getWindow().getDecorView().setSystemUiVisibility(flag);
    }

   public static void setTransparentStatusBarFlags(Activity activity, boolean lightMode) {
       if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Lets the window extend over the whole screen, including the status bar area.
        attributes.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(attributes);

        // setSystemUiVisibility
        View decorView = window.getDecorView();
        // Only LAYOUT_STABLE, so unlike the other setters content is not laid out behind the bar.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= lightMode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            // From API 23 the bar is painted white with optional dark icons; below that it is
            // transparent.
            window.setStatusBarColor(Color.WHITE);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        decorView.setSystemUiVisibility(flags);
        if (HostApp.isMusic()) {
            ImmersiveUtils.applyDarkStyle(activity);
        } else {
            ImmersiveUtils.applyDefaultStyle(activity);
        }
    }
    public static void setTransparentStatusBarDefault(Activity activity) {
        // Default flags, with no dark icons.
        setStatusBarFlagsIfChanged(activity, defaultStatusFlags);
    }

    public static void setStatusBarDefault(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light flags on API 23+, default flags below.
            setStatusBarFlagsIfChanged(activity, lightStatusFlags);
        } else {
            setTransparentStatusBarDefault(activity);
        }
    }

    public static void setStatusBarFlagsIfChanged(Activity activity, int newFlags) {
        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The whole visibility value is compared; when it already matches, nothing is written,
        // including the transparent colour, so a colour set in between survives.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (flags != newFlags) {
            activity.getWindow().getDecorView().setSystemUiVisibility(newFlags);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private static Object getStaticFieldValue(String name, String filedName) throws Exception {
        Class clazz = Class.forName(name);
        java.lang.reflect.Field field = clazz.getField(filedName);
        // For a static field the argument to get is ignored, so passing the class works.
        return field.get(clazz);
    }

    public static void setStatusBarColor3(Activity activity, int colorResId) {

        if (Build.VERSION.SDK_INT < 21) {// 5.0以上版本支持此属性，版本过低直接返回。
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the window draws bar backgrounds and is not
        // translucent, hence both flag changes first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//TRANSLUCENT  透明	StatusBar	，
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The int goes straight to setStatusBarColor, so callers supply a resolved ARGB colour.
        window.setStatusBarColor(colorResId);
        // SYSTEM_UI_FLAG_VISIBLE is 0 and clears every flag the other setters add, so content no
        // longer lays out behind the bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup view = (ViewGroup) window.findViewById(android.R.id.content);
        // The first child of the content root stops fitting system windows, and insets are
        // dispatched again so the layout updates at once.
        View content = view.getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(content);
        }
    }

    public static void setLightStatusBarFlags(Activity activity) {
        if (activity == null) {
            return;
        }
        // Replaces every flag with only the dark-icon flag, dropping the layout and immersive
        // flags set elsewhere.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ViewGroup view = (ViewGroup) window.findViewById(android.R.id.content);
        View content = view.getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(content);
        }

    }


    public static void setLightStatusBarOnly(Activity activity) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        // Same flag replacement as setLightStatusBarFlags, without the content inset refresh.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }


    public static boolean isKeyboardVisible(Activity activity) {
        if (activity == null) {
            return false;
        }

        Rect r = new Rect();
        try {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        } catch (ClassCastException e) {
            Logger.logException(e);
            return false;
        }

        int visibleHeight = r.height();
        int statusBarHeight = getStatusBarHeight();
        // Screen 2400 px and bar 80 px: with no keyboard the frame is 2320 and the result is
        // false; a 900 px keyboard leaves 1420 and the result is true, and any difference at all
        // counts.
        return (visibleHeight != getScreenHeight() - statusBarHeight);
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) GlobalContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize includes system decorations; before API 17 getSize is used, which excludes
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return size.y;
    }

    public static void setStatusBarColorOnly(Activity activity, int colorResId){
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Same window flags as setStatusBarColor3; the colour itself is applied only from API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(colorResId);
        }
    }
    public static void setStatusBarColorCompat(Activity activity, int colorResId, boolean statusBarLightMode, boolean less5Support) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the colour is set first; then statusBarLightMode true applies
            // defaultStatusFlags (no dark icons) and false applies lightStatusFlags. If the
            // current flags differ, setStatusBarFlagsIfChanged also resets the colour to
            // transparent after the one set here.
            setStatusBarColorOnly(activity, colorResId);
            if(statusBarLightMode) {
                setTransparentStatusBarDefault(activity);
            } else {
                setStatusBarDefault(activity);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21–22 this acts only when less5Support is true, and white becomes
            // R.color.lib_gray because icon contrast cannot be switched there; below API 21
            // nothing happens.
            if (!less5Support) {
                return;
            } else if (colorResId == Color.WHITE){
                setStatusBarColorOnly(activity, ResourceUtils.getColor(R.color.lib_gray));
            } else {
                setStatusBarColorOnly(activity, colorResId);
            }
        }

    }

    public static void setStatusBarMode(Activity activity, boolean statusBarLightMode, int type) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= statusBarLightMode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        window.getDecorView().setSystemUiVisibility(flag);//只是改了白色的时候状态栏变成黑色字符
        // -1 selects the default style, -3 immersive and -2 light; any other value leaves styling
        // unchanged after the flags.
        switch (type) {
            case -1:
                ImmersiveUtils.applyDefaultStyle(activity);
                break;
            case -3:
                ImmersiveUtils.applyImmersiveStyle(activity);
                break;
            case -2:
                ImmersiveUtils.applyLightStyle(activity);
                break;
            default:
                break;
        }
    }

}
