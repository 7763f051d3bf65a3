/*
 * Base activity that builds its window from one of two layouts and then runs a fixed chain of
 * overridable hooks. onCreate inflates the wrapper lib_activity_base when an error page, header or
 * swipe-back is wanted, and the subclass layout alone otherwise. It then sets that view as content
 * and, in order, configures the status bar, restores state, reads the intent, builds header and
 * content, and loads data. showErrorPage and showContent swap the error and content containers,
 * back presses go first to visible BaseFragment instances, volume keys drive a lazily created
 * VolumeController, and back-stack size changes become add or remove callbacks when enabled.
 */
package com.vivo.video.baselibrary.ui.activity;

import android.content.Intent;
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

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.permission.PermissionRequester;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.ui.view.StatusViewHolder;
import com.vivo.video.baselibrary.ui.view.VolumeController;
import com.vivo.video.baselibrary.ui.view.impl.DefaultErrorPageView;
import com.vivo.video.baselibrary.ui.view.impl.DefaultTitleBarView;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.LogMessageUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.swipebacklayout.activity.BaseSwipeBackActivity;
import com.vivo.video.swipebacklayout.activity.support.SwipeBackSupport;

import java.util.List;

public abstract class BaseActivity extends BaseSwipeBackActivity implements
        FragmentManager.OnBackStackChangedListener,
        View.OnClickListener {

    static {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    /**
     * Set to this in onCreate, so subclasses have a FragmentActivity reference.
     */
    protected FragmentActivity activity;
    protected StatusBarView statusBarView;
    protected View rootView;
    protected StatusViewHolder headerView;
    protected FrameLayout headerContainer;

    protected FrameLayout contentContainer;
    protected RefreshableView errorPageView;
    protected FrameLayout errorContainer;
    protected VolumeController progressView;

    /**
     * Back-stack size seen at the last handled change; it starts at 0 and only onBackStackChanged
     * updates it.
     */
    private int lastBackStackCount;

    protected void onErrorRefresh() {
        Logger.trace(this + " ,onErrorRefresh  begin");
    }

    protected abstract int getLayoutId();

    protected RefreshableView createErrorPageView() {
        return null;
    }

    protected boolean supportsSwipeBack() {
        return false;
    }

    protected boolean usesCustomStatusBar() {
        return false;
    }

    protected boolean isErrorPageEnabled() {
        return false;
    }

    /**
     * True when a title string resource or a custom header is given; createHeaderView() is called
     * here only to test for null and is called again in initHeaderView, so an override should
     * return a usable view on every call.
     */
    protected boolean hasHeaderView() {
        return getHeaderTitleRes() != 0 || createHeaderView() != null;
    }

    protected StatusViewHolder createHeaderView() {
        return null;
    }

    @StringRes
    protected int getHeaderTitleRes() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.trace(this + " ,onCreate begin");
        // The font factory is installed first, ahead of super.onCreate and inflateView, so it is
        // in place before this activity inflates anything.
        FontTextUtil.applyFontFactory(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // Registration depends on isBackStackListenerEnabled() at this moment; it is off by
        // default, so only subclasses that return true get onBackStackChanged calls.
        if (isBackStackListenerEnabled()) {
            getSupportFragmentManager().addOnBackStackChangedListener(this);
        }
        inflateView();
        // rootView must be the content view before initStatusBar, initHeaderView and
        // initContentView, whose findViewById calls search the window.
        setContentView(rootView);
        initStatusBar();
        setStatusBar();
        // Runs after the views exist but before the intent is parsed and data is loaded.
        restoreViewState(savedInstanceState);
        parseIntentData();
        initHeaderView();
        initContentView();
        initData();
        LogMessageUtils.logMessage("00046|051",getClass().getName(),2);
    }

    protected void restoreViewState(Bundle savedInstanceState) {

    }

    @Override
    @CallSuper
    protected void onNewIntent(Intent intent) {
        Logger.trace(this + " ,onNewIntent  begin");
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        Logger.trace(this + " ,onPause  begin");
        super.onPause();
    }

    /**
     * Activity销毁方法
     */
    @Override
    protected void onDestroy() {
        Logger.trace(this + " ,onDestroy  begin");
        super.onDestroy();
        // progressView only exists after a volume key was handled, so it may still be null here.
        if (progressView != null) {
            progressView.removePendingDismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.trace(this + " ,onRequestPermissionsResult  begin");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the framework callback, the result is forwarded to PermissionRequester with this
        // activity as the source.
        PermissionRequester.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 获取与启动该Activity的Intent相关的数据
     */
    protected void parseIntentData() {
        Logger.trace(this + " ,getIntentData  begin");
    }

    private void initStatusBar() {
        Logger.trace(this + " ,initStatusBar  begin");
        statusBarView = (StatusBarView) findViewById(R.id.lib_status_bar);
        // The status bar view is optional; layouts without lib_status_bar skip all of this.
        if (statusBarView == null) {
            return;
        }
        // Shown and styled only for a custom status bar; setStatusBar covers the opposite case.
        if (usesCustomStatusBar()) {
            statusBarView.setVisibility(View.VISIBLE);
            StatusBarUtils.setStatusBarDefault(this);
            ImmersiveUtils.apply(this);
        }
    }

    /**
     * 设置滑动返回的参与因子
     */
    protected void applySwipeBackFactor(float factor) {
        // Without a swipe-back layout this method does nothing.
        if (getSwipeBackLayout() == null) return;
        getSwipeBackLayout().setSwipeBackFactor(factor);
    }

    protected void setStatusBar() {
        // Nothing changes when HostApp.isKaixinkan() is true; otherwise only pages without a
        // custom status bar get transparent flags, complementing initStatusBar.
        if (HostApp.isKaixinkan()) return;

        Logger.trace(this + " ,setStatusBar  begin");
        if (!usesCustomStatusBar()) {
            StatusBarUtils.setTransparentStatusBarFlags(this, true);
        }
    }

    protected void inflateView() {
        Logger.trace(this + " ,inflateView  begin");
        int layoutId = getLayoutId();
        int res;
        // Example: isErrorPageEnabled() true gives rootView = lib_activity_base, and getLayoutId()
        // is inflated later into lib_nested_content by initContentView; with no error page, header
        // or swipe-back, the subclass layout is the root itself.
        if (isContentLayoutNeeded()) {
            res = R.layout.lib_activity_base;
        } else {
            res = layoutId;
        }
        // With a null parent, the layout_* attributes on the inflated layout's root element are
        // not applied.
        rootView = LayoutInflater.from(this).inflate(res, null);
    }

    /**
     * Both swipe-back queries are final and share one expression, so subclasses opt in only
     * through supportsSwipeBack(), and the result stays false while SwipeBackSupport.isSupported()
     * is false.
     */
    @Override
    public final boolean isSwipeBackEnabled() {
        return supportsSwipeBack() && SwipeBackSupport.isSupported();
    }

    @Override
    public final boolean isSwipeBackAllowed() {
        return supportsSwipeBack() && SwipeBackSupport.isSupported();
    }

    @CallSuper
    protected void initHeaderView() {
        Logger.trace(this + " ,initHeaderView  begin");
        // hasHeaderView() true implies isContentLayoutNeeded(), so rootView came from
        // lib_activity_base and the lookup below expects lib_layout_header there.
        if (!hasHeaderView()) return;

        // A non-null createHeaderView() wins and is called a second time to get the instance kept;
        // otherwise DefaultTitleBarView is used.
        headerView = createHeaderView() != null ? createHeaderView() : new DefaultTitleBarView(this);
        headerContainer = (FrameLayout) findViewById(R.id.lib_layout_header);
        headerContainer.setVisibility(View.VISIBLE);
        // Emptying the container first leaves only this header in it.
        headerContainer.removeAllViews();
        headerView.attachTo(headerContainer);

        View startView = headerView.getStartView();
        TextView centerView = headerView.getTitleView();
        // Start and end views are optional; their clicks route to onTitleLeftButtonClicked and
        // onTitleRightButtonClicked.
        if (startView != null) startView.setOnClickListener(v -> onTitleLeftButtonClicked());
        View endView = headerView.getEndView();
        if (endView != null) endView.setOnClickListener(v -> onTitleRightButtonClicked());
        // The title resource is applied only when one is given and the header has a title view; a
        // custom header without a resource keeps its own text.
        if (getHeaderTitleRes() != 0 && centerView != null)
            centerView.setText(getHeaderTitleRes());
    }

    @CallSuper
    protected void initContentView() {
        Logger.trace(this + " ,initContentView  begin");
        // inflateContainer() is called before the wrapper check, so it runs for every subclass.
        inflateContainer();
        if (!isContentLayoutNeeded()) return;

        contentContainer = findViewById(R.id.lib_nested_content);
        View contentView = createContentView();
        // createContentView() takes priority over getLayoutId(); the container is emptied first so
        // it holds exactly one content view, while the else branch inflates the layout and
        // attaches it straight into the container.
        if (contentView != null) {
            if (contentContainer.getChildCount() > 0)
                contentContainer.removeAllViews();
            contentContainer.addView(contentView);
        } else {
            View.inflate(this, getLayoutId(), contentContainer);
        }
        // The error page is built whenever the wrapper is used, even when isErrorPageEnabled() is
        // false; its refresh callback then does nothing.
        initErrorPage();
        if (HostApp.isNews()) {
            // For HostApp.isNews() the swipe-back factor is set to 0.3.
            applySwipeBackFactor(0.3f);
        }
    }

    protected void inflateContainer() {
        Logger.trace(this + " ,inflateContainer  begin");
    }

    protected void initProgressView() {
        Logger.trace(this + " ,initProgressView  begin");
        // Created on first use and bound to the window's decor view; later calls reuse the same
        // controller.
        if (progressView == null) {
            progressView = new VolumeController(this, getWindow().getDecorView());
        }
    }

    private void initErrorPage() {
        Logger.trace(this + " ,initErrorPage  begin");
        // Same pattern as the header: a non-null createErrorPageView() is called again for the
        // kept instance, else DefaultErrorPageView.
        errorPageView = createErrorPageView() != null ? createErrorPageView() : new DefaultErrorPageView(this);
        errorContainer = findViewById(R.id.lib_layout_network_error);
        errorContainer.removeAllViews();
        errorContainer.addView(errorPageView.getView());
        // isErrorPageEnabled() is checked when refresh is pressed, not when the page is built.
        errorPageView.setOnRefreshListener(() -> {
            if (isErrorPageEnabled())
                onErrorRefresh();
        });
    }

    protected View createContentView() {
        return null;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        Logger.trace(this + " ,initData  begin");
    }

    @Override
    public void onBackPressed() {
        Logger.trace(this + " ,onBackPressed begin");
        // Fragments get the first chance; the activity's default back handling runs only if none
        // consumed the press.
        if (!handleBackByFragment()) {
            super.onBackPressed();
        }
    }

    /**
     * Activity中的Fragment回退处理
     */
    protected boolean handleBackByFragment() {
        Logger.trace(this + " ,handleBackByFragment  begin");
        // 先处理自己也就是fragment本身的handleBackPressed
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment && fragment.isVisible() && fragment.getUserVisibleHint()) {
                if (((BaseFragment)fragment).handleBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void superOnBackPressed() {
        // Runs the default back behaviour without going through handleBackByFragment.
        super.onBackPressed();
    }

    /**
     * 头部左边按钮点击回调
     */
    protected void onTitleLeftButtonClicked() {
        Logger.trace(this + " ,onTitleLeftButtonClicked begin");
    }

    /**
     * 头部右边按钮点击回调
     */
    protected void onTitleRightButtonClicked() {
        Logger.trace(this + " ,onTitleRightButtonClicked  begin");
    }

    /**
     * 显示网络失败页面
     */
    protected void showErrorPage(int state) {
        Logger.trace(this + " ,showErrorPage  begin");
        // isErrorPageEnabled() true implies isContentLayoutNeeded(), so errorContainer,
        // contentContainer and errorPageView were set in initContentView; pages without the
        // wrapper stop here before touching them.
        if (!isErrorPageEnabled()) return;

        errorContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        // state is passed unchanged to the error view.
        errorPageView.setRefreshState(state);
    }

    protected void showContent() {
        Logger.trace(this + " ,showContent  begin");
        // Reverses showErrorPage under the same guard.
        if (!isErrorPageEnabled()) return;

        errorContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    private boolean isContentLayoutNeeded() {
        // Any one of error page, header or swipe-back makes onCreate use the wrapper layout.
        return isErrorPageEnabled() || hasHeaderView() || supportsSwipeBack();
    }

    /**
     * 监听Back栈改变
     */
    @Override
    public void onBackStackChanged() {
        Logger.trace(this + " ,  onBackStackChanged  begin");
        // Without the opt-in, nothing is tracked even if this method is called.
        if (!isBackStackListenerEnabled()) {
            Logger.error("BaseActivity", "not allow to custom onBackStackChanged()." + this);
            return;
        }
        int stackCntTemp = getSupportFragmentManager().getBackStackEntryCount();//获取当前Back栈数量
        // Unchanged counts are ignored. Example: last 1, now 3 gives lastBackStackCount 3 and
        // onFragmentStackAdd(3); a later 3 to 2 gives onFragmentStackRemove(2).
        if (stackCntTemp == lastBackStackCount) {
            return;
        }
        Logger.error("BaseActivity", "onBackStackChanged start."
                + "mLastStackCnt:" + lastBackStackCount + " , stackCntTemp:" + stackCntTemp);
        if (lastBackStackCount == 0 || lastBackStackCount < stackCntTemp) {//以前是0个，或者大于添加
            lastBackStackCount = stackCntTemp;
            onFragmentStackAdd(lastBackStackCount);
        } else {
            if (lastBackStackCount > stackCntTemp) {//删除
                lastBackStackCount = stackCntTemp;
                onFragmentStackRemove(lastBackStackCount);
            } else {//其他情况
                Logger.error("BaseActivity", "unknow error."
                        + "mLastStackCnt:" + lastBackStackCount + " , stackCntTemp:" + stackCntTemp);
            }
        }
    }

    /**
     * Fragment 栈移除
     */
    protected void onFragmentStackRemove(int stackCnt) {
        Logger.trace(this + " ,onFragmentStackRemove  begin");
    }

    /**
     * Fragment 栈中添加
     */
    protected void onFragmentStackAdd(int stackCnt) {
        Logger.trace(this + " ,onFragmentStackAdd  begin");
    }

    /**
     * If you set true, you should implement onFragmentStackRemove() or onFragmentStackAdd() best.
     * To ensure accuracy,the method onBackStackChanged() will be okay.
     */
    protected boolean isBackStackListenerEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.trace(this + " ,onKeyDown  begin");
        // Volume keys are consumed: the controller is created on demand and adjusted, and
        // returning true keeps the key from super.onKeyDown, while every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            initProgressView();
            if (progressView != null) {
                progressView.decreaseVolume();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            initProgressView();
            if (progressView != null) {
                progressView.increaseVolume();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
