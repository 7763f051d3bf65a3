/*
 * Adds skin handling on top of BaseNavActivity. It draws the current skin background behind the
 * content, follows system night mode when settings allow, reapplies fonts posted on EventBus, and
 * passes configuration and multi-window changes to ScreenConfigManager. onCreate registers with
 * EventBus and SkinManager, and onDestroy undoes both. The background ImageView is built lazily
 * and inserted under the content on resume. ManualSkinPage pages skip night-mode following on
 * configuration changes and send no theme-change broadcast.
 */
package com.vivo.support.browser.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.utils.BrowserConfig;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.support.browser.common.ResultCallback;
import com.vivo.support.browser.font.TypefaceHolder;
import com.vivo.support.browser.utils.FontManager;
import com.vivo.support.browser.utils.ImageUtils;
import com.vivo.support.browser.utils.NavigationBarUtils;
import com.vivo.support.browser.utils.SystemNightMode;
import com.vivo.support.browser.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseSkinChangeableActivity extends BaseNavActivity implements SkinManager.SkinChangedListener {
    /**
     * True from onCreate, onStart or onResume until onPause, onStop or onDestroy clears it.
     */
    public boolean visible = false;
    private boolean destroyed;
    private boolean skinBackgroundEnabled = true;
    private ViewGroup contentView;
    private ImageView backgroundView;
    /**
     * Static, so it holds the last system night-mode state seen by any instance; applyNightMode
     * compares against it and acts only on a change.
     */
    private static boolean nightModeOn;

    @Override
    public void onSkinChanged() {
        NavigationBarUtils.applyNavigationBarDefault(this);
        applyBackground();
    }

    @Override
    public boolean isInMultiWindowMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return super.isInMultiWindowMode();
        }

        return false;
    }


    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        visible = true;
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the EventBus exception raised when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The content frame is kept as the target for font changes and as the parent of the
        // background view.
        contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);

        // Runs later from the view's queue, after onCreate returns, and passes a null
        // configuration.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ScreenConfigManager.getInstance().onConfigurationChanged(BaseSkinChangeableActivity.this, null);
            }
        });
        boolean isMain = BrowserConfig.isMainApp();
        // The first skin pass happens only in the main app and when the page does not disable
        // skins; the applyBackground call below runs in every case.
        if (!isSkinDisabled() && isMain) {
            onSkinChanged();
        }
        ScreenConfigManager.getInstance().setFullScreen(isInMultiWindowMode());
        nightModeOn = SkinManager.getInstance().isSystemNightModeSwitch();
        applyNightMode(true);
        StatusBarUtils.setStatusBarDefault(this);
        applyBackground();
        SkinManager.getInstance().addSkinChangedListener(this);
    }

    @Override
    protected void onStart() {
        visible = true;
        super.onStart();
    }

    @Override
    protected void onResume() {
        visible = true;
        super.onResume();
        // Attached on every resume, but added only once, because the view keeps its parent
        // afterwards.
        attachBackgroundView();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        visible = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        destroyed = true;
        visible = false;
        super.onDestroy();
        SkinManager.getInstance().removeSkinChangedListener(this);
    }


    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void handleFontChangeEvent(TypefaceHolder holder) {
        // Runs on the main thread, as the annotation asks, and applies the new typeface to the
        // content frame saved in onCreate.
        FontManager.getInstance().applyTypeface(contentView, holder.getTypeface());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // ScreenConfigManager gets the new configuration before the superclass posts its delayed
        // rotation update.
        ScreenConfigManager.getInstance().onConfigurationChanged(this, newConfig);
        super.onConfigurationChanged(newConfig);
        applyBackground();
        if (!(this instanceof ManualSkinPage))
            applyNightMode(false);
    }

    /**
     * SystemNightMode reports through the callback, and a non-Boolean result counts as night mode
     * off. Example: with nightModeOn false and result true, SkinManager records the change. Then,
     * unless the user switched manually or BrowserConfig turns following off, the skin switches to
     * NightMode, or the switch is deferred while skins are still installing.
     */
    private void applyNightMode(final boolean isOnCreate) {
        SystemNightMode.notifyNightModeState(isOnCreate, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                boolean nightModeOnNew = false;
                if (result instanceof Boolean) {
                    nightModeOnNew = (Boolean) result;
                }

                // Returns when nothing changed: the same state and, for ManualSkinPage pages, a
                // current skin that already matches it.
                if (nightModeOn == nightModeOnNew
                        && (!(BaseSkinChangeableActivity.this instanceof ManualSkinPage) ||
                        nightModeOnNew == "NightMode".equals(SkinManager.getInstance().getCurrentSkin()))) {
                    return;
                }
                nightModeOn = nightModeOnNew;
                SkinManager.getInstance().setSystemNightModeSwitch(nightModeOn);
                // The state is saved in SkinManager even when the skin itself is left alone here.
                if (SkinManager.getInstance().isUserChangeNightModeManual() || !BrowserConfig.isFollowSystemNightMode()) {
                    return;
                }
                if (nightModeOn) {
                    if (!"NightMode".equals(SkinManager.getInstance().getCurrentSkin())) {
                        // Skins are not installed yet, so a flag asks SkinManager to switch after
                        // preparation instead of switching now.
                        if (!SkinManager.getInstance().isInstallFinished()) {
                            SkinManager.getInstance().setNeedChangeNightModeAfterPrepare(true);
                            return;
                        }
                        SkinModeUtils.switchNightMode(false);
                        onAccuseSubmitted();
                        if (!SkinManager.getInstance().isForbidFollowingSystemNightModeNotice()) {
                            ToastUtil.showShortToast(R.string.forbid_following_system_night_mode_notice);
                            SkinManager.getInstance().setForbidFollowingSystemNightModeNotice(true);
                        }
                    }
                } else if ("NightMode".equals(SkinManager.getInstance().getCurrentSkin())) {
                    // Leaving night mode while skins are installing is skipped, with no deferred
                    // flag.
                    if (!SkinManager.getInstance().isInstallFinished()) {
                        return;
                    }
                    // Restores the skin that SkinManager saved as the night-mode backup.
                    SkinModeUtils.applySkinItem(SkinManager.getInstance().getNightModeBackupItem(), false);
                    onAccuseSubmitted();
                }
            }
        });
    }

    /**
     * The broadcast stays in-process through LocalBroadcastManager; ManualSkinPage pages send
     * nothing.
     */
    private void onAccuseSubmitted() {
        if (!(this instanceof ManualSkinPage)) {
            Intent intent = new Intent("com.vivo.browser.action.changetheme");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        ScreenConfigManager.getInstance().setFullScreen(isInMultiWindowMode);
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * Bitmap skins go to the background ImageView, placed by a screen-fit matrix, and become the
     * window background too only when navigation gestures are disabled. Other drawables, or null,
     * replace the window background directly and clear the image.
     */
    public void applyBackground() {
        if ( isSkinBackgroundEnabled()) {
            Drawable drawable = SkinDrawables.getDrawable2(getBackgroundResId());
            if (drawable != null && drawable instanceof BitmapDrawable) {
                getBackgroundView().setImageMatrix( ImageUtils.getScreenFitMatrix( ((BitmapDrawable)  drawable).getBitmap()));
                // A new BitmapDrawable over the same bitmap lets the view and the window each hold
                // their own drawable instance.
                getBackgroundView().setImageDrawable(new BitmapDrawable(getResources(),   ((BitmapDrawable)  drawable).getBitmap()));
                if (NavigationBarUtils.isNavigationGestureDisabled(this)) {
                    getWindow().setBackgroundDrawable(drawable);
                } else {
                    getWindow().setBackgroundDrawable(null);
                }
            } else {
                getBackgroundView().setImageDrawable(null);
                getWindow().setBackgroundDrawable(drawable);
            }
        }
    }

    private void attachBackgroundView() {
        // Index 0 places the background under every other child of the content frame.
        if (contentView != null && isSkinBackgroundEnabled() && getBackgroundView().getParent() == null) {
            contentView.addView(backgroundView, 0);
        }
    }

    /**
     * Built on first use, filling the parent in both directions, with MATRIX scaling so the matrix
     * from applyBackground sets its placement.
     */
    protected ImageView getBackgroundView() {
        if (backgroundView == null) {
            backgroundView = new ImageView(this);
            backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            backgroundView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        return backgroundView;
    }

    /**
     * isSkinDisabled only affects the first onSkinChanged in onCreate; the background flag gates
     * both applyBackground and attaching the view.
     */
    protected boolean isSkinDisabled() {
        return false;
    }

    public boolean isSkinBackgroundEnabled() {
        return skinBackgroundEnabled;
    }

    public void setSkinBackgroundEnabled(boolean skinBackgroundEnabled) {
        this.skinBackgroundEnabled = skinBackgroundEnabled;
    }

    protected int getBackgroundResId() {
        return R.drawable.main_page_bg_gauss;
    }
}
