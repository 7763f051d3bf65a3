package com.vivo.video.baselibrary.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.video.baselibrary.GlobalContext;

/**
 * Immersive (edge-to-edge) pages: the content is laid out under a transparent status bar, whose
 * icons are drawn dark (light style) or light (dark style). An activity is in the mode while its
 * window's flags lay its content out under the bar, whoever set them.
 */
public class ImmersiveUtils {

    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private static volatile boolean sLastImmersive;

    // ---- entering and leaving ----

    public static void applyImmersive(Activity activity) {
        setImmersiveMode(activity, true);
    }

    public static void apply(Activity activity) {
        applyImmersive(activity);
    }

    public static void enableImmersive(Activity activity) {
        applyImmersive(activity);
    }

    public static void enterImmersive(Activity activity) {
        applyImmersive(activity);
    }

    public static void setupImmersive(Activity activity) {
        applyImmersive(activity);
    }

    public static void setImmersive(Activity activity) {
        applyImmersive(activity);
    }

    /** Applies the activity's current mode again (after a configuration or window change). */
    public static void update(Activity activity) {
        setImmersiveMode(activity, isImmersive(activity));
    }

    public static void clearImmersive(Activity activity) {
        setImmersiveMode(activity, false);
    }

    public static void exitImmersive(Activity activity) {
        clearImmersive(activity);
    }

    public static void reset(Activity activity) {
        clearImmersive(activity);
    }

    public static void resetImmersiveMode(Activity activity) {
        clearImmersive(activity);
    }

    public static boolean isImmersive(Activity activity) {
        return activity != null && (activity.getWindow().getDecorView().getSystemUiVisibility() & LAYOUT_FLAGS) == LAYOUT_FLAGS;
    }

    public static boolean isImmersiveMode(Activity activity) {
        return isImmersive(activity);
    }

    /** Whether the last page that changed its mode is immersive. */
    public static boolean isImmersive() {
        return sLastImmersive;
    }

    // ---- status bar styles ----

    /** Immersive with light status bar icons (for dark content). */
    public static void applyImmersiveStyle(Activity activity) {
        applyImmersive(activity);
        setLightStatusBar(activity, false);
    }

    public static void applyDefaultStyle(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /** Dark content under the bar: light icons. */
    public static void applyDarkStyle(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /** Light content under the bar: dark icons. */
    public static void applyLightStyle(Activity activity) {
        setLightStatusBar(activity, true);
    }

    // ---- sizes ----

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getBarHeight() {
        return getStatusBarHeight();
    }

    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getNavigationBarHeight();
    }

    /** Whether the screen has a cut-out (notch) at the top. */
    public static boolean hasNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        return decor.getRootWindowInsets() != null && decor.getRootWindowInsets().getDisplayCutout() != null;
    }

    private static void setImmersiveMode(Activity activity, boolean immersive) {
        sLastImmersive = immersive;
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(flags | LAYOUT_FLAGS);
        } else {
            decor.setSystemUiVisibility(flags & ~LAYOUT_FLAGS);
        }
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static int dimen(String name) {
        Resources resources = GlobalContext.getContext().getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
