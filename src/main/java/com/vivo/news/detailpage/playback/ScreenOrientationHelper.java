/*
 * Links device rotation to the activity's requested orientation and to the shared video player. A
 * sensor listener watches for portrait-to-landscape and landscape-to-portrait turns and unlocks
 * the activity to the user orientation when the player state allows it. A display listener passes
 * each new display rotation to the player. The enable and disable methods, and the register and
 * unregister methods, are meant to be used in pairs, and disabling also re-locks the orientation
 * based on playback.
 */
package com.vivo.news.detailpage.playback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.support.browser.utils.BrowserUtils;

/**
 * 屏幕旋转监听和处理
 */
public class ScreenOrientationHelper {

    private OrientationEventListener orientationListener;
    private DisplayManager.DisplayListener displayListener;
    private DisplayManager displayManager;
    private Activity activity;
    /**
     * 0 matches neither ORIENTATION_PORTRAIT nor ORIENTATION_LANDSCAPE, so the first reading after
     * start or disable never counts as a turn.
     */
    private int lastOrientation = 0;


    public ScreenOrientationHelper(Activity hostActivity) {
        this.activity = hostActivity;
        initListeners();
    }

    private void initListeners(){
        orientationListener = new OrientationEventListener(activity.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int angle) {
                if (isActivityUnavailable()) {
                    return;
                }
                int orientation = BrowserUtils.getOrientationFromAngle(angle);
                // Once the activity is unlocked to the user orientation, readings are skipped and
                // lastOrientation is left unchanged.
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER) {
                    return;
                }
                // A turn from portrait to landscape unlocks only while play is allowed and this
                // activity is the one playing.
                if (lastOrientation == Configuration.ORIENTATION_PORTRAIT && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (VideoPlayManager.getInstance().isAllowedToPlay() && VideoPlayManager.getInstance().isContextPlaying(activity)) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }
                // A turn from landscape to portrait unlocks only when the player is active but not
                // playing, and only for this activity.
                if (lastOrientation == Configuration.ORIENTATION_LANDSCAPE && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (VideoPlayManager.getInstance().isPlayerActive() && !VideoPlayManager.getInstance().isPlayerPlaying() && VideoPlayManager.getInstance().isContextPlaying(activity)) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }
                lastOrientation = orientation;
            }
        };

        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                // Reads the rotation from the activity's default display; a null WindowManager
                // skips the update.
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    int rotation = windowManager.getDefaultDisplay().getRotation();
                    VideoPlayManager.getInstance().onRotationChanged(rotation);
                }
            }
        };

        displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
    }

    /**
     * 处理屏幕方向变化
     */
    public void handleConfigurationChange(Configuration newConfig) {
        if(isActivityUnavailable()){
            return;
        }
        // Three checks run in turn, and the last one reads the player state after the first two
        // may have changed it. A value other than SCREEN_ORIENTATION_PORTRAIT with play allowed
        // starts the player and hides the keyboard. The portrait value with an active player stops
        // it. An inactive player locks the activity to portrait.
        if (newConfig.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && VideoPlayManager.getInstance().isAllowedToPlay()) {
            VideoPlayManager.getInstance().onPlayerStart();
            hideSoftInput();
        }
        if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && VideoPlayManager.getInstance().isPlayerActive()) {
            VideoPlayManager.getInstance().onPlayerStop();
        }
        if (!VideoPlayManager.getInstance().isPlayerActive()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    public void registerDisplayListener() {
        if (displayManager != null) {
            // A null handler makes the framework call the listener on the calling thread's looper.
            displayManager.registerDisplayListener(displayListener, null);
        }
    }

    public void unregisterDisplayListener() {
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(){
        if (isActivityUnavailable()) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Hides any soft keyboard attached to the decor view's window; flag 0 adds no
            // conditions.
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private boolean isActivityUnavailable() {
        // A finishing activity counts as unavailable, so callbacks during teardown do nothing.
        return activity == null || activity.isFinishing();
    }

    public void enableOrientationListener() {
        // On devices whose sensor cannot report orientation, the listener stays off and no turns
        // are seen.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void disableOrientationListener() {
        orientationListener.disable();
        // Resetting clears the baseline so that the next enable cannot act on a stale turn.
        lastOrientation = 0;
        // If this activity is playing, it locks to sensor landscape while the player is active and
        // to portrait otherwise.
        if (VideoPlayManager.getInstance().isContextPlaying(activity)) {
            if (VideoPlayManager.getInstance().isPlayerActive()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

}
