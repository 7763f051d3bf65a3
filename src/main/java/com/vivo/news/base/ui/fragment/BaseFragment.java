/*
 * Base fragment that builds its view in onCreateView. It inflates either a shared nested shell or
 * the subclass layout, runs the initContentViews, initData and onHandleBundle hooks, wraps the
 * result in a swipe-back layout, and then calls onViewReady. Between onAttach and onDetach it
 * listens to the activity's back stack and reports growth or shrinkage through two hooks. Swipe
 * events are relayed to SwipeBackListenerHelper, and pending handler work is dropped in
 * onDestroyView.
 */
package com.vivo.news.base.ui.fragment;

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

import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.utils.AnimationUtils2;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.swipebacklayout.fragment.SwipeBackFragment;
import com.vivo.video.swipebacklayout.fragment.SwipeBackListenerHelper;
import com.vivo.video.swipebacklayout.fragment.SwipeBackLayoutForFg;

public abstract class BaseFragment extends SwipeBackFragment implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, RefreshableView.OnRefreshListener,SwipeBackLayoutForFg.OnSwipeListener {
    private static final String TAG = "BaseFragment";

    protected View rootView = null;
    protected View placeholderView = null;
    private FrameLayout nestedContent;
    /**
     * Work posted here is cleared in onDestroyView so that it cannot run against a destroyed view.
     */
    protected Handler handler = new Handler();
    /**
     * Starts at 0 and holds the back stack size seen at the last change that counted as an
     * increase or a decrease.
     */
    private int lastBackStackCount;
    /**
     * Set to the current epoch milliseconds each time onCreateView runs.
     */
    public long createTime = 0;
    protected ViewStub networkErrorStub;
    /** 加载视图 */
    protected ViewStub loadingStub;

    @Override
    @CallSuper
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stays true from here until the next onResume clears it.
        stateSaved = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private boolean stateSaved = false;
    private boolean pendingFlag = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createTime = System.currentTimeMillis();
        HotNewsLog.logVerbose("BaseFragment", "init onCreateView");
        // onFinish is called before any inflation and is empty by default.
        onFinish();
        // In nested mode only the shell layout is inflated here; initContentViews later inflates
        // getLayoutId() into the shell's lib_nested_content container.
        if (useNestedLayout()) {
            rootView = inflater.inflate(R.layout.lib_fragment_base, container, false);
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // This must follow the assignment of rootView, because findView searches rootView.
        initContentViews();
        initData();
        onHandleBundle(savedInstanceState);
        setEdgeLevel(SwipeBackLayoutForFg.EdgeLevel.MAX);
        setBackEnabled(needsSwipeLayout());
        // attachToLayout may return null, in which case the unwrapped rootView is returned.
        // onViewReady runs on both paths before returning.
        View rootSwipeView = attachToLayout(rootView);
        if (rootSwipeView == null) {
            onViewReady();
            return rootView;
        } else {
            onViewReady();
            return rootSwipeView;
        }
    }

    protected void onHandleBundle(Bundle savedInstanceState) {
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void setBackEnabled(boolean enable) {
        super.setBackEnabled(enable);
        //处理内部滑动
        final SwipeBackLayoutForFg swipeBackLayouytForFg = getSwipeBackLayout();
        if (null == swipeBackLayouytForFg)
            return;

        swipeBackLayouytForFg.removeOnSwipeListener(this);
        swipeBackLayouytForFg.addOnSwipeListener(this);
    }

    // 关闭动画时返回时长为 0 的空动画
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if(AnimationUtils2.isAnimationEnabled()) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            // An anonymous Animation with zero duration is returned instead of the normal
            // transition.
            Animation anim = new Animation() {
            };
            anim.setDuration(0);
            return anim;
        }
    }

    protected void onFinish() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }



    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
        final SwipeBackLayoutForFg swipeBackLayouytForFg = getSwipeBackLayout();
        if (null != swipeBackLayouytForFg) {
            swipeBackLayouytForFg.removeOnSwipeListener(this);
        }

    }

    @CallSuper
    protected void initContentViews() {
        onPreInitViews();
        if (!useNestedLayout()) {
            return;
        }
        // The shell must contain lib_nested_content; otherwise nestedContent is null and addView
        // throws.
        nestedContent = findView(R.id.lib_nested_content);
        // The container is passed as parent so the content gets its layout params, and
        // attachToRoot is false because addView attaches it on the next line.
        View contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), nestedContent, false);
        nestedContent.addView(contentView);

        // The stub ids and layouts come from overridable getters. A subclass that changes an id
        // must supply a stub with that id in the shell, or setLayoutResource throws on null.
        networkErrorStub = findView(getNetworkErrorStubId());
        networkErrorStub.setLayoutResource(getNetErrorLayoutId());
        loadingStub = findView(getRefreshLayoutId());
        loadingStub.setLayoutResource(getLoadingLayoutId());

    }

    protected void onPreInitViews() {
    }


    protected boolean useNestedLayout() {
        return false;
    }

    protected int getNetworkErrorStubId() {
        return R.id.lib_layout_network_error_stub;
    }
    protected int getRefreshLayoutId() {
        return R.id.lib_layout_refresh;
    }
    protected int getNetErrorLayoutId() {
        return R.layout.lib_net_error_page;
    }
    /**
     * 返回Loading视图
     * */
    public int getLoadingLayoutId() {
        return R.layout.lib_loading_view;
    }
    protected void initData() {
    }

    protected abstract int getLayoutId();

    @CheckResult
    protected <T extends View> T findView(@IdRes int id) {
        // T is inferred from the caller, so asking for the wrong view type fails with a
        // ClassCastException at the call site. Only rootView is searched, so it must already be
        // inflated.
        return rootView.findViewById(id);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        // Registered here and removed in onDetach; both steps are skipped when getActivity() is
        // null.
        activity.getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    protected void onBackStackIncreased() {

    }


    protected void onBackStackDecreased() {

    }

    /**
     * Returning false makes onBackStackChanged log and ignore every change.
     */
    protected boolean isCustomBackStackAllowed() {
        return true;
    }

    @Override
    public void onBackStackChanged() {
        if (!isCustomBackStackAllowed()) {
            HotNewsLog.logError(TAG, "not allow to custom onBackStackChanged()." + this);
            return;
        }

        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            HotNewsLog.logError(TAG, "activity is null." + this);
            return;
        }
        int stackCntTemp = activity.getSupportFragmentManager().getBackStackEntryCount();
        HotNewsLog.logError(TAG, "onBackStackChanged start." + "mLastStackCnt:" + lastBackStackCount + ", stackCntTemp:" + stackCntTemp);
        // With lastBackStackCount 0, any change counts as an increase, even to 0. Last 2 and now 3
        // is an increase, and last 3 and now 1 is a decrease. Equal nonzero counts are only
        // logged, and the stored count stays unchanged.
        if (lastBackStackCount == 0 || lastBackStackCount < stackCntTemp) {
            this.lastBackStackCount = stackCntTemp;
            onBackStackIncreased();
        } else if (lastBackStackCount > stackCntTemp) {
            this.lastBackStackCount = stackCntTemp;
            onBackStackDecreased();
        } else {
            HotNewsLog.logError(TAG, "unknow error." + "mLastStackCnt:" + lastBackStackCount + ", stackCntTemp:" + stackCntTemp);
        }

    }

    protected void onViewReady() {

    }

    @Override
    public void onRefresh() {

    }




    @Override
    public void onClick(View v) {
    }




    @Override
    public void onSwipeScroll(float fractionScroll) {
        // Each swipe callback passes this fragment to the helper together with the raw value.
        SwipeBackListenerHelper.onSwipeScroll(this, fractionScroll);
    }

    @Override
    public void onSwipeStart() {
        SwipeBackListenerHelper.onSwipeStart(this);
    }

    @Override
    public void onSwipeStateChanged(int state) {
        SwipeBackListenerHelper.onSwipeStateChanged(this, state);
    }

    @Override
    public void onEdgeLevelChanged(int edgeLevel) {
        SwipeBackListenerHelper.onEdgeLevelChanged(this, edgeLevel);
    }

}
