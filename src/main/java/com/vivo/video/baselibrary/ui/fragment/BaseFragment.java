/*
 * Base fragment that builds its view in onCreateView through a fixed sequence of hooks and adds
 * optional error and loading pages, swipe-back and back-stack tracking. The root is either the
 * subclass layout itself or the lib_fragment_base wrapper. In the wrapper case the subclass layout
 * is inflated into lib_nested_content, and ViewStubs for an error page and a loading page are
 * inflated only when first shown. Each instance listens on the host activity's support
 * FragmentManager from onAttach to onDetach and turns back-stack size changes into add or remove
 * callbacks. BaseActivity's back handling asks visible instances through handleBackPressed, and
 * lifecycle points are reported to MonitorUtils.
 */
package com.vivo.video.baselibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.monitor.MonitorUtils;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.utils.AnimUtils;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.LogMessageUtils;
import com.vivo.video.swipebacklayout.fragment.SwipeBackFragment;
import com.vivo.video.swipebacklayout.fragment.SwipeBackLayoutForFg;
import com.vivo.video.swipebacklayout.fragment.SwipeBackListenerHelper;

/**
 * 抽象基类Fragment,提供了框架最基础的功能,不涉及具体业务层面
 */
public abstract class BaseFragment extends SwipeBackFragment
        implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, RefreshableView.OnRefreshListener, SwipeBackLayoutForFg.OnSwipeListener {

    /**
     * The stubs are set by initContentView only when usesBaseLayout() is true; errorPageView and
     * refreshView stay null until their stub is first inflated.
     */
    protected ViewStub errorStub;
    protected RefreshableView errorPageView;
    protected ViewStub refreshStub;
    protected View refreshView;
    /**
     * Set only in the wrapper case, like the stubs; showErrorPage, showRefreshPage and
     * onFinishLoad toggle it.
     */
    private FrameLayout contentContainer;

    /**
     * Assigned in onCreateView; findView and everything that uses it need it non-null.
     */
    protected View rootView = null;
    protected View placeholderView = null;

    // 是否已经 create 调用完成
    private boolean created;
    /**
     * Anything queued on this handler is dropped in onDestroyView.
     */
    protected Handler handler = new Handler();
    /**
     * Reset at the start of every onCreateView and used for the build-cost log.
     */
    public long createViewTime = 0;
    /**
     * Per-instance count that starts at 0, is updated only in onBackStackChanged and is exposed by
     * getLastBackStackCount.
     */
    private int lastBackStackCount;
    private boolean stateSaved = false;//onSaveInstanceState后置为true，onResume后复位
    private boolean pendingFlag = false;

    @Override
    public void onClick(View v) {

    }

    // 用来支持新老框架
    protected boolean usesBaseLayout() {
        return false;
    }

    protected void onErrorRefresh() {
        Logger.trace(this + " ,onErrorRefresh  begin");
    }

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.trace(this + " ,onCreate  begin");
        super.onCreate(savedInstanceState);
        created = true;
        // Reports level 1 here; setUserVisibleHint reports 2 on becoming visible and onDestroy
        // reports 3.
        LogMessageUtils.logMessage("00046|051",getClass().getName(),1);
        MonitorUtils.reportFragmentStack(this, 1, this.toString());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.trace(this + " ,onCreateView  begin");

        // Timing covers intent parsing, inflation, the init hooks and restoreView, up to
        // setEdgeLevel.
        createViewTime = System.currentTimeMillis();
        Logger.debug("BaseFragment","init onCreateView");
        // Runs before inflation, so anything it reads is available to getLayoutId and the later
        // hooks.
        parseIntentData();
        if (usesBaseLayout()) {
            rootView = inflater.inflate(R.layout.lib_fragment_base, container, false);
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // initContentView needs rootView for findView, initData runs on the built views, and
        // restoreView runs last with the saved state.
        initContentView();
        initData();
        restoreView(savedInstanceState);
        setEdgeLevel(SwipeBackLayoutForFg.EdgeLevel.MAX);
        long costTime = System.currentTimeMillis() - createViewTime;
        Logger.debugFormat("BaseFragment", "onCreateView end.all_cost : %sms -> %s", costTime, getClass().getSimpleName());
        // needsSwipeLayout() decides swipe-back, and setBackEnabled also re-registers this
        // fragment as swipe listener.
        setBackEnabled(needsSwipeLayout());
        if (HostApp.isNews()) {
            setScrollThreshold(0.3f);
        }
        // A non-null result from attachToLayout is returned in place of rootView and triggers
        // onContentViewReady; a null result returns rootView and skips that hook.
        View containerView = attachToLayout(rootView);
        if (containerView == null) {
            return rootView;
        } else {
            onContentViewReady();
            return containerView;
        }
    }

    /**
     * 设置是否允许滑动返回
     */
    @Override
    public void setBackEnabled(boolean beBackEnable) {
        Logger.trace(this + " ,setSwipeBackEnable  begin");
        super.setBackEnabled(beBackEnable);
        // Removing before adding is repeated on every call, so the listener is registered after
        // each call; onDestroyView removes it again.
        removeSwipeListener(this);
        addSwipeListener(this);
    }

    protected void restoreView(Bundle savedInstanceState) {
        Logger.trace(this + " ,recoveryView  begin");
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Logger.trace(this + " ,onCreateAnimation  begin");
        // When AnimUtils turns animations off, every enter and exit animation is replaced by an
        // anonymous Animation with zero duration and no transformation, so transactions finish
        // without visible motion.
        if (AnimUtils.isAnimationEnabled()) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation mNoneAnim = new Animation() {

        };
        mNoneAnim.setDuration(0);

        Logger.trace(this + " ,onCreateAnimation  finish");

        return mNoneAnim;
    }

    @Override
    public void onStart() {
        Logger.trace(this + " ,onStart  begin");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.trace(this + " ,onStop  begin");
        super.onStop();
    }

    @Override
    public void onPause() {
        Logger.trace(this + " ,onPause  begin");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.trace(this + " ,onResume  begin");
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        created = false;

        MonitorUtils.reportFragmentStack(this, 3, this.toString());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible is reported; hiding reports nothing.
        if (isVisibleToUser) {
            MonitorUtils.reportFragmentStack(this, 2, this.toString());
        }
    }

    /**
     * View销毁
     */
    @Override
    @CallSuper
    public void onDestroyView() {
        Logger.trace(this + " ,onDestroyView  begin");
        super.onDestroyView();
        // A null token removes every queued callback and message, so posted work does not run
        // after the view is gone; the swipe listener from setBackEnabled is removed as well.
        handler.removeCallbacksAndMessages(null);
        removeSwipeListener(this);
    }

    /**
     * 返回键处理
     */
    public boolean handleBackPressed() {
        Logger.trace(this + " ,onBackPressed  begin");
        // The default false lets BaseActivity keep looking; return true to consume the back press.
        return false;
    }

    /**
     * 获取与启动该Activity的Intent相关的数据
     */
    protected void parseIntentData() {
        Logger.trace(this + " ,getIntentData  begin");
    }

    @CallSuper
    protected void initContentView() {
        Logger.trace(this + " ,initContentView  begin");
        inflateContainer();
        // Example: with shouldAttachToRoot() false, inflate returns the subclass root unattached
        // and it is added here; with true, inflate attaches it and returns contentContainer, so no
        // addView is needed.
        if (!usesBaseLayout()) return;
        contentContainer = findView(R.id.lib_nested_content);
        View innerView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentContainer, shouldAttachToRoot());
        if (!shouldAttachToRoot()) {
            contentContainer.addView(innerView);
        }

        // Stub ids and layouts come from overridable getters, and the ids must exist in rootView.
        errorStub = findView(getNetworkErrorStubId());
        errorStub.setLayoutResource(getNetErrorLayoutId());
        refreshStub = findView(getRefreshStubId());
        refreshStub.setLayoutResource(getLoadingLayoutId());
    }

    protected boolean shouldAttachToRoot() {
        return false;
    }

    protected int getNetworkErrorStubId() {
        return R.id.lib_layout_network_error_stub;
    }

    protected int getRefreshStubId() {
        return R.id.lib_layout_refresh;
    }

    protected void inflateContainer() {
        Logger.trace(this + " ,inflateContainer  begin");
    }

    protected boolean isRefreshPageEnabled() {
        return false;
    }

    protected int getNetErrorLayoutId() {
        return R.layout.lib_net_error_page;
    }

    public int getLoadingLayoutId() {
        // isKaixinkan() is checked before isMusic(), so it wins when both are true.
        if (HostApp.isKaixinkan()) {
            return R.layout.lib_loading_view_ugc;
        }

        if (HostApp.isMusic()) {
            return R.layout.lib_loading_view_music;
        }

        return R.layout.lib_loading_view;
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        Logger.trace(this + " ,initData  begin");
    }

    /**
     * 查找rootView中的控件
     */
    @CheckResult
    protected <T extends View> T findView(@IdRes int viewId) {
        // Searches rootView only; calling this before onCreateView assigns rootView throws
        // NullPointerException.
        return rootView.findViewById(viewId);
    }

    @Override
    public void setSwipeBackFactor(float factor) {
        // Forwarded to SwipeBackListenerHelper with this fragment instead of the superclass
        // implementation.
        SwipeBackListenerHelper.onSwipeScroll(this, factor);
    }

    /**
     * 显示网络失败页面
     */
    protected void showErrorPage(int state) {
        Logger.trace(this + " ,showErrorPage  begin");
        if (!usesBaseLayout()) {
            Logger.info("BaseFragment", "showErrorPage: return");
            return;
        }

        // The error stub is inflated once; if the result is not a RefreshableView, this logs and
        // returns without showing anything.
        if (errorPageView == null) {
            View stubView = errorStub.inflate();
            if (!(stubView instanceof RefreshableView)) {
                Logger.error("BaseFragment", "showErrorPage: error view is not RefreshableView");
                return;
            }
            errorPageView = (RefreshableView) stubView;
            // The retry action on the error page calls onErrorRefresh.
            errorPageView.setOnRefreshListener(this::onErrorRefresh);
        }
        // Once a ViewStub is inflated, its setVisibility acts on the inflated view, so these calls
        // switch the real pages.
        errorStub.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        refreshStub.setVisibility(View.GONE);

        errorPageView.setRefreshState(state);
    }

    /**
     * 显示网络加载页面
     */
    protected void showRefreshPage() {
        Logger.trace(this + " ,showRefreshPage  begin");
        // Guarded only by isRefreshPageEnabled(); the stubs and container exist only with
        // usesBaseLayout(), so a subclass enabling this must also use the base layout.
        if (!isRefreshPageEnabled()) {
            Logger.info("BaseFragment", "showErrorPage: return");
            return;
        }

        if (refreshView == null) {
            // Inflated on the first call and reused afterwards.
            refreshView = refreshStub.inflate();
        }
        errorStub.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        refreshStub.setVisibility(View.VISIBLE);
    }

    /**
     * 显示内容页面
     */
    protected void onFinishLoad() {
        Logger.trace(this + " ,showContent  begin");
        // No guard here, so callers need usesBaseLayout(); a stub never inflated is only hidden,
        // not inflated.
        refreshStub.setVisibility(View.GONE);
        errorStub.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 重试点击回调
     */
    @Override
    public void onRefresh() {
        Logger.trace(this + " ,onRefreshBtnClick  begin");
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Logger.trace(this + " ,onSaveInstanceState  begin");
        super.onSaveInstanceState(outState);
        // Set after super so it reflects a completed save; onResume clears it.
        stateSaved = true;
    }

    /**
     * 绑定监听
     */
    @Override
    public void onAttach(Context context) {
        Logger.trace(this + " ,onAttach  begin");
        super.onAttach(context);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        // Every attached BaseFragment registers, so each one receives every back-stack change of
        // the activity until onDetach.
        fragmentActivity.getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * 移除监听
     */
    @Override
    public void onDetach() {
        Logger.trace(this + " ,onDetach  begin");
        super.onDetach();
        FragmentActivity fragmentActivity = getActivity();
        // If the activity is already gone, removal is skipped.
        if (fragmentActivity == null) {
            return;
        }

        fragmentActivity.getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    /**
     * 监听Back栈改变
     */
    @Override
    public void onBackStackChanged() {
        Logger.trace(this + " ,onBackStackChanged  begin");
        if (!isBackStackListenerEnabled()) {
            Logger.error("BaseFragment", "not allow to custom onBackStackChanged()." + this);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger.error("BaseFragment", "activity is null." + this);
            return;
        }
        int stackCntTemp = activity.getSupportFragmentManager().getBackStackEntryCount();//获取当前Back栈数量
        Logger.error("BaseFragment", "onBackStackChanged start."
                + "mLastStackCnt:" + lastBackStackCount + ", stackCntTemp:" + stackCntTemp);
        // Example: last 0 and count 1 gives onFragmentStackAdd with last 1; count back to 0 gives
        // onFragmentStackRemove with last 0; last 2 and count 2 only logs.
        if (lastBackStackCount == 0 || lastBackStackCount < stackCntTemp) {//以前是0个，或者大于添加
            lastBackStackCount = stackCntTemp;
            onFragmentStackAdd();
        } else {
            if (lastBackStackCount > stackCntTemp) {//删除
                lastBackStackCount = stackCntTemp;
                onFragmentStackRemove();
            } else {//其他情况
                Logger.error("BaseFragment", "unknow error."
                        + "mLastStackCnt:" + lastBackStackCount + ", stackCntTemp:" + stackCntTemp);
            }
        }
    }

    /**
     * Fragment 栈移除
     */
    protected void onFragmentStackRemove() {
        Logger.trace(this + " ,onFragmentStackRemove  begin");
    }

    /**
     * Fragment 栈中添加
     */
    protected void onFragmentStackAdd() {
        Logger.trace(this + " ,onFragmentStackAdd  begin");
    }

    public int getLastBackStackCount() {
        return lastBackStackCount;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info("BaseFragment", getClass().getSimpleName() + ": onLowMemory");
    }

    /**
     * If you set true, you should implement onFragmentStackRemove() or onFragmentStackAdd() best.
     * To ensure accuracy,the method onBackStackChanged() will be okay.
     */
    protected boolean isBackStackListenerEnabled() {
        // On by default here, unlike BaseActivity.
        return true;
    }

    /**
     * Each swipe event is forwarded with this fragment: start goes to onSwipeStateChanged, end to
     * onEdgeLevelChanged and finished to onSwipeStart.
     */
    @Override
    public void onSwipeBackStart(int edgeLevel) {
        SwipeBackListenerHelper.onSwipeStateChanged(this, edgeLevel);
    }

    @Override
    public void onSwipeBackEnd(int edgeLevel) {
        SwipeBackListenerHelper.onEdgeLevelChanged(this, edgeLevel);
    }

    @Override
    public void onSwipeBackFinished() {
        SwipeBackListenerHelper.onSwipeStart(this);
    }

    /** A page whose {@link #isSwipeBackEnabled()} is true gets the swipe-back layout. */
    @Override
    protected boolean needsSwipeLayout() {
        return isSwipeBackEnabled();
    }

    /** Whether a drag from the left edge closes this page; off by default. */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Called only when attachToLayout returned a view other than null.
     */
    protected void onContentViewReady() {

    }
}
