/*
 * Controls the window's status bar color, icon contrast and system UI flags, and sizes views that
 * sit under the status bar. The two fully transparent colors below differ only in their RGB bits
 * (0x00FFFFFF vs 0x00000000). The status bar color read back from the window therefore serves as a
 * marker of which style was last applied. The setters compare against it before calling
 * setStatusBarColor2, and applyStatusBarStyle and getStatusBarUiFlags derive the icon flag from
 * it. From API 30 on, setStatusBarColor2 only switches icon contrast; below that it also resets
 * brightness, writes the color and reapplies the style.
 */
package com.vivo.support.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.base.utils.StatusBarHelper;

public class StatusBarUtil {

    private static int  transparentWhite  = Color.parseColor("#00ffffff");
    private static int  transparentBlack  = Color.parseColor("#00000000");
    private static int  transparentWhiteAlt = Color.parseColor("#00ffffff");

    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }

    public static void setStatusBarColor2(Context context, int color) {
        // On API 30 and above the bar color itself is not written: transparent black gives white
        // icons, any other color gives dark icons, and a non-Activity context is ignored.
        if (Build.VERSION.SDK_INT >= 30) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                boolean lightIcons = color == transparentBlack;
                setLightStatusBarIcons(activity.getWindow(), lightIcons);
            }
        } else {
            // Below API 30 the context is cast without a check, so it must be an Activity here.
            Activity activity = (Activity) context;
            // A screenBrightness of -1 means no per-window override, so the window follows system
            // brightness again; the changed attributes only take effect once they are set back on
            // the window.
            WindowManager.LayoutParams layoutParams = updateNightBrightness(activity.getWindow().getAttributes());
            if (layoutParams != null) {
                activity.getWindow().setAttributes(layoutParams);
            }
            // Window.setStatusBarColor exists only from API 21, so older devices stop after the
            // brightness reset.
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
            activity.getWindow().setStatusBarColor(color);
            applyStatusBarStyle(context);
        }
    }

    public static void setStatusBarTransparentWhite(Context context) {
        if (getStatusBarColor2(context) != transparentBlack) {
            setStatusBarColor2(context, transparentWhite);
        }
    }

    public static int getStatusBarColor2(Context context) {
        // Below API 21 this reports 0, which equals transparentBlack. setStatusBarTransparentBlack
        // therefore does nothing there, while setStatusBarWhite still calls setStatusBarColor2.
        if (Build.VERSION.SDK_INT < 21) {
            return 0;
        }
        // Unlike applyStatusBarStyle, this casts without an instanceof check, so callers must pass
        // an Activity on API 21 and above.
        Activity activity = (Activity) context;
        return activity.getWindow().getStatusBarColor();
    }

    private static WindowManager.LayoutParams updateNightBrightness(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return null;
        }
        LogUtils2.info("StatusBarUtil", "updateNightBrightnessImp(): old-screenBrightness=" + layoutParams.screenBrightness + ",new=" + -1.0f);
        layoutParams.screenBrightness = -1.0f;
        return layoutParams;
    }

    public static boolean isNightMode() {
        return StatusBarHelper.isNightMode();
    }

    public static void setStatusBarWhite(Context context) {
        if (getStatusBarColor2(context) != transparentWhite) {
            setStatusBarColor2(context, transparentWhite);
        }
    }

    public static void applyStatusBarStyle(Context context) {
        // Acts only for an Activity while StatusBarHelper reports night mode; otherwise the window
        // is left untouched.
        if (context instanceof Activity && isNightMode()) {
            Activity activity = (Activity)context;
            activity.getWindow().addFlags(Integer.MIN_VALUE);
            if (getStatusBarColor2(context) == Color.parseColor("#00ffffff")) {
                // setSystemUiVisibility replaces the whole flag set, so either branch also clears
                // layout flags set earlier, such as those from setImmersiveStatusBar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    public static int getStatusBarUiFlags(Context context) {
        // With no window to read, the light status bar flag (dark icons) is the default answer;
        // only a transparent black bar yields SYSTEM_UI_FLAG_VISIBLE, meaning no flags.
        if (!(context instanceof Activity)) {
            return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        int color =  getStatusBarColor2(context);
        if (color == Color.parseColor("#00ffffff")) {
            return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (color == transparentBlack) {
            return View.SYSTEM_UI_FLAG_VISIBLE;
        }
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    public static void setStatusBarTransparentBlack(Context context) {
        if (getStatusBarColor2(context) != transparentBlack) {
            setStatusBarColor2(context, transparentBlack);
        }
    }

    public static boolean isNightSkinEnabled() {
       return ScreenConfigManager.getInstance().isFullScreen();
    }

    public static void setupBackgroundImage(ImageView backgroundView, boolean useHdVersion,boolean
            unUseTranslucentLayer, boolean guidePageNight){
        // When unUseTranslucentLayer is true the overlay layer is plain black; otherwise it is the
        // skin's news title bar overlay color.
        boolean isDayMode = !unUseTranslucentLayer;
        // The MATRIX scale type is required for the image matrix set below to be applied at all.
        backgroundView.setScaleType(ImageView.ScaleType.MATRIX);
        Drawable backgroundColor;
        Drawable backgroundImage = null;
        if (isDayMode) {
            backgroundColor = new ColorDrawable(SkinDrawables.getColor(R.color.news_mode_webtitlebar_overlay_color));
        } else {
            backgroundColor = new ColorDrawable(Color.BLACK);
        }
        int statusBarHeight = BrowserUtils.getStatusBarHeight(SkinDrawables.getContext());
        // Only skins other than default or color get a picture background; useHdVersion picks the
        // Gaussian-blurred variant over the plain one.
        if (!SkinModeUtils.isDefaultOrColorSkin()) {
            if (useHdVersion) {
                backgroundImage = SkinDrawables.getDrawable2(R.drawable.main_page_bg_gauss);
            } else {
                backgroundImage = SkinDrawables.getDrawable2(R.drawable.main_page_bg);
            }
            if (backgroundImage instanceof BitmapDrawable) {
                // Wrapping the bitmap in a new BitmapDrawable with this view's resources gives the
                // view its own drawable instance; the screen-fit matrix is computed from that
                // bitmap.
                backgroundImage = new BitmapDrawable(backgroundView.getResources(),
                        ((BitmapDrawable) backgroundImage).getBitmap());
                Matrix screenFitMatrix = ImageUtils.getScreenFitMatrix(((BitmapDrawable) backgroundImage).getBitmap());
                backgroundView.setImageMatrix(screenFitMatrix);
            }
            // The view is limited to the status bar height, so only the top strip of the picture
            // shows; FrameLayout params assume the parent is a FrameLayout.
            backgroundView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight));
        } else {
            backgroundImage = new ColorDrawable(SkinDrawables.getColor(R.color.news_mode_webtitlebar_overlay_color));
        }

        // Layers draw in array order, so the overlay color is painted over the picture or color
        // beneath it.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundImage, backgroundColor});
        backgroundView.setImageDrawable(layerDrawable);
    }

    public static void adjustTopViewHeight(Context context, View topView) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity mPreferenceView = (Activity)context;
        boolean isEarDisplayEnabled = EarDisplayUtils.isEarDisplayEnabled(BrowserUtils.getActivity(context));
        if (topView != null) {
            if (isNightMode()) {
                // In night mode the top view takes the configured display height when the feature
                // is disabled or the ear display is enabled; every other case collapses it to
                // height 0. topView must already have layout params.
                if (!BrowserUtils.isFeatureEnabled() || isEarDisplayEnabled) {
                    int topHeight = ScreenConfigManager.getInstance().getConfiguredDisplay();
                    ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
                    layoutParams.height = topHeight;
                    topView.setLayoutParams(layoutParams);

                } else {
                    ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
                    layoutParams.height = 0;
                    topView.setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
                layoutParams.height = 0;
                topView.setLayoutParams(layoutParams);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setImmersiveStatusBar(@NonNull Window window, boolean isFeedFragment) {
        View    decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw behind the transparent bar. This
        // call replaces all earlier flags, so it must come before setLightStatusBarIcons, which
        // reads back and edits the current flags.
        int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(options);

        // Icons are white in night mode, and for picture skins except on the feed fragment;
        // otherwise they are dark.
        setLightStatusBarIcons(window, SkinModeUtils.isNightMode() ||
                (!isFeedFragment && SkinModeUtils.isPictureSkin()));
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The extra bits are ORed onto the flags just built, not replacing them.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() |
                0x80000000
                | 0x00000010);
    }

    /**
     * 修改StatusBar的字体颜色
     * @param isDark true 为夜间样式，字体为白色
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setLightStatusBarIcons(@NonNull Window window, boolean isDark) {
        View decorView = window.getDecorView();
        // True clears the light status bar flag, which gives white icons; false sets it, which
        // gives dark icons. Both branches keep the other bits by reading the current flags first.
        if (isDark) {
            int flag = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flag);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The light status bar flag only works from API 23, so on older versions a translucent
        // dark bar color keeps the white icons readable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#2e000000"));
        }
    }
}
