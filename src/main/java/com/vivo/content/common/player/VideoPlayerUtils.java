/*
 * Static helpers for the video player. They classify a VideoData as network, local or other,
 * enforce the UI thread and read the display rotation. They also request sensor landscape or
 * portrait with the fullscreen window flag, and pad a container view around the navigation bar or
 * status bar. switchOrientation ties these together: it reads the rotation, requests the opposite
 * orientation and then recomputes padding. getActivity unwraps ContextWrapper chains, so each
 * helper here can be given a wrapped context.
 */
package com.vivo.content.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.base.utils.ScreenFoldUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.player.localitem.LocalVideoModel;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.support.browser.ui.base.BaseNavActivity;
import com.vivo.support.browser.utils.NavigationBarUtils;

public class VideoPlayerUtils {

    /**
     * 1: 网络视频, 2: 本地视频, 3: 未定义
     */
    public static int getPlayerType(VideoData item) {
        // Null and unknown types both give 3; only null is logged.
        if (item instanceof VideoNetData) {
            return 1;
        } else if (item instanceof LocalVideoModel) {
            return 2;
        } else {
            if (item == null) {
                LogUtils2.warn("VideoPlayerUtils","current video item is null!");
            }
            return 3;
        }
    }

    public static void checkUiThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Thrown as IllegalArgumentException whenever the calling looper is not the main
            // looper.
            throw new IllegalArgumentException("This method need run in ui thread!");
        }
    }

    /**
     * 检查手机方向
     */
    public static boolean isPortrait(Activity activity) {
        // A missing activity and any unexpected rotation value both count as portrait.
        if (activity == null) {
            return true;
        }

        switch (activity.getWindowManager()
                .getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return true;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return false;
            default:
                return true;
        }
    }

    /**
     * 切换播放器的方向
     */
    public static void switchOrientation(Context context, View padding) {
        boolean isPortrait = isPortrait(VideoPlayerUtils.getActivity(context));
        LogUtils2.error("VideoPlayerUtils", "VideoPlayer switchOrientation    portrait = " + isPortrait);
        if (isPortrait) {
            VideoPlayerUtils.setLandscape(context,false);
        } else {
            VideoPlayerUtils.setPortrait(context,false);
        }
        // Padding is computed with noNavBar false, from the rotation read at this moment.
        updatePadding(context, padding,false);
    }


    /**
     * 设置为横屏模式
     */
    public static void setLandscape(Context context,boolean fullScreen) {
        Activity activity = getActivity(context);
        if(activity == null){
            return;
        }
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // landscape is passed as true, so FLAG_FULLSCREEN is set whatever fullScreen is.
        updateFullscreenFlag(activity, true, fullScreen);
        // Navigation padding is turned off only when the screen config is not in full-screen mode.
        if (activity instanceof BaseNavActivity && !ScreenConfigManager.getInstance().isFullScreen()) {
            ((BaseNavActivity) activity).setPaddingEnabled(false);
        }
    }

    /**
     * 设置为竖屏模式
     */
    public static void setPortrait(Context context,boolean fullScreen) {
        Activity activity = getActivity(context);
        if(activity == null){
            return;
        }
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // As in setLandscape, true is passed for landscape, so the flag is set here as well and
        // fullScreen has no effect.
        updateFullscreenFlag(activity, true, fullScreen);
        if (activity instanceof BaseNavActivity && !ScreenConfigManager.getInstance().isFullScreen()) {
            ((BaseNavActivity) activity).setPaddingEnabled(false);
        }
    }

    /**
     * 全屏状态栏
     */
    public static void updateFullscreenFlag(Activity activity, boolean landscape, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Clearing needs landscape false plus any one of: fullScreen, the portrait-fullscreen
        // setting off, or the ear display not to be hidden. Example: landscape false, fullScreen
        // false, setting on and shouldHideEarDisplay true take the set branch.
        if (!landscape && (fullScreen || !PlayerManager.getInstance().isAvailable() || !EarDisplayUtils.shouldHideEarDisplay(activity))) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // The flags are changed on the attributes object, so they take effect only once written
        // back here.
        window.setAttributes(params);
    }

    /**
     * 取消全屏状态栏
     */
    public static void clearFullscreenFlag(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
    }

    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Walks base contexts recursively until an Activity is found; a context that is
            // neither a wrapper nor an activity ends with null.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void updatePadding(Context context, View padding, boolean noNavBar) {
        applyPadding(context, padding, noNavBar, false);
    }

    public static void applyPadding(Context context, View padding, boolean noNavBar,
                                    boolean hideSideNavBar) {
        // Returns with no change when the view or the context is null.
        if (padding == null) {
            return;
        }
        Activity activity = getActivity(context);
        if (context == null) {
            return;
        }
        // With a navigation bar and outside multi-window mode, padding reserves the bar's space;
        // otherwise only a top status-bar inset may be applied.
        if (NavigationBarUtils.hasNavigationBar() && !WindowUtils.isInMultiWindowMode(activity)) {
            boolean landscape = !isPortrait(getActivity(context));
            Runnable hideRunnable = () -> NavigationBarUtils.hideNavigationBar(activity);
            if (!landscape) {
                int paddingBottom = NavigationBarUtils.getNavigationBarHeight();
                // When the gesture mode returns 3, no space is reserved for the bar.
                if (NavigationBarUtils.getNavigationGestureMode(context) == 3) {
                    paddingBottom = 0;
                }
                if (noNavBar) {
                    NavigationBarUtils.clearNavigationBarColor(activity);
                    // noNavBar also clears the bar color and hides the bar through a posted task
                    // rather than right away.
                    ThreadManager.getInstance().post(hideRunnable);
                }
                padding.setPadding(0, 0, 0, paddingBottom);
            } else {
                int paddingRight = NavigationBarUtils.getNavigationBarHeight();
                if (NavigationBarUtils.getNavigationGestureMode(context) == 3 || hideSideNavBar) {
                    paddingRight = 0;
                }
                int paddingLeft = 0;
                // In reverse landscape the reserved width moves to the left edge. Example: a bar
                // height of 96 at ROTATION_270 with landscape position 0 gives left 96 and right
                // 0.
                if (isReverseLandscape(activity)) {
                    paddingLeft = paddingRight;
                    paddingRight = 0;
                }
                if (noNavBar) {
                    NavigationBarUtils.clearNavigationBarColor(activity);
                    ThreadManager.getInstance().post(hideRunnable);
                }
                padding.setPadding(paddingLeft, 0, paddingRight, 0);
            }
        } else {
            // Applies to multi-window on a fold screen with the activity at the edge, on API 28 or
            // higher.
            if (WindowUtils.isInMultiWindowMode(activity) && ScreenFoldUtils.isFoldScreen(
                    context) && WindowUtils.isActivityAtEdge(activity, true) && Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                padding.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            } else {
                boolean isPortrait = isPortrait(activity);

                int paddingTop = 0;
                // A top inset is kept only on an ear-display device in full-screen config, in
                // portrait, with the activity at the edge; otherwise all padding is set to zero.
                if (EarDisplayUtils.isEarDisplaySupported() && ScreenConfigManager.getInstance().isFullScreen() && isPortrait && WindowUtils.isActivityAtEdge(activity, true)) {
                    paddingTop = StatusBarUtils.getStatusBarHeight();
                }
                padding.setPadding(0, paddingTop, 0, 0);
            }
        }
    }

    /**
     * 判断是否为逆时针横屏
     */
    public static boolean isReverseLandscape(Activity activity) {
        // Only ROTATION_270 can return true, and only when the landscape navigation position is 0;
        // the activity must not be null.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Portrait screen
                return false;
            case Surface.ROTATION_90:
                return false;
            case Surface.ROTATION_270:
                int navigationPosition = NavigationBarUtils.getNavigationLandscapePosition(activity);
                return navigationPosition == 0;
            default:
                return false;
        }
    }

    public static int getPlaybackPercent(UnitedPlayer player){
        if(player != null) {
            long duration = player.getDuration();
            long currentDuration = player.getCurrentPosition();
            // The product is taken in long before dividing, and the result truncates. Example:
            // position 50000 of 200000 gives 25, and a zero duration gives 0.
            return duration != 0 ? (int) (currentDuration * 100 / duration) : 0;
        }
        return 0;
    }



}
