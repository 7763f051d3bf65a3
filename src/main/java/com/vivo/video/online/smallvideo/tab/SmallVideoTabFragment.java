/*
 * Shows short videos in a two-column grid inside a tab, fed by a shared loader (the presenter)
 * that reports back through SmallVideoLoadCallback with a load type for each result or error.
 * initContentView builds the views and starts with a placeholder adapter, which setListData or
 * updateTabList later swap for the load-more wrapper once real data exists. Refreshes start from
 * pull-to-refresh, tab double clicks, account changes, count events and an auto-refresh check run
 * when the page becomes visible. Other EventBus events patch likes, comment counts, removed items
 * and cached loader entries. EventBus registration happens in onCreate and the connectivity
 * receiver in initContentView; onDestroy undoes both, drops the load callback and removes the
 * scroll listener.
 */
package com.vivo.video.online.smallvideo.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.event.CountEvent;
import com.vivo.video.baselibrary.event.EmptyEvent;
import com.vivo.video.baselibrary.event.ErrorCodeEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.event.CancelLikeEvent;
import com.vivo.video.baselibrary.event.LikeUpdateEvent;
import com.vivo.video.baselibrary.event.TabDoubleClickEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.fragment.BaseTabFragment;
import com.vivo.video.baselibrary.ui.view.EarStatusBarAdapterView;
import com.vivo.video.baselibrary.ui.view.EarStatusBarBgView;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonGridLayoutManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultPreLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeLayoutUtils;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.PullRefreshConfig;
import com.vivo.video.online.R;
import com.vivo.video.online.callback.ListCallback;
import com.vivo.video.online.bubble.callback.CommentCountUpdater;
import com.vivo.video.online.bubble.callback.LikeStateUpdater;
import com.vivo.video.online.bubble.callback.VideoUpdate;
import com.vivo.video.online.cache.SmallVideoDataLoader;
import com.vivo.video.online.cache.SmallVideoUpdateEvent;
import com.vivo.video.online.cache.SubTabVideoLoader;
import com.vivo.video.online.cache.TabVideoLoader;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.live.LiveOperateManager;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.BatchFeedsReporter;
import com.vivo.video.online.report.PageExposeReporter;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.ISmallVideoConstant;
import com.vivo.video.online.smallvideo.SmallVideoLoadCallback;
import com.vivo.video.online.smallvideo.SmallVideoTabController;
import com.vivo.video.online.smallvideo.detail.immersiveads.ImmersiveAdsManager;
import com.vivo.video.online.smallvideo.holder.CountHolder;
import com.vivo.video.online.smallvideo.holder.EmptyPayload;
import com.vivo.video.online.smallvideo.holder.PositionHolder;
import com.vivo.video.online.smallvideo.tab.adapter.DividerDecoration;
import com.vivo.video.online.smallvideo.tab.adapter.SmallVideoAdapter;
import com.vivo.video.online.smallvideo.tab.live.SmallLiveListController;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.widget.VideoRefreshHeaderLayout;
import com.vivo.video.online.widget.recyclerview.OnlineVideoAdapter;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.onlinevideo.ReportLoadMoreBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoRefreshBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小视频tab页实现
 *
 */
@ReportClassDescription(classType = ClassType.FRAGMENT, description = "小视频tab页")
public class SmallVideoTabFragment extends BaseTabFragment implements ExposeCallback<OnlineVideo>,
        SwipeToLoadLayout.SwipeLoadListener, SmallVideoLoadCallback, SmallVideoTabCallback {

    /**
     * Mirrors the latest setUserVisibleHint value; onPageSelected2 reads it to decide whether news
     * and Kaixinkan hosts show the no-data toast.
     */
    protected boolean userVisible;
    protected OnlineVideoRecyclerView recyclerView;
    /**
     * Load-more wrapper around listModel; it becomes the RecyclerView adapter once data exists and
     * is the adapter most list updates go through.
     */
    protected DefaultPreLoadMoreWrapper smallVideoAdapter;
    /**
     * Shows VideoHelper's fallback items until the first real data replaces it.
     */
    protected OnlineVideoAdapter placeholderAdapter;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected NetErrorPageView netErrorPageView;
    /**
     * Inner adapter built by createListModel; it holds the item list that the wrapper shows and
     * sends exposure callbacks to this fragment.
     */
    protected SmallVideoAdapter listModel;
    protected CommonGridLayoutManager gridLayoutManager;
    /**
     * Stays null until initData; the default createPresenter returns a singleton, so its videos,
     * page index and refresh time are shared beyond this fragment.
     */
    protected SmallVideoTabController presenter;
    /**
     * Set in onUserVisible and subtracted in onUserInvisible to report how long the page was
     * shown.
     */
    private long pageStartTime;
    /**
     * Only set when the host activity implements ListCallback; stays null otherwise, which is why
     * each use below checks it.
     */
    protected ListCallback tabCallback;
    protected VideoRefreshHeaderLayout refreshHeaderLayout;
    protected EarStatusBarAdapterView earStatusBar;
    protected View refreshShadowView;
    protected View bottomPaddingView;
    protected EarStatusBarBgView earStatusBarBg;
    /**
     * This class never assigns it, so refresh reports carry 0 unless a subclass sets it.
     */
    protected int videoType;
    /**
     * True between onPageChanged marking an item's feedback overlay and onLoadFinished clearing
     * it.
     */
    protected boolean feedbackShowing;

    private FrameLayout liveContainer;
    private SmallLiveListController liveHelper;
    /**
     * Keeps the receiver from being registered twice on the application context and lets onDestroy
     * unregister it only once.
     */
    private boolean receiverRegistered;

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver();

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Grid index of the item whose feedback overlay is showing; -1 means none.
     */
    private int feedbackPosition = -1;

    /**
     * Read from the "extra_from_type" argument; 0 when there are no arguments.
     */
    protected int fromType = 0;

    /**
     * A CountHolder event whose count equals this value (100 by default) triggers a refresh;
     * subclasses may change it.
     */
    protected int refreshTriggerCode = 100;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only activities implementing ListCallback are kept, so tabCallback stays null for other
        // hosts.
        if (context instanceof ListCallback) {
            tabCallback = (ListCallback) context;
        }
    }

    @Override
    public void onRefreshTriggered(int position) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (isResumed()) {
                if (tabCallback != null) {
                    tabCallback.onReset();
                }
                presenter.setLoadCallback(this);
                if (position == 0) {
                    reportRefresh(0);
                } else if (position == 1) {
                    reportRefresh(4);
                }
                presenter.attachAtPosition(activity, 0);
            } else {
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false, null);
                }
            }
        }
    }

    protected void reportRefresh(int refreshType) {
        // Shared refresh report; the other refresh paths in this class pass their own refresh
        // types to the same event.
        ReportFacade.onTraceDelayEvent("004|002|29|051",
                new ReportSmallVideoRefreshBean(videoType, refreshType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.online_video_small_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        earStatusBar = (EarStatusBarAdapterView) findView(R.id.ear_bar);
        Bundle bundle = getArguments();
        // The status bar view is shown only when arguments exist and "extra_show_status" is not
        // false. With no arguments it is hidden; with arguments but no key the default true keeps
        // it visible.
        boolean hideStatus = !(bundle != null && bundle.getBoolean("extra_show_status", true));
        earStatusBar.setVisibility(hideStatus ? View.GONE : View.VISIBLE);

        fromType = bundle == null ? 0 : bundle.getInt("extra_from_type");
        bottomPaddingView = findView(R.id.small_list_bottom_padding);
        earStatusBarBg = (EarStatusBarBgView) findView(R.id.ear_bar_bg);
        netErrorPageView = (NetErrorPageView) findView(R.id.error_page);
        netErrorPageView.setOnRefreshListener(this::onErrorRefresh);
        liveContainer = (FrameLayout) findView(R.id.online_list_video_container);
        refreshShadowView = findView(R.id.refresh_shadow_view);
        netErrorPageView.setOnRefreshListener(this::onErrorRefresh);
        recyclerView = (OnlineVideoRecyclerView) findView(R.id.swipe_target);
        // Two columns; item positions used below are indexes into this grid's adapter.
        gridLayoutManager = new CommonGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The placeholder is installed first so the grid has content before the loader returns.
        placeholderAdapter = new OnlineVideoAdapter(getContext(), VideoHelper.getInstance().getFallbackItems());
        recyclerView.setAdapter(placeholderAdapter);

        recyclerView.addItemDecoration(new DividerDecoration());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        placeholderAdapter.notifyDataSetChanged();

        // One ImageLoadListener is shared by the inner adapter and the wrapper.
        ImageLoadListener loadListener = new ImageLoadListener(this);
        listModel = createListModel(loadListener);
        listModel.setExposeCallback(this);
        smallVideoAdapter = new DefaultPreLoadMoreWrapper(getContext(), listModel, loadListener);
        // Runs when the wrapper asks for more data. Load type 404 is also reported before the
        // request. With no activity, only the onLoadMoreFinished hook runs.
        smallVideoAdapter.setOnPreLoadMoreListener((loadType) -> {
            if (loadType == 404) {
                ReportFacade.onTraceImmediateEvent("048|001|01|051",
                        new ReportLoadMoreBean(2));
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                presenter.setLoadCallback(SmallVideoTabFragment.this);
                presenter.setLoadFrom(getLoadFrom());
            }
            onLoadMoreFinished();
        });
        // The swipe layout and header must be found before updateRefreshHeader and initSwipeLayout
        // use them.
        swipeToLoadLayout = (SwipeToLoadLayout) findView(R.id.refresh_layout);
        refreshHeaderLayout = (VideoRefreshHeaderLayout) findView(R.id.swipe_refresh_header);
        updateRefreshHeader();
        initSwipeLayout();
        requestImmersiveAdsConfig();
        hideBottomPaddingIfNeeded();

        // Needs the recycler view, the wrapper and liveContainer, so it must follow their creation
        // above.
        initLiveHelperAndReceiver();
        // Any change of scroll state closes an open feedback overlay through onLoadFinished.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onLoadFinished();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void requestImmersiveAdsConfig() {
        // The immersive ads config is requested for every host except news and Kaixinkan.
        if (!HostApp.isNews() && !HostApp.isKaixinkan()) {
            ImmersiveAdsManager.getInstance().requestConfig();
        }
    }

    private void hideBottomPaddingIfNeeded() {
        // Only the VideoPlayer host keeps the bottom padding view; every other host hides it.
        if (HostApp.isVideoPlayer()) {
            return;
        }
        if (bottomPaddingView != null) {
            bottomPaddingView.setVisibility(View.GONE);
        }
    }

    private void initLiveHelperAndReceiver() {
        // The live helper is rebuilt on every call, while the receiver is registered at most once
        // until onDestroy clears the flag.
        liveHelper = new SmallLiveListController(recyclerView, smallVideoAdapter, liveContainer);
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application context, so it must be unregistered explicitly in
            // onDestroy.
            GlobalContext.getContext().registerReceiver(networkReceiver, intentfilter);
        }
    }

    public void updateRefreshHeader() {
        // On curved screens the shadow and status bar background are hidden. Otherwise the
        // refreshing area is pushed down by the status bar height so the spinner is not drawn
        // under the status bar. This relies on the area's layout params being
        // FrameLayout.LayoutParams.
        if (CurvedScreenUtil.isFeatureSupportedInt()) {
            setRefreshShadowVisible(false);
            setEarStatusBarBgVisible(false);
        } else {
            View refreshingArea = refreshHeaderLayout.findViewById(R.id.refreshing_area);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshingArea.getLayoutParams();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            if (params != null) {
                params.setMargins(0, statusBarHeight, 0, 0);
                refreshingArea.setLayoutParams(params);
            }
            setRefreshShadowVisible(true);
            setEarStatusBarBgVisible(true);
        }
    }

    private void setRefreshShadowVisible(boolean visible) {
        // May be null if the layout lacks this view, so visibility changes are skipped.
        if (refreshShadowView == null) {
            return;
        }
        refreshShadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setEarStatusBarBgVisible(boolean visible) {
        if (earStatusBarBg == null) {
            return;
        }
        earStatusBarBg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Subclasses may return their own adapter; the default passes 0 and this fragment as the tab
     * callback.
     */
    protected SmallVideoAdapter createListModel(ImageLoadListener loadListener) {
        return new SmallVideoAdapter(getActivity(), loadListener, 0, this);
    }

    protected void initSwipeLayout() {
        swipeToLoadLayout.setSwipeStyle(3);
        // This fragment becomes the refresh listener, so pull gestures reach the refresh handling
        // above.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created here, so EventBus handlers and load callbacks that use it
        // assume initData has already run.
        presenter = createPresenter();
        presenter.setLoadCallback(this);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Loading starts only when an activity is present; without one the presenter stays
            // idle until a refresh attaches it.
            presenter.attach(activity);
        }
    }

    protected SmallVideoTabController createPresenter() {
        // Subclasses override this to use another loader, such as a sub-tab source.
        return SmallVideoDataLoader.getInstance();
    }

    public boolean isPageResumed() {
        return isResumed();
    }

    /**
     * 双击后刷新更新表历 新数据
     *
     * @param event 双击event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabDoubleClick(TabDoubleClickEvent event) {
        // Only double clicks on the "online_small_tab" tab count, and only while the page is
        // visible and resumed; the refresh is reported as type 2.
        if (!"online_small_tab".equals(event.tab)) {
            return;
        }
        if (!getUserVisibleHint() || !isResumed()) {
            return;
        }
        ReportFacade.onTraceDelayEvent("004|002|29|051",
                new ReportSmallVideoRefreshBean(videoType, 2));
        // Scrolls to the top first so the refresh header is reachable before the refresh is
        // started.
        recyclerView.scrollToPosition(0);
        swipeToLoadLayout.setRefreshing(true, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSmallVideoFromOtherApp(CountHolder holder) {
        // Lets other code request a refresh by posting a CountHolder whose count matches
        // refreshTriggerCode.
        if (holder.count != refreshTriggerCode) {
            return;
        }
        if (!getUserVisibleHint() || !isResumed()) {
            return;
        }
        recyclerView.scrollToPosition(0);
        swipeToLoadLayout.setRefreshing(true, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelNetRequest(PositionHolder holder) {
        // Index 0 means the tab page cancelled its request. The load callback is detached so later
        // results do not reach this fragment, and the load-more footer is reset. The refresh
        // animation is cancelled when the layout is in a refreshing status.
        if (holder.index == 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                presenter.isAttached(activity);
            }
            Logger.debug("SmallVideoTabFragment", "Cancel the request from tab page.");
            presenter.removeLoadCallback(this);
            if (SwipeToLoadLayout.RefreshStatus.isRefreshing(swipeToLoadLayout.getStatus())) {
                Logger.debug("SmallVideoTabFragment", "Cancel the refresh animate.");
                swipeToLoadLayout.cancelRefreshAnimation();
            }
            if (smallVideoAdapter != null) {
                Logger.debug("SmallVideoTabFragment", "mSmallVideoAdapter reset");
                smallVideoAdapter.resetLoadMore();
            }
        } else if (holder.index == 1) {
            // Index 1 means the detail page cancelled its request: the callback is reattached and
            // the list is rebuilt from the presenter at its saved position.
            Logger.debug("SmallVideoTabFragment", "Cancel the request from detail page.");
            presenter.setLoadCallback(this);
            updateTabList(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChanged(EmptyEvent event) {
        // Unlike the double-click path, this refreshes without checking visibility or resume state
        // and reports refresh type -2.
        ReportFacade.onTraceDelayEvent("004|002|29|051",
                new ReportSmallVideoRefreshBean(videoType, -2));
        recyclerView.scrollToPosition(0);
        swipeToLoadLayout.setRefreshing(true, null);
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        // News and Kaixinkan hosts keep the status bar set by the base class.
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            return;
        }
        if (CurvedScreenUtil.isFeatureSupportedInt()) {
            StatusBarUtils.setStatusBarDefault(getActivity());
        } else {
            StatusBarUtils.setTransparentStatusBarDefault(getActivity());
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Releases player preloads before the page shows, then starts the duration timer.
        PreloadPlayerManager.getInstance().onDestroy();
        pageStartTime = System.currentTimeMillis();
        // The list is redrawn from the presenter without jumping to a saved position.
        updateTabList(false);
        if (!HostApp.isKaixinkan()) {
            // Kaixinkan hosts never auto-refresh on becoming visible.
            autoRefreshIfNeeded();
        }
        if (listModel != null) {
            listModel.setReportEnable(true);
        }
        // Live autoplay waits for the next layout so visible items have real positions.
        scheduleLiveRefreshOnLayout();
    }

    public void dispatchUserVisible() {
        // Hands this fragment to SwipeLayoutUtils so it can handle the refresh.
        SwipeLayoutUtils.attachRefreshHandler(this);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // pageStartTime is only set in onUserVisible, so the duration is meaningful after a
        // visible/invisible pair.
        long duration = System.currentTimeMillis() - pageStartTime;
        ReportFacade.onTraceDelayEvent("004|001|02|051", new ReportDurationBean(duration));
        if (listModel != null) {
            listModel.setReportEnable(false);
        }
    }

    @Subscribe
    public void onDataUpdate(EmptyPayload payload) {
        updateTabList(true);
    }

    /**
     * Update the list once.
     */
    public void updateTabList(boolean restorePosition) {
        Logger.debug("SmallVideoTabFragment", "Update tab list data.");
        // Nothing happens until the wrapper exists and holds a list.
        if (smallVideoAdapter == null || smallVideoAdapter.getDataList() == null) {
            return;
        }
        // The placeholder is swapped out only when the wrapper already holds data, checked before
        // the presenter's videos are copied in below.
        if (recyclerView.getAdapter() == placeholderAdapter && smallVideoAdapter.getDataList().size() != 0) {
            recyclerView.setAdapter(smallVideoAdapter);
        }
        smallVideoAdapter.replaceData(presenter.getVideos());

        if (restorePosition) {
            // -1 means the presenter has no saved position. scrollToPositionWithOffset with 0 puts
            // the item at the top edge, while scrollToPosition only makes it visible.
            int pos = presenter.getPageIndex();
            if (pos != -1) {
                recyclerView.scrollToPosition(pos);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering is guarded because EventBus throws for a subscriber it does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            // Dropping the callback stops the shared loader from calling into a destroyed
            // fragment.
            presenter.removeLoadCallback(this);
        }
        if (listModel != null) {
            listModel.setExposeCallback(null);
        }
        if (receiverRegistered) {
            receiverRegistered = false;
            // The flag is cleared first so a later call cannot unregister the same receiver again.
            GlobalContext.getContext().unregisterReceiver(networkReceiver);
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Decides whether to pull a fresh page. Without a tabCallback the error-or-empty flag is
     * forced true, so a connected, resumed page with no pending load-more always refreshes.
     * Otherwise it refreshes when no refresh has happened yet, the interval has passed, the
     * wrapper is empty or an error is showing. Example: last refresh at 1000, interval 600000, now
     * 500000 gives 601000 not below 500000, so only the other conditions can start it.
     */
    private void autoRefreshIfNeeded() {
        boolean isShowErrorOrEmpty;
        if (tabCallback != null) {
            isShowErrorOrEmpty = isShowingError();
        } else {
            isShowErrorOrEmpty = true;
        }

        //网络已经断开
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }

        //有更多，则不能自动刷新
        if (presenter != null && presenter.hasMore()) {
            return;
        }

        //当前时间
        long nowTime = System.currentTimeMillis();
        long lastRefreshTime = presenter == null ? 0 : presenter.getLastRefreshTime();
        Logger.info("SmallVideoTabFragment", "Last refresh time is " + lastRefreshTime);

        //自动刷新
        if (lastRefreshTime == 0 || lastRefreshTime + OnlineConfig.getAutoRefreshInterval() < nowTime || smallVideoAdapter.getItemCount() == 0
                || isShowErrorOrEmpty) {
            Logger.info("SmallVideoTabFragment", "Start auto refresh now.");

            // The check runs first so it is logged even when the page is not resumed, but nothing
            // is started in that case.
            if (!isResumed()) {
                return;
            }

            //刷新后数据自动置于不可编辑
            ReportFacade.onTraceDelayEvent("004|002|29|051",
                    new ReportSmallVideoRefreshBean(videoType, 0));
            // Posted to the main executor so the spinner is started on the UI thread later,
            // whichever thread called this.
            ThreadPools.getMainThreadExecutor().execute(() -> swipeToLoadLayout.setRefreshing(true, null));
            if (tabCallback != null) {
                setListEditable(false);
            }
        }
    }

    protected boolean isShowingError() {
        // Requires a non-null tabCallback; autoRefreshIfNeeded checks that before calling.
        return tabCallback.showError();
    }

    protected void setListEditable(boolean editable) {
        tabCallback.setEditable(editable);
    }

    @Override
    public void onVideosLoaded(List<OnlineVideo> videos, @ISmallVideoConstant.SmallVideoLoadType int loadType) {
        switch (loadType) {
            case 0:
                if (videos != null && videos.size() != 0) {
                    videos.get(videos.size() - 1).mIsLastItem = true;
                }
                setListData(videos);
                onFinishLoad();
                swipeToLoadLayout.setRefreshing(false, null);
                recyclerView.scrollToPosition(0);
                scheduleLiveRefreshOnLayout();
                // Type 0 runs the auto-refresh check again after replacing the data.
                autoRefreshIfNeeded();
                break;
            case 1:
                if (videos != null && videos.size() != 0) {
                    videos.get(videos.size() - 1).mIsLastItem = true;
                }
                // Type 1 may arrive while the placeholder is still installed, so the wrapper is
                // put in before the data is set.
                if (recyclerView.getAdapter() == placeholderAdapter) {
                    recyclerView.setAdapter(smallVideoAdapter);
                }
                setListData(videos);
                onFinishLoad();
                swipeToLoadLayout.setRefreshing(false, null);
                recyclerView.scrollToPosition(0);
                if (liveHelper != null) {
                    // Live playback tied to old items is released before the new list is laid out.
                    liveHelper.release();
                }
                if (HostApp.isKaixinkan() && tabCallback != null) {
                    setListEditable(false);
                }
                scheduleLiveRefreshOnLayout();
                break;
            case 2:
                // Appending moves the last-item flag. Example: with 10 items and 6 new ones, item
                // 9 is cleared and item 15 is set.
                List<OnlineVideo> items = listModel.getDataList();
                if (items != null && items.size() > 0) {
                    items.get(items.size() - 1).mIsLastItem = false;
                }
                smallVideoAdapter.appendData(videos, getString(R.string.load_more_footer_success), false);
                items = listModel.getDataList();
                if (items != null && items.size() > 0) {
                    items.get(items.size() - 1).mIsLastItem = true;
                }
                // A full redraw shows the moved flag on both the old and the new last items.
                smallVideoAdapter.refreshAll();
                break;
            case 3:
                smallVideoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void scheduleLiveRefreshOnLayout() {
        // The listener removes itself on its first call, so each call plays the visible live item
        // once after the next layout.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (liveHelper != null) {
                    liveHelper.autoPlayVisibleItem();
                }
            }
        });
    }

    @Override
    public void onLoadError(int loadType, NetException exception) {
        // Refresh failures use the shared fail text from PullRefreshConfig for both the header and
        // the toast.
        int errorResId = PullRefreshConfig.getInstance().getFailTextRes();

        switch (loadType) {
            //刷新失败
            case 0:
                // A failed type 0 load always shows the error page, while type 1 shows it only
                // when the wrapper has no data, keeping an existing list visible.
                showErrorPage();
                swipeToLoadLayout.setRefreshing(false, ResourceUtils.getString(errorResId));
                // The toast only appears while the page is resumed.
                if (isPageResumed()) {
                    ToastUtils.showCenteredResource(errorResId);
                }
                break;
            case 1:
                if (smallVideoAdapter == null || smallVideoAdapter.getDataCount() == 0) {
                    showErrorPage();
                }
                swipeToLoadLayout.setRefreshing(false, ResourceUtils.getString(errorResId));
                if (isPageResumed()) {
                    ToastUtils.showCenteredResource(errorResId);
                }
                break;
            //load more 失败
            case 2:
                // Load-more failures only change the footer and are reported; the list stays as it
                // is.
                smallVideoAdapter.showLoadFailed();
                ReportFacade.onTraceImmediateEvent("048|001|02|051",
                        new ReportLoadMoreBean(2));
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    @Override
    public void onPageSelected2(int status) {
        switch (status) {
            case 0:
            case 1:
                int refreshId = HostApp.isKaixinkan() ? R.string.pull_to_refresh_header_no_data_ugc
                        : R.string.pull_to_refresh_header_no_data;
                if (HostApp.isNews() || HostApp.isKaixinkan()) {
                    if (userVisible) {
                        ToastUtils.showCenteredResource(refreshId);
                    }
                } else {
                    ToastUtils.showCenteredResource(refreshId);
                }
                swipeToLoadLayout.setRefreshing(false, ResourceUtils.getString(refreshId));
                break;
            case 2:
                // Kaixinkan shows an end-of-list message; other hosts show a failed footer and
                // report it.
                if (HostApp.isKaixinkan()) {
                    smallVideoAdapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.pull_to_refresh_header_no_data_ugc));
                } else {
                    smallVideoAdapter.showLoadFailed();
                    //load more 失败
                    ReportFacade.onTraceImmediateEvent("048|001|02|051",
                            new ReportLoadMoreBean(2));
                }
                break;
            case 3:
                smallVideoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled2(int status) {
        // Starts the refresh header whatever the status is.
        swipeToLoadLayout.setRefreshing(true, null);
    }

    //显示错误页
    private void showErrorPage() {
        // The base showErrorView ignores the code; subclasses receive -1 here.
        showErrorView(-1);
    }

    //更新数据至表历,移除占位adapter
    private void setListData(List dataList) {
        //隐藏占位图
        if (smallVideoAdapter == null) {
            return;
        }
        // The preload count follows the new list's size, e.g. 20 videos sets 20; an empty or null
        // list keeps the previous count.
        if (dataList != null && dataList.size() != 0) {
            smallVideoAdapter.setPreLoadCount(dataList.size());
        }
        // Unlike updateTabList, this swaps in the wrapper whatever its current data is.
        if (recyclerView.getAdapter() != smallVideoAdapter) {
            recyclerView.setAdapter(smallVideoAdapter);
        }
        smallVideoAdapter.replaceData(dataList);
    }


    @Override
    protected void onErrorRefresh() {
        Logger.info("SmallVideoTabFragment", "onErrorRefresh:");
        // Retrying reuses the auto-refresh rules, so a tap can do nothing while the loader still
        // has more pages.
        if (NetworkUtils.isNetworkConnected()) {
            autoRefreshIfNeeded();
        } else {
            if (getUserVisibleHint()) {
                ToastUtils.showResource(R.string.online_lib_network_error);
            }
        }
    }

    protected void showErrorView(int errorCode) {
        // Hides the list and shows the error page; onFinishLoad reverses it.
        recyclerView.setVisibility(View.GONE);
        netErrorPageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishLoad() {
        recyclerView.setVisibility(View.VISIBLE);
        netErrorPageView.setVisibility(View.GONE);
    }

    @Override
    public void onExpose(List<OnlineVideo> exposeList) {
        // Exposure is reported under the page id from getExposePage, and live anchors in the same
        // batch are reported separately.
        ReportHelper.reportExposeAsync(exposeList, new PageExposeReporter(getExposePage()),
                    new BatchFeedsReporter(0));
        LiveOperateManager.exposeLiveAnchors(exposeList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallTabLikeRefresh(LikeUpdateEvent event) {
        // The user-liked flag is sent as 1 or 0.
        notifyVideoChanged(event.getVideoId(), event.getPosition(), event.getTotal(),
                new LikeStateUpdater(event.getLikedCount(), event.isUserLiked() ? 1 : 0));
    }

    /**
     * Cancelled likes (all of them, or those of the listed videos) are taken back in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallTabLikeReset(CancelLikeEvent event) {
        VideoHelper.resetLikes(event, recyclerView, smallVideoAdapter);
    }

    /**
     * ErrorCodeEvent carries (video id, video type, source, comment count) as its base event's
     * entrance, event id and index, and its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallTabCommentRefresh(ErrorCodeEvent event) {
        notifyVideoChanged(event.getEntrance(), event.getEventId(), event.getIndex(),
                new CommentCountUpdater(event.getCode()));
    }

    private void notifyVideoChanged(String videoId, int id, int type, VideoUpdate updater) {
        // Skips updates when the fragment has no activity or is detached, since the list may be
        // gone.
        if (getActivity() == null || isDetached()) {
            return;
        }
        VideoHelper.notifyVideoChanged(videoId, id, type, updater, recyclerView, smallVideoAdapter);
    }

    /**
     * 视屏点不感兴趣后，反馈接口，本地删除数据
     *
     * @param event 回掉事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
        if (smallVideoAdapter == null) {
            return;
        }
        // The grid position is looked up from the event; out-of-range results such as -1 skip the
        // removal.
        int pos = OnlineVideoHelper.findRemovedItemPosition(event, recyclerView, smallVideoAdapter, "SmallVideoTabFragment");
        if (pos >= 0 && pos < smallVideoAdapter.getItemCount()) {
            OnlineVideo video = (OnlineVideo) smallVideoAdapter.getItem(pos);
            smallVideoAdapter.removeItem(pos);
            presenter.containsVideo(video);
            // Live playback is released because the grid positions shift after the removal.
            liveHelper.release();
            //如果列表小于5个，进行加载更多
            List list = smallVideoAdapter.getDataList();
            // Fewer than 5 remaining items sets the load source again, e.g. removing one of 5
            // leaves 4.
            if (list != null && list.size() < 5) {
                presenter.setLoadFrom(getLoadFrom());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickyTop(CountEvent event) {
        int pos = event.getCount();

        Logger.debug("SmallVideoTabFragment", "sticky to top , pos = " + pos);
        // Clamps the requested position into the adapter's range: -3 becomes 0, and 50 with 20
        // items becomes 19. With an empty adapter the result is -1.
        pos = Math.max(0, pos);
        pos = Math.min(smallVideoAdapter.getItemCount() - 1, pos);

        recyclerView.scrollToPosition(pos);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallVideoUpdateEvent(SmallVideoUpdateEvent event) {
        // Events with a negative position, no video or a source of -1 are logged and dropped.
        if (event.getPos() < 0 || event.getCurrentVideo() == null || event.getFrom() == -1) {
            Logger.error("SmallVideoTabFragment", this + " event is not usable." + "event:" + event);
            return;
        }
        updateCachedVideo(event.getFrom(), event.getPos(), event.getCurrentVideo());
    }

    /**
     * Writes the video back into the loader named by from (0, 1 or 6) and stores its id as the
     * category and pos as the page offset; other values change nothing. List.set throws if pos is
     * beyond the loader's list.
     */
    protected void updateCachedVideo(int from, int pos, OnlineVideo currentVideo) {
        switch (from) {
            case 0:
                SmallVideoDataLoader.getInstance().getVideos().set(pos, currentVideo);
                SmallVideoDataLoader.getInstance().setCategory(currentVideo.getVideoId());
                SmallVideoDataLoader.getInstance().setPageOffset(pos);
                break;
            case 1:
                SubTabVideoLoader.getInstance().getVideos().set(pos, currentVideo);
                SubTabVideoLoader.getInstance().setCategory(currentVideo.getVideoId());
                SubTabVideoLoader.getInstance().setPageOffset(pos);
                break;
            case 6:
                TabVideoLoader.getInstance().getVideos().set(pos, currentVideo);
                TabVideoLoader.getInstance().setCategory(currentVideo.getVideoId());
                TabVideoLoader.getInstance().setPageOffset(pos);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageChanged(int pos) {
        // Shows the feedback overlay for one item. An open overlay is closed first, and the grid
        // index is offset by the header count, e.g. header count 1 and pos 3 notify item 4.
        // feedbackShowing is set even when pos is out of range.
        if (smallVideoAdapter == null || presenter == null) {
            return;
        }
        List<OnlineVideo> videos = presenter.getVideos();
        if (EmptyUtils.isCollectionEmpty(videos)) {
            return;
        }
        onLoadFinished();
        if (pos != -1 && pos < videos.size()) {
            videos.get(pos).setSmallFeedbackShowing(true);
            int headerCount = smallVideoAdapter.getHeaderCount();
            smallVideoAdapter.notifyItemChanged(headerCount + pos);
            feedbackPosition = pos;
        }
        feedbackShowing = true;
    }

    @Override
    public void onLoadFinished() {
        // Clears the overlay flag on the recorded item and redraws it; called on scroll changes
        // and before a new overlay opens.
        if (!feedbackShowing || smallVideoAdapter == null || presenter == null) {
            return;
        }
        List<OnlineVideo> videos = presenter.getVideos();
        if (EmptyUtils.isCollectionEmpty(videos)) {
            return;
        }
        if (feedbackPosition != -1 && feedbackPosition < videos.size()) {
            videos.get(feedbackPosition).setSmallFeedbackShowing(false);
            int headerCount = smallVideoAdapter.getHeaderCount();
            smallVideoAdapter.notifyItemChanged(feedbackPosition + headerCount);
            feedbackPosition = -1;
        }
        feedbackShowing = false;
    }

    @Override
    public void onVideoUpdated(OnlineVideo video) {

    }

    @Override
    public void onCategoryChanged(String category, int position) {

    }

    @Override
    public void onCategoryRangeChanged(String category, int positionStart, int itemCount) {

    }

    protected int getLoadFrom() {
        // Load source passed to presenter.setLoadFrom; subclasses return their own value.
        return 0;
    }

    public int getExposePage() {
        // Page id given to PageExposeReporter; subclasses change it.
        return 2;
    }

    /**
     * Hook run after each load-more request; the base does nothing.
     */
    protected void onLoadMoreFinished() {

    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity broadcast replays the visible live item; the network state itself
            // is not read.
            if (liveHelper != null) {
                liveHelper.autoPlayVisibleItem();
            }
        }
    }
}
