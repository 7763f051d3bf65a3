/*
 * Hosts the page showing recent uploads from followed uploaders, and swaps its single presenter
 * between two views. An AttentionViewBlock is shown inside the swipe-refresh layout. A
 * RecommendUpListBlock is shown inside the plain content layout. The presenter is created in
 * initContentView and replaced through the presenter callbacks: a negative state switches to the
 * recommendation list, and onEmpty switches back. The lifecycle, tab-select and error-retry
 * handlers all act on whichever presenter is current. EventBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.vivo.video.uploader.attention;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.event.TabSelectEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.AppBarManager;
import com.vivo.video.baselibrary.ui.view.StatusBarView;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.block.AttentionView;
import com.vivo.video.uploader.attention.block.AttentionViewBlock;
import com.vivo.video.uploader.attention.block.RecommendUpListBlock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注up页面 - up主动态：用户关注的up主的动态;
 * without follow up's: RecommendUpListBlock, users attend none of the ups,
 */

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "up\u4e3b\u5173\u6ce8\u52a8\u6001\u9875")
public class AttentionFragment extends BaseFragment implements AttentionView.Callback2 {

    /**
     * Argument key whose boolean becomes needLoad and is passed on as the isRefresh flag of the
     * AttentionViewBlock.
     */
    private static String needLoadKey = "need_load";

    private Context context;
    // 头部
    private View titleView;
    private StatusBarView statusBarView;

    private SwipeToLoadLayout refreshLayout;
    private RelativeLayout contentLayout;

    // true: 隐藏标题栏和状态栏, false: 显示
    private boolean mTitleIsHidden = false;

    // 来源
    private int mJumpFrom = -1;
    // 创建AttentionViewBlock时传入的刷新标记
    private boolean needLoad = false;

    /**
     * Current presenter; every replacement first unregisters the previous one's events so that
     * only one presenter reacts at a time.
     */
    private AttentionView presenter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelect(TabSelectEvent event) {
        // Only tab index 0 triggers a reload; selecting any other tab is ignored.
        if (event.getTabIndex() != 0) {
            return;
        }
        presenter.loadFirstPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is pushed only for a logged-in user; otherwise the presenter keeps its last
        // visibility.
        if (presenter != null && AccountManager.isLoggedIn()) {
            // Visible only when the fragment is both resumed and visible to the user; a hint
            // arriving before resume marks the presenter hidden.
            if (isResumed() && isVisibleToUser) {
                presenter.setVisible(true);
            } else {
                presenter.setVisible(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_interest_attention_fragment_main_content;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // Bundle.getInt returns 0 when "from" is absent, so a bundle without that key never hides
        // the title.
        mJumpFrom = bundle.getInt("from");
        needLoad = bundle.getBoolean(needLoadKey);

        // For example, from = 2 hides the title and status bar views here, and onResume then skips
        // the status-bar styling.
        if (mJumpFrom == 2) {
            mTitleIsHidden = true;
        }

        Logger.log("AttentionFragment", "mJumpFrom: " + mJumpFrom);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        showRefreshPage();

        // 头部
        titleView = findView(R.id.uploader_dynamic_title);
        titleView.setVisibility(mTitleIsHidden ? View.GONE : View.VISIBLE);
        statusBarView = (StatusBarView) findView(R.id.uploader_dynamic_status_bar);
        statusBarView.setVisibility(mTitleIsHidden ? View.GONE : View.VISIBLE);

        refreshLayout = (SwipeToLoadLayout) findView(R.id.refresh_layout);
        refreshLayout.setSwipeStyle(3);
        refreshLayout.applySwipeStyle();
        // The refresh layout is told to intercept swipes only while the shared AppBarManager
        // reports its initial offset for the default flag.
        refreshLayout.setSwipeInterceptListener(() -> AppBarManager.getInstance().getOffset(AppBarManager.defaultFlag) == AppBarManager.initialFlag);
        contentLayout = (RelativeLayout) findView(R.id.uploader_recommend_list_main_content_layout);

        // Both branches build an AttentionViewBlock; needLoad only decides its isRefresh flag.
        if (needLoad) {
            setActivityGesture(true);
        } else {
            setActivityGesture(false);
        }

        if (presenter != null) {
            presenter.setVisible(getUserVisibleHint());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setActivityGesture(boolean isRefresh) {
        if (presenter != null) {
            presenter.unregisterEvents();
        }
        // The old presenter is unregistered above before this one binds to the same root view.
        presenter = new AttentionViewBlock(this, this, mJumpFrom, context, isRefresh);
        presenter.bindView(rootView);
        presenter.setVisible(getUserVisibleHint());

        // The AttentionViewBlock lives in the refresh layout, so the content layout is hidden.
        contentLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void switchToDynamicsPresenter() {
        if (presenter != null) {
            presenter.unregisterEvents();
        }
        // Used when the user follows nobody, and passes on whether the title is hidden.
        presenter = new RecommendUpListBlock(this, this, mJumpFrom, mTitleIsHidden);
        presenter.bindView(rootView);
        presenter.setVisible(getUserVisibleHint());

        contentLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes initContentView has already created the presenter.
        presenter.onResume();
        if (!mTitleIsHidden) {
            setStatusBarStyle();
        }
    }

    private void setStatusBarStyle() {
        StatusBarUtils.setStatusBarDefault(getActivity());
        ImmersiveUtils.applyImmersive(getActivity());
    }

    @Override
    protected void onFragmentStackAdd() {
        // Being pushed onto the fragment stack resumes the presenter, and being removed pauses it,
        // in the same way as the lifecycle calls.
        presenter.onResume();
    }

    @Override
    protected void onFragmentStackRemove() {
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregisterEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // A retry reloads only while the network is connected; otherwise the user gets a
        // network-error toast and the error page stays.
        if (NetworkUtils.isNetworkConnected()) {
            presenter.loadData();
            showRefreshPage();
        } else {
            ToastUtils.showText(ResourceUtils.getString7(R.string.online_lib_network_error));
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Each presenter type keeps the layout pairing it needs; the setVisibility calls repeat it
        // in case another path changed the layouts.
        if (presenter instanceof AttentionViewBlock) {
            // no attention
            if (state < 0) {
                // For example, state -1 replaces the presenter with the recommendation list, and
                // the early return skips onFinishLoad for this call.
                switchToDynamicsPresenter();
                return;
            } else {
                contentLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else if (presenter instanceof RecommendUpListBlock) {
            contentLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        onFinishLoad();
    }

    @Override
    public void onError(int retCode) {
        super.showErrorPage(retCode);
    }

    @Override
    public void onEmpty() {
        showRefreshPage();
        // An empty result rebuilds the AttentionViewBlock with isRefresh true while the refresh
        // page is shown.
        setActivityGesture(true);
    }

    @Override
    protected boolean usesBaseLayout() {
        return true;
    }

    @Override
    protected boolean isRefreshPageEnabled() {
        return true;
    }

}
