/*
 * Keeps the decor view's padding in step with screen rotation on devices where EarDisplayUtils
 * reports support. The default display's rotation is read on resume, 100 ms after configuration or
 * multi-window changes, on updateRotation calls, and on API 26+ when DisplayMonitor reports a
 * change to the default display. applyRotation maps the rotation to portrait or landscape and
 * records the landscape side. updatePadding then sets either zero padding or statusBarHeight on
 * one edge, based on multi-window state, a BrowserConfig flag, paddingEnabled and four overridable
 * hooks.
 */
package com.vivo.support.browser.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Surface;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.utils.BrowserConfig;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.support.browser.ui.ActivityThemeHelper;
import com.vivo.support.browser.utils.DisplayMonitor;
import com.vivo.support.browser.utils.NavigationBarUtils;

public abstract class BaseNavActivity extends AppCompatActivity {
    /**
     * Created only on API 26+ and null otherwise, which onDestroy checks.
     */
    private DisplayMonitor rotationListener;
    private boolean resumed;
    /**
     * Runs the delayed rotation updates; onDestroy drops its pending messages.
     */
    private Handler handler = new Handler();
    /**
     * Set true by ROTATION_90 and false by ROTATION_270, and left unchanged by 0 and 180; true
     * pads the left edge and false the right edge.
     */
    private boolean landscape = false;
    private boolean paddingEnabled = true;
    /**
     * Default until onCreate reads the real status bar height; it is the only non-zero padding
     * updatePadding applies.
     */
    private int statusBarHeight = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NavigationBarUtils.applyNavigationBarDefault(this);
        super.onCreate(savedInstanceState);
        statusBarHeight = ScreenUtils.getStatusBarHeight((Context) this);
        // DisplayMonitor is used only on API 26 (O) and above; older devices rely on the lifecycle
        // and configuration callbacks alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rotationListener = new DisplayMonitor(getApplicationContext());
            rotationListener.setDisplayCallback(new DisplayMonitor.DisplayCallback() {
                @Override
                public void onDisplayChanged2(int displayId) {
                    super.onDisplayChanged2(displayId);
                    // Only the default display counts; changes on other displays are ignored.
                    if (displayId == Display.DEFAULT_DISPLAY) {
                        int rotation = getWindowManager().getDefaultDisplay().getRotation();
                        onRotationUpdate(rotation);
                        applyRotation(rotation);
                    }
                }
            });
        }

        ActivityThemeHelper.getInstance().applyTheme(this);

    }

    /**
     * Lets callers refresh padding outside the lifecycle callbacks, for example after
     * setPaddingEnabled, which does not reapply padding by itself.
     */
    public void updateRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        onRotationUpdate(rotation);
        applyRotation(rotation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WindowUtils.isInMultiWindowMode(this)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    onRotationUpdate(rotation);
                    applyRotation(rotation);
                }
            }, 100);
        } else {
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            onRotationUpdate(rotation);
            applyRotation(rotation);
        }
        ActivityThemeHelper.getInstance().applyTheme(this);
        NavigationBarUtils.applyNavigationBarDefault(this);
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed rotation updates, so none touches the window after destroy.
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && rotationListener != null) {
            rotationListener.stopListening();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The rotation is read from the display 100 ms later, not from newConfig; changes in quick
        // succession each post their own update.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                onRotationUpdate(rotation);
                applyRotation(rotation);
            }
        }, 100);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                onRotationUpdate(rotation);
                applyRotation(rotation);
            }
        }, 100);
    }

    /**
     * Only stores the flag; padding changes at the next rotation update or updateRotation call.
     */
    public void setPaddingEnabled(boolean enabled) {
        paddingEnabled = enabled;
    }

    /**
     * Example on a supported device with default hooks, outside multi-window: ROTATION_90 sets
     * landscape true and calls updatePadding(false), which pads the left edge by statusBarHeight;
     * ROTATION_270 pads the right edge instead. Values outside the four cases do nothing.
     */
    private void applyRotation(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                updatePadding(true);
                LogUtils2.info("BaseNavActivity", "onDisplayChanged: ROTATION_0 ");
                break;
            case Surface.ROTATION_90:
                landscape = true;
                updatePadding(false);
                LogUtils2.info("BaseNavActivity", "onDisplayChanged: ROTATION_90 ");
                break;
            case Surface.ROTATION_180:
                updatePadding(true);
                LogUtils2.info("BaseNavActivity", "onDisplayChanged: ROTATION_180 ");
                break;
            case Surface.ROTATION_270:
                landscape = false;
                updatePadding(false);
                LogUtils2.info("BaseNavActivity", "onDisplayChanged: ROTATION_2700 ");
                break;
        }
    }

    /**
     * Pads the whole decor view, which shifts all content inward, and logs the values with the
     * activity's class name.
     */
    private void setWindowPadding(int left, int top, int right, int bottom) {
        LogUtils2.info("BaseNavActivity", "setWindowPadding: left=" + left + " top=" + top + " right=" + right + " bottom=" + bottom + "  activity=" + this.getClass().getSimpleName());
        getWindow().getDecorView().setPadding(left, top, right, bottom);
    }

    public void updatePadding(boolean portrait) {
        // Without support from EarDisplayUtils, nothing is set and the decor view keeps its
        // current padding.
        if (!EarDisplayUtils.isEarDisplaySupported()) return;

        // In multi-window mode, only a portrait window at the edge (per WindowUtils) with
        // hasTopPaddingFullScreen true gets top padding; every other case gets zero.
        if (WindowUtils.isInMultiWindowMode(this)) {
            if (portrait) {
                if (WindowUtils.isActivityAtEdge(this, portrait)) {
                    if (hasTopPaddingFullScreen()) {
                        setWindowPadding(0, statusBarHeight, 0, 0);
                    } else {
                        setWindowPadding(0, 0, 0, 0);
                    }
                } else {
                    setWindowPadding(0, 0, 0, 0);
                }
            } else {
                setWindowPadding(0, 0, 0, 0);
            }
        } else {
            // Full window without the top-padding layout: landscape pads one side if
            // paddingEnabled and hasSidePaddingDefault are true; portrait is always zero.
            if (!BrowserConfig.usesTopPaddingLayout()) {
                if (!portrait) {
                    if (!paddingEnabled) {
                        setWindowPadding(0, 0, 0, 0);
                        return;
                    }
                    if (hasSidePaddingDefault()) {
                        if (landscape) {
                            setWindowPadding(statusBarHeight, 0, 0, 0);
                        } else {
                            setWindowPadding(0, 0, statusBarHeight, 0);
                        }
                    } else {
                        setWindowPadding(0, 0, 0, 0);
                    }
                } else {
                    setWindowPadding(0, 0, 0, 0);
                }
            } else {
                // Full window with the top-padding layout: landscape follows
                // hasSidePaddingMultiWindow, and portrait gets top padding when
                // hasTopPaddingMultiWindow is true.
                if (!portrait) {
                    if (!paddingEnabled) {
                        setWindowPadding(0, 0, 0, 0);
                        return;
                    }
                    if (hasSidePaddingMultiWindow()) {
                        if (landscape) {
                            setWindowPadding(statusBarHeight, 0, 0, 0);
                        } else {
                            setWindowPadding(0, 0, statusBarHeight, 0);
                        }
                    } else {
                        setWindowPadding(0, 0, 0, 0);
                    }
                } else if (hasTopPaddingMultiWindow()) {
                    setWindowPadding(0, statusBarHeight, 0, 0);
                } else {
                    setWindowPadding(0, 0, 0, 0);
                }
            }
        }
    }

    private void onRotationUpdate(int rotation) {

    }

    /**
     * Subclasses override these hooks to choose padding; the defaults give side padding in
     * landscape and no top padding.
     */
    protected boolean hasSidePaddingDefault() {
        return true;
    }

    protected boolean hasSidePaddingMultiWindow() {
        return true;
    }

    protected boolean hasTopPaddingMultiWindow() {
        return false;
    }

    protected boolean hasTopPaddingFullScreen() {
        return false;
    }

    /**
     * Shows or hides the navigation bar, as a video leaving or entering full screen needs.
     */
    public void setNavBarVisible(boolean visible) {
        // Hiding adds IMMERSIVE_STICKY, so a swipe shows the bar only for a moment; showing clears
        // both flags and keeps all the others.
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (visible) {
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
