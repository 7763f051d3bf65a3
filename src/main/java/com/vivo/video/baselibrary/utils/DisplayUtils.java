package com.vivo.video.baselibrary.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;

/**
 * Display adaptation of views: night mode, orientation and screen type, and the per-view
 * adjustments that take a mode (mode 0 is the standard display and leaves the view as it is;
 * the other modes belong to special displays this app does not target).
 */
public class DisplayUtils {

    /** 1 when the system is in night mode, else 0. */
    public static int getNightMode() {
        int mode = GlobalContext.getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    /** The display mode of the app: 1 in night mode, else 0. */
    public static int getDisplayMode() {
        return getNightMode();
    }

    /** 1 portrait, 2 landscape. */
    public static int getOrientation() {
        return GlobalContext.getContext().getResources().getConfiguration().orientation;
    }

    /** 0 for a standard screen, 1 for a long (taller than 2:1) one. */
    public static int getScreenType() {
        Resources resources = GlobalContext.getContext().getResources();
        int w = resources.getDisplayMetrics().widthPixels;
        int h = resources.getDisplayMetrics().heightPixels;
        return Math.max(w, h) > 2 * Math.min(w, h) ? 1 : 0;
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Tints an icon for the status bar style: 1 dark icons, otherwise as drawn. */
    public static void tintIcon(ImageView icon, int statusBarMode) {
        if (icon == null) {
            return;
        }
        if (statusBarMode == 1) {
            icon.setColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN);
        } else {
            icon.clearColorFilter();
        }
    }

    public static void setNightMode(View view, int mode) {
        adjust(view, mode);
    }

    public static void setEarStatusBar(View view, int mode) {
        adjust(view, mode);
    }

    public static void applyDisplayMode(View view, int mode) {
        adjust(view, mode);
    }

    public static void applyViewStyle(View view, int mode) {
        adjust(view, mode);
    }

    public static void adjustView(View view, int mode) {
        adjust(view, mode);
    }

    public static void adjustFont(TextView view, int mode) {
        adjust(view, mode);
    }

    public static void setTextStyle(TextView view, int mode) {
        adjust(view, mode);
    }

    public static void setLayoutDirection(View view, int mode) {
        adjust(view, mode);
    }

    public static void setOffset(View view, int mode) {
        adjust(view, mode);
    }

    public static void setTopPadding(View view, int mode) {
        adjust(view, mode);
    }

    public static void setTouchExtent(View view, int mode) {
        adjust(view, mode);
    }

    public static void setViewPadding(View view, int mode) {
        adjust(view, mode);
    }

    /** Mode 0 is the standard display: nothing to change. */
    private static void adjust(View view, int mode) {
        if (view == null || mode == 0) {
            return;
        }
        view.requestLayout();
    }
}
