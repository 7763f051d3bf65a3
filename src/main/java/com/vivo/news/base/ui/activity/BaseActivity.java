/*
 * Base screen that builds a standard layout in onCreate and then runs a fixed series of hooks:
 * status bar, data, views, header, content and post-init. When any of the refresh, header,
 * nested-content or custom-layout hooks is on, a shared base layout is used, and the subclass
 * layout goes into its nested container next to a header slot and a network-error slot. Back and
 * key presses go first to visible fragments. Volume keys that no fragment takes go to a
 * VolumeController created on first use. When a subclass opts in, back-stack changes are reported
 * as pushes or pops by comparing the entry count with mLastStackCnt.
 */
package com.vivo.news.base.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.baseutils.NavigationBarUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.R;
import com.vivo.news.base.ui.fragment.BaseFragment;
import com.vivo.news.base.ui.fragment.KeyEventFragment;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.video.baselibrary.permission.PermissionRequester;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.ui.view.StatusViewHolder;
import com.vivo.video.baselibrary.ui.view.VolumeController;
import com.vivo.video.baselibrary.ui.view.impl.DefaultErrorPageView;
import com.vivo.video.baselibrary.ui.view.impl.DefaultTitleBarView;
import com.vivo.video.swipebacklayout.activity.BaseSwipeBackActivity;
import com.vivo.video.swipebacklayout.activity.helper.SwipeBackHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;

public abstract class BaseActivity extends BaseSwipeBackActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
    protected RefreshableView errorPageView;
    protected View contentView;
    protected FrameLayout nestedContentLayout;
    protected FrameLayout headerLayout;
    protected FrameLayout networkErrorLayout;
    protected StatusViewHolder titleBar;
    protected FragmentActivity activity;
    protected VolumeController volumeKeyHandler;
    protected StatusBarView statusBarView;
    /**
     * Back-stack entry count seen at the last reported change. It starts at 0 and is only updated
     * inside onBackStackChanged.
     */
    private int mLastStackCnt;

    static {
        // On devices below API 21, AppCompat must be told to load vector drawables from resources.
        // This is set once per process when the class loads.
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    protected boolean hasHeader() {
        // createHeaderView is called here and again in initHeader, and the view attached there
        // comes from the later call, not from the one tested here.
        return this.getHeaderTitleRes() != 0 || this.createHeaderView() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted to the decor view's queue, so the screen config update runs after onCreate has
        // returned and the content view is in place. A null config is passed because this is not a
        // real change event.
        this.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ScreenConfigManager.getInstance().onConfigurationChanged(BaseActivity.this, null);
            }
        });
        this.activity = this;
        // The listener is added only when the subclass opts in. onBackStackChanged checks the same
        // flag again.
        if (this.isBackStackListenerEnabled()) {
            this.getSupportFragmentManager().addOnBackStackChangedListener(this);
        }

        // The order matters. The content view must be inflated and set before the status bar,
        // header and content steps, because they look up views inside it. onInitData runs before
        // onInitViews, and the header is built before the content.
        this.inflateContentView();
        this.setContentView(this.contentView);
        this.initStatusBar();
        this.applyStatusBarStyle();
        this.onInitData(savedInstanceState);
        this.onInitViews();
        this.initHeader();
        this.initContent();
        this.onPostInit();
        // Sets the swipe-back factor to 0.3 only when the swipe-back base class provides a layout.
        if (this.getSwipeBackLayout() != null) {
            this.getSwipeBackLayout().setSwipeBackFactor(0.3F);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // ScreenConfigManager gets the new configuration before the framework handles it.
        ScreenConfigManager.getInstance().onConfigurationChanged(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @CallSuper
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also forwarded to PermissionRequester, so requests made through it get their
        // callbacks.
        PermissionRequester.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    private void initStatusBar() {
        // The view exists only when the inflated layout has this id, which is normally the base
        // layout. Light status bar and white navigation bar are applied only when hasStatusBar is
        // true.
        this.statusBarView = (StatusBarView)this.findViewById(R.id.lib_status_bar);
        if (this.statusBarView != null) {
            if (this.hasStatusBar()) {
                this.statusBarView.setVisibility(0);
                StatusBarUtils.setStatusBarLight(this);
                NavigationBarUtils.setNavigationBarWhite(this);
            }
        }
    }

    protected void applyStatusBarStyle() {
        // Screens without a status bar view get a transparent system status bar instead.
        if (!this.hasStatusBar()) {
            StatusBarUtils.setTransparentStatusBar(this, true);
        }
    }

    protected void inflateContentView() {
        // With every hook false, the subclass layout is inflated directly. If hasHeader or
        // canRefresh is true, the base layout replaces it and the subclass layout is inflated
        // later into the nested container. Inflating with a null parent means the root's layout_
        // attributes are not applied.
        int layoutId = this.getLayoutId();
        if (this.hasContentView()) {
            layoutId = R.layout.lib_activity_base;
        }

        this.contentView = LayoutInflater.from(this).inflate(layoutId, null);
    }

    protected void onInitViews() {
    }

    @Override
    public final boolean isSwipeBackAllowed() {
        // Swipe-back is allowed only for screens with nested content on a device where the helper
        // reports support. The method is final so subclasses cannot change this.
        return this.hasNestedContent() && SwipeBackHelper.isSwipeBackSupported();
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        // Uses the same condition as isSwipeBackAllowed, so allowed and enabled always agree.
        return this.hasNestedContent() && SwipeBackHelper.isSwipeBackSupported();
    }

    @CallSuper
    protected void initHeader() {
        if (this.hasHeader()) {
            // A DefaultTitleBarView is used when no custom header is supplied. The header
            // container is cleared before attaching, so running this again does not stack headers.
            this.titleBar = this.createHeaderView() == null ? new DefaultTitleBarView(this) : this.createHeaderView();
            this.headerLayout = (FrameLayout)this.findViewById(R.id.lib_layout_header);
            this.headerLayout.setVisibility(0);
            this.headerLayout.removeAllViews();
            if (this.titleBar != null) {
                this.titleBar.attachTo(this.headerLayout);
            }

            View startView = this.titleBar == null ? null : this.titleBar.getStartView();
            TextView titleView = this.titleBar == null ? null : this.titleBar.getTitleView();
            View endView = this.titleBar == null ? null : this.titleBar.getEndView();
            // Start and end views forward their clicks to the overridable header hooks, and are
            // skipped if the title bar does not provide them.
            if (startView != null) {
                startView.setOnClickListener((View v) -> {
                    this.onHeaderLeftClick();
                });
            }

            if (endView != null) {
                endView.setOnClickListener((View v) -> {
                    this.onHeaderRightClick();
                });
            }

            // The title is set only for a non-zero resource, so a custom header with no title
            // resource keeps its own text.
            if (this.getHeaderTitleRes() != 0 && titleView != null) {
                titleView.setText(this.getHeaderTitleRes());
            }

        }
    }

    @CallSuper
    protected void initContent() {
        // onPrepareContent runs even when the base layout is not used and nothing else happens
        // here.
        this.onPrepareContent();
        if (this.hasContentView()) {
            this.nestedContentLayout = (FrameLayout)this.findViewById(R.id.lib_nested_content);
            View nestedView = this.createNestedContentView();
            // A view from createNestedContentView replaces any existing children. Otherwise
            // getLayoutId is inflated and attached into the nested container.
            if (nestedView != null) {
                if (this.nestedContentLayout.getChildCount() > 0) {
                    this.nestedContentLayout.removeAllViews();
                }

                this.nestedContentLayout.addView(nestedView);
            } else {
                int layoutId = this.getLayoutId();
                View.inflate(this, layoutId, this.nestedContentLayout);
            }

            // The error page is built only with the base layout, because its container lives
            // there.
            this.initErrorPage();
        }
    }

    protected void ensureVolumeKeyHandler() {
        // Created once on the first volume key and reused after that.
        if (this.volumeKeyHandler == null) {
            this.volumeKeyHandler = new VolumeController(this, this.getWindow().getDecorView());
        }
    }

    private void initErrorPage() {
        // The default error page is used when the subclass supplies none. Its refresh callback
        // reaches onRefresh only while canRefresh still returns true.
        this.errorPageView = this.createErrorPageView() == null ? new DefaultErrorPageView(this) : this.createErrorPageView();
        this.networkErrorLayout = (FrameLayout)this.findViewById(R.id.lib_layout_network_error);
        this.networkErrorLayout.removeAllViews();
        if (this.errorPageView != null) {
            this.networkErrorLayout.addView(this.errorPageView.getView());
            this.errorPageView.setOnRefreshListener(() -> {
                if (this.canRefresh()) {
                    this.onRefresh();
                }

            });
        }

    }

    @Override
    public void onClick(View v) {
    }

    protected RefreshableView createErrorPageView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The activity's normal back handling runs only when no fragment consumed the press.
        if (!this.handleBackInFragments()) {
            super.onBackPressed();
        }

    }

    protected boolean handleBackInFragments() {
        // Walks fragments in the order the support manager lists them. It returns true at the
        // first visible fragment, with its user-visible hint set, that reports handled, and false
        // if none does.
        Iterator<Fragment> iterator = this.getSupportFragmentManager().getFragments().iterator();

        while(true) {
            Fragment fragment;
            boolean isNewsFragment;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                fragment = iterator.next();
                isNewsFragment = fragment instanceof BaseFragment;
            } while(!isNewsFragment && !(fragment instanceof com.vivo.video.baselibrary.ui.fragment.BaseFragment) && !(fragment instanceof KeyEventFragment));

            if (fragment.isVisible() && fragment.getUserVisibleHint()) {
                boolean handled;
                if (isNewsFragment) {
                    handled = ((BaseFragment)fragment).isSwipeBackEnabled();
                } else if (fragment instanceof com.vivo.video.baselibrary.ui.fragment.BaseFragment) {
                    handled = ((com.vivo.video.baselibrary.ui.fragment.BaseFragment)fragment).handleBackPressed();
                } else {
                    handled = ((KeyEventFragment)fragment).onBackPressed();
                }

                if (handled) {
                    return true;
                }
            }
        }
    }

    /**
     * Runs the activity's default back handling without offering the press to fragments first.
     */
    protected void superOnBackPressed() {
        super.onBackPressed();
    }

    protected void showNetworkError(int errorType) {
        // Only when canRefresh is true, which also forces the base layout and the error page, so
        // both containers exist here. The error container is shown (0) and the content is hidden
        // (8).
        if (this.canRefresh()) {
            this.networkErrorLayout.setVisibility(0);
            this.nestedContentLayout.setVisibility(8);
            this.errorPageView.setRefreshState(errorType);
        }
    }

    private boolean hasContentView() {
        // If any of these is true, inflateContentView picks the base layout and initContent fills
        // its slots.
        return this.canRefresh() || this.hasHeader() || this.hasNestedContent() || this.hasCustomLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Visible KeyEventFragments get the key first. Volume keys (24 up, 25 down) return true,
        // so they never reach super.onKeyDown. All other keys go to the default handling.
        if (this.dispatchKeyToFragments(keyCode, event)) {
            return true;
        } else if (keyCode == 25) {
            // 音量减键
            this.ensureVolumeKeyHandler();
            // ensureVolumeKeyHandler always assigns the handler, so this check only guards the
            // call.
            if (this.volumeKeyHandler != null) {
                this.volumeKeyHandler.decreaseVolume();
            }

            return true;
        } else if (keyCode == 24) {
            // 音量加键
            this.ensureVolumeKeyHandler();
            if (this.volumeKeyHandler != null) {
                this.volumeKeyHandler.increaseVolume();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected boolean dispatchKeyToFragments(int keyCode, KeyEvent event) {
        // Only KeyEventFragments that are visible and have their user-visible hint set are offered
        // the key. The first one whose onKeyDown returns true ends the search with true.
        Iterator<Fragment> iterator = this.getSupportFragmentManager().getFragments().iterator();

        Fragment fragment;
        do {
            do {
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        fragment = iterator.next();
                    } while(!(fragment instanceof KeyEventFragment));
                } while(!fragment.isVisible());
            } while(!fragment.getUserVisibleHint());
        } while(!((KeyEventFragment)fragment).onKeyDown(keyCode, event));

        return true;
    }

    @Override
    public void onBackStackChanged() {
        // Logs and ignores the call when back-stack tracking is off. The listener is only added
        // when tracking is on.
        if (!this.isBackStackListenerEnabled()) {
            HotNewsLog.logError("BaseActivity", "not allow to custom onBackStackChanged()." + this);
        } else {
            // Worked example: last count 0 and now 1 gives onBackStackPushed(1). Last 2 and now 1
            // gives onBackStackPopped(1). An equal count returns without any callback.
            int stackCntTemp = this.getSupportFragmentManager().getBackStackEntryCount();
            if (stackCntTemp == this.mLastStackCnt) {
                return;
            }

            HotNewsLog.logError("BaseActivity", "onBackStackChanged start.mLastStackCnt:" + this.mLastStackCnt + ", stackCntTemp:" + stackCntTemp);
            // While the last count is 0, any change is treated as a push.
            if (this.mLastStackCnt != 0 && this.mLastStackCnt >= stackCntTemp) {
                if (this.mLastStackCnt > stackCntTemp) {
                    this.mLastStackCnt = stackCntTemp;
                    this.onBackStackPopped(this.mLastStackCnt);
                } else {
                    HotNewsLog.logError("BaseActivity", "unknow error.mLastStackCnt:" + this.mLastStackCnt + ", stackCntTemp:" + stackCntTemp);
                }
            } else {
                this.mLastStackCnt = stackCntTemp;
                this.onBackStackPushed(this.mLastStackCnt);
            }
        }

    }

    /**
     * Receives the back-stack entry count after the pop.
     */
    protected void onBackStackPopped(int backStackCnt) {
    }

    /**
     * Receives the back-stack entry count after the push.
     */
    protected void onBackStackPushed(int backStackCnt) {
    }

    protected boolean isBackStackListenerEnabled() {
        return false;
    }

    protected boolean hasNestedContent() {
        return false;
    }

    /**
     * Returns the whole screen layout when the base layout is not used. Otherwise it is the inner
     * layout placed into the nested container, unless createNestedContentView returns a view.
     */
    protected abstract int getLayoutId();

    protected void onInitData(Bundle savedInstanceState) {
    }

    protected void onPrepareContent() {
    }

    protected void onPostInit() {
    }

    protected void onRefresh() {
    }

    /**
     * Gates the base layout choice, showNetworkError and the refresh callback.
     */
    protected boolean canRefresh() {
        return false;
    }

    protected boolean hasStatusBar() {
        return false;
    }

    protected StatusViewHolder createHeaderView() {
        return null;
    }

    @StringRes
    protected int getHeaderTitleRes() {
        return 0;
    }

    protected View createNestedContentView() {
        return null;
    }

    public boolean isEventBusRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void registerEventBus(Object subscriber) {
        // Registers only if not already registered, since EventBus throws when a subscriber is
        // registered twice.
        if (!this.isEventBusRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }

    }

    public void unregisterEventBus(Object subscriber) {
        if (this.isEventBusRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }

    }

    public boolean isSwipeBackFinished() {
        // False when there is no swipe-back layout. Otherwise it reads the layout's swipeFinished
        // flag.
        return this.getSwipeBackLayout() != null && this.getSwipeBackLayout().swipeFinished;
    }

    protected boolean hasCustomLayout() {
        return false;
    }

    protected void onHeaderLeftClick() {
    }

    protected void onHeaderRightClick() {
    }
}
