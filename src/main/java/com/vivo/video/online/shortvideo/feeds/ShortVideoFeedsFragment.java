/*
 * Shows one channel's short-video feed in a pull-to-refresh RecyclerView, with inline playback,
 * load-more paging, exposure and duration reporting, and reactions to app-wide EventBus events.
 * Three BaseModel loaders share one SmallVideoRepository and the same inputParams: the first feeds
 * onPreModelSuccess/onPreModelFail, the refresh loader feeds onRefreshSuccess/onRefreshFail, and
 * the load-more loader feeds onLoadMoreSuccess/onLoadMoreFail; the first result may chain into an
 * automatic refresh. initContentView builds the views, adapters, player and request input that
 * initData then wires to the loaders, so it must run first. Whether this tab counts as selected
 * comes from comparing tabPosition, updated by TabSelectEvent, with this page's position.
 * userVisible and visibleStartTime track the visible time span that reportDuration sends.
 */
package com.vivo.video.online.shortvideo.feeds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.event.TabRefreshEvent;
import com.vivo.video.baselibrary.event.EmptyEvent;
import com.vivo.video.baselibrary.event.ErrorCodeEvent;
import com.vivo.video.baselibrary.event.FeedDeleteEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.event.LikeEvent;
import com.vivo.video.baselibrary.event.TabSelectEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.LogUtils;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.AppBarManager;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultPreLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ChannelInfoHelper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.internal.NetWorkManager;
import com.vivo.video.online.ConfigHolder;
import com.vivo.video.online.EarnGoldHelper;
import com.vivo.video.online.R;
import com.vivo.video.online.ShortCategoryVideoListInput;
import com.vivo.video.online.bubble.callback.CommentCountUpdater;
import com.vivo.video.online.bubble.callback.LikeStateUpdater;
import com.vivo.video.online.bubble.callback.VideoUpdate;
import com.vivo.video.online.callback.ActionCallback;
import com.vivo.video.online.callback.ListCallback;
import com.vivo.video.online.event.IndexEvent;
import com.vivo.video.online.event.UpInterestEvent;
import com.vivo.video.online.like.export.LikeChangeEvent;
import com.vivo.video.online.live.LiveOperateManager;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.model.LoadCountManager;
import com.vivo.video.online.model.SmallVideoRepository;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.BatchFeedsReporter;
import com.vivo.video.online.report.ModuleShortExposeReporter;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment2;
import com.vivo.video.online.shortvideo.feeds.listener.FeedsFinishListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.shortvideo.feeds.listener.WindowChangeListener;
import com.vivo.video.online.shortvideo.feeds.datasource.ShortVideoLocalDataSource;
import com.vivo.video.online.shortvideo.feeds.datasource.ShortVideoNetDataSource;
import com.vivo.video.online.shortvideo.feeds.model.FeedItem;
import com.vivo.video.online.shortvideo.feeds.player.FeedPlayer;
import com.vivo.video.online.shortvideo.feeds.recyclerview.FeedsAdapter;
import com.vivo.video.online.shortvideo.immersive.view.ImmersiveNextFloatView;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ShortVideoFullScreenFragment;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.topview.AdViewManager;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.widget.recyclerview.OnlinePreLoadMoreWrapper;
import com.vivo.video.online.widget.recyclerview.OnlineVideoAdapter;
import com.vivo.video.online.widget.recyclerview.OnlineVideoLinearLayoutManager;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.fullscreen.FullScreenFragment;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportDurationBean;
import com.vivo.video.sdk.report.inhouse.onlinevideo.ReportLoadMoreBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ChannelLoadBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.RefreshBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频频道信息流列表
 */
@ReportClassDescription(classType = ClassType.FRAGMENT, description = "短视频信息流（比如推荐、军事等频道）")
public class ShortVideoFeedsFragment extends BaseFragment implements ExposeCallback<OnlineVideo>,
        SwipeToLoadLayout.SwipeLoadListener, ActionCallback, PlayerControl {
    /**
     * Log tag for log() and LogUtils, also passed to OnlineVideoHelper when a removed or deleted
     * row is looked up.
     */
    private static final String TAG = "FeedsFragment";

    /**
     * Page index of this channel inside the pager, read from PAGE_INDEX; isSelectedTab and
     * onTabSelect compare it against tab positions.
     */
    protected int position;
    /**
     * Boxed and null until onCreate reads the arguments, which is why setUserVisibleHint checks it
     * before reporting; it keys load counts, reports and preferences per channel.
     */
    protected Integer categoryId;

    /**
     * Read from extra_page_from; onTabSelect ignores events whose page-from differs, and it is
     * copied into inputParams.pageFrom as a string.
     */
    private int pageFrom;
    protected OnlineVideoRecyclerView recyclerView;
    protected DefaultPreLoadMoreWrapper adapter;
    protected CommonExposeAdapter feedsPresenter;
    protected FrameLayout container;
    protected FeedPlayer playManager;
    private OnlineVideoLinearLayoutManager layoutManager;
    /**
     * Last list handed to the adapter by a first load or refresh; the top-view ad is inserted into
     * this same list before it is handed back via replaceData.
     */
    private List<OnlineVideo> videoList;
    private String categoryValue;
    private String logPrefix;

    /**
     * Initial-load loader whose results go to onPreModelSuccess and onPreModelFail; run at most
     * once, guarded by hasLoadedOnce.
     */
    private ModelContract.LoadCallback<ShortCategoryVideoListInput> firstModel;
    /**
     * Refresh loader started from onRefresh with loadDataAt(inputParams, 2); results go to
     * onRefreshSuccess and onRefreshFail.
     */
    private ModelContract.LoadCallback<ShortCategoryVideoListInput> secondModel;
    /**
     * Load-more loader started from the pre-load listener with loadDataAt(inputParams, 1); results
     * go to onLoadMoreSuccess and onLoadMoreFail.
     */
    private ModelContract.LoadCallback<ShortCategoryVideoListInput> thirdModel;
    private SmallVideoRepository dataModel;
    protected CommonViewPager viewPager;
    private ShortCategoryVideoListInput inputParams;
    /**
     * True while this page is shown; set by setUserVisibleHint, onReallyResume and onReallyPause,
     * and used to decide whether toasts appear and whether reporting is switched off after a first
     * load.
     */
    private boolean userVisible;
    /**
     * Start of the current visible span in milliseconds; each duration report sends the current
     * time minus this value.
     */
    private long visibleStartTime;
    private ListCallback host;
    /**
     * Last selected tab index. It starts at 0 in the music host, so page 0 counts as selected
     * before any TabSelectEvent, and at -1 elsewhere, so no page is selected until one arrives.
     */
    private int tabPosition = HostApp.isMusic() ? 0 : -1;
    private String currentPlayingId;
    /**
     * Set just before firstModel.loadData so the first load runs only once, whether from initData
     * or from onTabSelect.
     */
    private boolean hasLoadedOnce = false;
    /**
     * Handed to the FeedsAdapter at construction; the presenter receives this same list object.
     */
    private List<String> excludedIds = new ArrayList<>();
    /**
     * Registered for connectivity broadcasts in initContentView and unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver();
    private OnlineVideoAdapter listAdapter;
    private SwipeToLoadLayout.OnCompleteListener onCompleteListener;
    private SwipeToLoadLayout refreshLayout;
    private NetErrorPageView errorPageView3;
    private LiveOperateManager liveOperateManager;

    private WindowChangeListener windowChangeListener;
    /**
     * True between an IndexEvent with status 1 and one with status 2; while set, onPreModelSuccess
     * discards its result so the list is not replaced mid-animation.
     */
    private boolean topViewTranslating;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when the activity implements ListCallback; otherwise it stays null
        // and every host call below checks for that.
        if (context instanceof ListCallback) {
            host = (ListCallback) context;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts a new timing span; becoming hidden reports the span, e.g. shown
        // at 10000 ms and hidden at 25000 ms reports "15000".
        if (isVisibleToUser) {
            visibleStartTime = System.currentTimeMillis();
        } else {
            String duration = String.valueOf(System.currentTimeMillis() - visibleStartTime);
            if (null != categoryId) {
                reportDuration(duration);
            }
        }
        log("setUserVisibleHint: " + isVisibleToUser);
        userVisible = isVisibleToUser;
        // 可见时尝试自动刷新
        if (isResumed() && isVisibleToUser && isFragmentActive()) {
            // Posted to the main executor so autoRefresh runs after this call returns; with
            // isFoucs false it refreshes only when the network is up and
            // VideoHelper.shouldAutoRefresh allows, and the refresh report fires only if it does.
            ThreadPools.getMainThreadExecutor().execute(() -> autoRefresh(false, () ->
                    ReportFacade.onTraceDelayEvent("003|003|29|051",
                            new RefreshBean(String.valueOf(categoryId), String.valueOf(0))))
            );

            // If the refresh layout is not in its default state when the page is shown, the host
            // is told to reset.
            if (!SwipeToLoadLayout.Status.isStatusDefault(refreshLayout.getStatus()) && host != null) {
                host.onReset();
            }
        }
        if (isVisibleToUser) {
            refreshPostAds();
        }
    }

    private void refreshPostAds() {
        // The news host skips the post-ad configuration refresh.
        if (HostApp.isNews()) {
            return;
        }
        PostAdsManager.initConfig();
    }

    /**
     * Wraps the presenter in the pre-load-more wrapper that becomes the list adapter; it must run
     * before initPlayManager, because FeedPlayer receives feedsPresenter, which createPresenter
     * sets here.
     */
    protected void initLoadMore(ImageLoadListener imageLoadListener) {
        adapter = new OnlinePreLoadMoreWrapper(getContext(), createPresenter(imageLoadListener), imageLoadListener);
    }

    /**
     * Builds the FeedsAdapter only on the first call; later calls return the same instance and
     * ignore the listener passed in.
     */
    public CommonExposeAdapter createPresenter(ImageLoadListener imageLoadListener) {
        if (feedsPresenter == null) {
            feedsPresenter = new FeedsAdapter(getActivity(), categoryId, this, imageLoadListener, position, viewPager,
                    "1", excludedIds, liveOperateManager);
        }
        return feedsPresenter;
    }

    @Override
    public void onRefresh(int trigMode) {
        // 顶视图存在时不发起刷新请求
        if (AdViewManager.getInstance().isActiveAd()) {
            refreshLayout.setRefreshing(false, "");
            return;
        }
        log("onRefresh trigMode:" + trigMode);
        // Only trigger mode 0 reports a refresh here, with refresh type "0"; mode 0 also always
        // resets the host, while mode 1 resets it only when this tab is selected.
        if (trigMode == 0) {
            ReportFacade.onTraceDelayEvent("003|003|29|051",
                    new RefreshBean(String.valueOf(categoryId), String.valueOf(0)));
        }

        if ((isSelectedTab() && trigMode == 1) || trigMode == 0) {
            if (host != null) {
                host.onReset();
            }
        }

        // Live content is refreshed with the flag false here; the load-more path passes true.
        if (liveOperateManager != null) {
            liveOperateManager.updateShortLive(inputParams, false);
        }
        secondModel.loadDataAt(inputParams, 2);
    }

    /**
     * Builds the fragment without a pager.
     */
    public static ShortVideoFeedsFragment newInstance(@NonNull Category category, int position, int pageFrom) {
        return newInstance(category, position, null, pageFrom);
    }

    /**
     * Builds the fragment with page-from 0.
     */
    public static ShortVideoFeedsFragment newInstance(@NonNull Category category, int position, CommonViewPager viewPager) {
        return newInstance(category, position, viewPager, 0);
    }

    public static ShortVideoFeedsFragment newInstance(@NonNull Category category,
                                                      int position,
                                                      CommonViewPager viewPager,
                                                      int pageFrom) {
        // The category id, value, page index and page-from go into the arguments bundle; the pager
        // is held only as a field, so only an instance built by this factory has it.
        ShortVideoFeedsFragment fragment = new ShortVideoFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_ID", category.getId());
        bundle.putInt("PAGE_INDEX", position);
        bundle.putInt("extra_page_from", pageFrom);
        bundle.putString("CATEGORY_VALUE", category.getValue());
        fragment.setArguments(bundle);
        fragment.setViewPager(viewPager);
        return fragment;
    }

    protected void setViewPager(CommonViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    protected int getLayoutId() {
        // The music host uses its own layout; every other host shares the default one.
        if (HostApp.isMusic()) {
            return R.layout.online_video_feeds_fragment_music;
        }
        return R.layout.online_video_feeds_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the fields below keep their defaults, so categoryId stays null and
        // logPrefix stays null.
        if (args == null) {
            return;
        }
        categoryId = args.getInt("CATEGORY_ID");
        categoryValue = args.getString("CATEGORY_VALUE");
        position = args.getInt("PAGE_INDEX");
        pageFrom = args.getInt("extra_page_from");
        // Prefixed to every log line so messages from several channel pages can be told apart.
        logPrefix = String.format("{mCategoryId : %s, mCategoryValue : %s, mPosition : %s, mPageFrom : %s}",
                categoryId, categoryValue, position, pageFrom);
    }

    @Override
    protected void initContentView() {
        log("initContentView start");
        super.initContentView();
        recyclerView = (OnlineVideoRecyclerView) findView(R.id.swipe_target);
        layoutManager = new OnlineVideoLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanCoherentRefresh(true);
        container = (FrameLayout) findView(R.id.online_list_video_container);
        errorPageView3 = (NetErrorPageView) findView(R.id.error_page);
        errorPageView3.setOnRefreshListener(() -> onErrorRefresh());
        // One image-load listener is shared by the presenter, the load-more wrapper and the
        // player.
        ImageLoadListener imageListener = new ImageLoadListener(this);
        // Created before initLoadMore because createPresenter passes it to the FeedsAdapter.
        liveOperateManager = new LiveOperateManager(categoryId, recyclerView);
        initLoadMore(imageListener);
        // Until the first load succeeds the list shows an OnlineVideoAdapter over VideoHelper's
        // items; the success callbacks swap in the feed adapter.
        listAdapter = new OnlineVideoAdapter(getContext(), VideoHelper.getInstance().getItems());
        recyclerView.setAdapter(listAdapter);
        // 向下滑到底部时停止滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    log("onScrollStateChanged not canScrollVertically 1.dy:" + dy);
                    ShortVideoFeedsFragment.this.recyclerView.stopScroll();
                }
            }
        });
        refreshLayout = (SwipeToLoadLayout) findView(R.id.refresh_layout);
        refreshLayout.setSwipeStyle(3);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnCompleteListener(onCompleteListener);
        refreshLayout.enableRefresh();
        // A pull may start only while the app bar is fully open (DiscoverFragment stores its
        // default offset then, and the initial flag once the bar is collapsed).
        refreshLayout.setSwipeInterceptListener(() ->
                AppBarManager.getInstance().getOffset(AppBarManager.defaultFlag) == AppBarManager.defaultOffset
        );
        // Runs after initLoadMore so the player receives a non-null presenter.
        initPlayManager();
        playManager.setImageLoader(imageListener);
        // The check keeps a second registration from failing if the view is built again;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(ShortVideoFeedsFragment.this);
        }
        // Built once with page 0 and reused by all three loaders and by the live manager, so every
        // request shares this input.
        inputParams = new ShortCategoryVideoListInput(categoryId, 0, WebUtils.getUserAgent(), false);
        inputParams.pageFrom = String.valueOf(pageFrom);
        //网络变化监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the global context rather than the view, so it lasts until onDestroy
        // unregisters it.
        GlobalContext.getContext().registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Ties the player to the video container, the list and the presenter; subclasses may override
     * it, but playManager must be set afterwards.
     */
    protected void initPlayManager() {
        playManager = new FeedPlayer(container, recyclerView, feedsPresenter, categoryId);
        playManager.setLiveManager(liveOperateManager);
    }

    protected boolean isFragmentActive() {
        // Given to each ViewCallbackProxy as the guard for whether the fragment is still attached
        // and not being removed.
        return !isDetached() && isAdded() && !isRemoving();
    }

    @Override
    protected void initData() {
        log("initData start");
        super.initData();

        // A single repository backs all three loaders, so refresh and load-more read from the same
        // local and network sources.
        dataModel = SmallVideoRepository.create(ShortVideoLocalDataSource.getInstance(),
                ShortVideoNetDataSource.getInstance());

        // Each proxy gets a success handler, a failure handler and the isFragmentActive check.
        firstModel = new BaseModel<>(new ViewCallbackProxy<List<OnlineVideo>>(
                (data, statusCode) -> this.onPreModelSuccess(data, statusCode),
                (statusCode, error) -> this.onPreModelFail(statusCode, error),
                this::isFragmentActive),
                dataModel);
        secondModel = new BaseModel<>(new ViewCallbackProxy<List<OnlineVideo>>(
                (data, statusCode) -> this.onRefreshSuccess(data, statusCode),
                (statusCode, error) -> this.onRefreshFail(statusCode, error),
                this::isFragmentActive),
                dataModel);
        thirdModel = new BaseModel<>(new ViewCallbackProxy<List<OnlineVideo>>(
                (data, statusCode) -> this.onLoadMoreSuccess(data, statusCode),
                (statusCode, error) -> this.onLoadMoreFail(statusCode, error),
                this::isFragmentActive),
                dataModel);
        // In the video-player host the first load waits for onTabSelect, which runs it once this
        // tab is selected; elsewhere it runs here, and onTabSelect does not load it again.
        if (!HostApp.isVideoPlayer()) {
            hasLoadedOnce = true;
            firstModel.loadData(inputParams);
        }

        // Fired by the wrapper when load-more should start: status 404 also sends an immediate
        // report, then a refresh report with type "3" is queued, live content is refreshed with
        // true, and the next page is requested.
        adapter.setOnPreLoadMoreListener(status -> {
            if (status == 404) {
                ReportFacade.onTraceImmediateEvent("048|001|01|051",
                        new ReportLoadMoreBean(1));
            }
            ReportFacade.onTraceDelayEvent("003|003|29|051",
                    new RefreshBean(String.valueOf(categoryId), String.valueOf(3)));
            liveOperateManager.updateShortLive(inputParams, true);
            thirdModel.loadDataAt(inputParams, 1);
        });

        // Whenever the ad manager calls back, autoplay is retried once after the next layout pass.
        AdViewManager.getInstance().setCallback(() -> applyFocusAfterLayout(false));
    }

    private void onLoadMoreFail(int op, NetException error) {
        // A load-more failure turns the footer into its failed state and reports the failure
        // immediately.
        adapter.showLoadFailed();
        ReportFacade.onTraceImmediateEvent("048|001|02|051",
                new ReportLoadMoreBean(1));
    }

    private void onLoadMoreSuccess(List<OnlineVideo> entity, int op) {
        // An empty or null page is treated like a failure, with the same footer and report.
        if (entity == null || entity.size() == 0) {
            adapter.showLoadFailed();
            ReportFacade.onTraceImmediateEvent("048|001|02|051",
                    new ReportLoadMoreBean(1));
        } else {
            // Adds this page's size to the channel's load count, which onTabSelect later reports
            // and resets.
            LoadCountManager.getInstance().addLoadCount(categoryId, entity.size());
            adapter.appendData(entity, ResourceUtils.getString7(R.string.load_more_footer_success), false);
        }
    }

    private void onRefreshFail(int op, NetException error) {
        // The indicator stops with the network-error text; the toast appears only when this page
        // is visible and its tab is selected.
        refreshLayout.setRefreshing(false,
                ResourceUtils.getString7(ConfigHolder.get().getNetErrorTextId()));
        if (userVisible && isSelectedTab()) {
            ToastUtils.showCentered(ResourceUtils.getString7(ConfigHolder.get().getNetErrorTextId()));
        }
        // The error page replaces the list only when there is nothing cached to show; otherwise
        // old rows stay.
        if (adapter == null || adapter.getDataCount() == 0) {
            log("onFail: not have cache data, show error page");
            showErrorPage(-1);
        }
    }

    /**
     * 刷新数据成功之后
     */
    private void onRefreshSuccess(List<OnlineVideo> entity, int op) {

        // 全屏页覆盖时不刷新 && 不提示
        if (isFullScreenFragmentShown()) {
            refreshLayout.setRefreshing(false, "");
            return;
        }

        // An empty refresh keeps the current rows, hides any error page and stops the indicator
        // with the no-data text.
        if (entity == null || entity.size() == 0) {
            onFinishLoad();
            refreshLayout.setRefreshing(false, ResourceUtils.getString7(R.string.pull_to_refresh_header_no_data));
            if (userVisible && isSelectedTab()) {
                ToastUtils.showCentered(ResourceUtils.getString7(R.string.pull_to_refresh_header_no_data));
            }
        } else {
            // Playback is released before rows are replaced so the player is not left on a row
            // that no longer holds its video; scrollToTop then also calls playManager.refresh.
            playManager.release();
            LoadCountManager.getInstance().addLoadCount(categoryId, entity.size());
            scrollToTop();
            onFinishLoad();
            // Swaps out the placeholder adapter the first time a refresh succeeds before a first
            // load did.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }

            if (feedsPresenter != null) {
                feedsPresenter.setReportEnableWithCheck(true);
            }

            videoList = entity;
            adapter.replaceData(entity);

            refreshLayout.setRefreshing(false, null);
            // Stores the refresh time under a per-channel key, e.g. category 5 writes
            // CATEGORY_LAST_AUTO_REFRESH_TIME_5.
            OnlineDbManager.getInstance().getPreference().putLong("CATEGORY_LAST_AUTO_REFRESH_TIME_" + categoryId,
                    System.currentTimeMillis());
            scheduleExposeCheck();
        }

        // 顶视图展示，刷新后重新应用focus
        if (AdViewManager.getInstance().isStatus(12)) {
            applyFocusAfterLayout(false);
        }
    }

    /**
     * Exposure starts one second after the refresh, and only when visible; removing the pending
     * runnable first keeps repeated refreshes from stacking checks.
     */
    private void scheduleExposeCheck() {
        if (getUserVisibleHint()) {
            recyclerView.removeCallbacks(exposeRunnable);
            recyclerView.postDelayed(exposeRunnable, 1000L);
        }
    }

    private Runnable exposeRunnable = () -> {
        if (feedsPresenter != null) {
            feedsPresenter.startExpose();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending exposure check so it cannot run against a view that has been
        // destroyed.
        recyclerView.removeCallbacks(exposeRunnable);
    }

    /**
     * Registers a one-shot layout listener that removes itself first and then lets the player pick
     * a row to autoplay, passing isFoucs through.
     */
    private void applyFocusAfterLayout(boolean isFoucs) {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (null != playManager) {
                            playManager.triggerAutoPlay(isFoucs);
                        }
                    }
                });
    }

    private void onPreModelFail(int op, NetException error) {
        // A failed first load is ignored when rows already exist; otherwise a forced refresh
        // starts.
        if (adapter.getDataCount() > 0) {
            return;
        }
        log("mPreModel onFail autoRefresh focus");
        autoRefresh(true, () -> ReportFacade.onTraceDelayEvent("003|003|29|051",
                new RefreshBean(String.valueOf(categoryId), String.valueOf(0)))
        );
    }

    private void onPreModelSuccess(List<OnlineVideo> entity, int op) {
        if (topViewTranslating) {
            // 置顶视图交互中不更新列表
            return;
        }

        // A first load with op 0 while visible switches reporting off through the checked setter;
        // it is turned back on after a refresh, a tab selection or a real resume.
        if (userVisible && op == 0 && null != feedsPresenter) {
            feedsPresenter.setReportEnableWithCheck(false);
        }

        videoList = entity;
        // Unlike a refresh, the first load always resets the adapter and binds the expose
        // callback.
        recyclerView.setAdapter(adapter);
        adapter.replaceData(entity);

        feedsPresenter.setExposeCallback(this);

        // Without a host the refresh is assumed needed; with one, host.showEmpty decides.
        boolean isRefresh = true;
        if (host != null) {
            isRefresh = host.showEmpty();
        }
        if (!HostApp.isMusic()) {

            // Outside the music host, a refresh follows when the channel is due for one or the
            // host asked; it is posted to a new Handler, which uses the calling thread's looper,
            // so it runs after this callback, and tempRefresh is an effectively final copy the
            // lambda can capture.
            if (VideoHelper.shouldAutoRefresh(categoryId)
                    || isRefresh) {
                log("mPreModel onSuccess isNeedAutoRefresh");
                boolean tempRefresh = isRefresh;
                new Handler().post(() -> {
                    autoRefresh(true, () ->
                            ReportFacade.onTraceDelayEvent("003|003|29|051",
                                    new RefreshBean(String.valueOf(categoryId), String.valueOf(0))));
                    if (tempRefresh && host != null) {
                        host.onEdit(false);
                    }
                });
            }
            // 顶视图展示，刷新后重新应用focus
            if (AdViewManager.getInstance().isStatus(12)) {
                applyFocusAfterLayout(false);
            }
        }

        // 顶视图展示，刷新后重新应用focus
        if (AdViewManager.getInstance().isStatus(12)) {
            applyFocusAfterLayout(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopViewTranslateEvent(IndexEvent indexEvent) {
        // Only the channel with id 90001 reacts to top-view movement.
        if (categoryId.intValue() != 90001) {
            return;
        }

        if (indexEvent.status == 1) {
            // 下拉刷新交互，停止下拉
            topViewTranslating = true;
            refreshLayout.setRefreshing(false, "");
            boolean isShow = AdViewManager.getInstance().isActiveAd();
            OnlineVideo video = AdViewManager.getInstance().getVideo();
            // Aborts with status 23 when the list is empty or has at most two items, the ad is not
            // active, or there is no ad video; e.g. a two-item list aborts.
            if (EmptyUtils.isCollectionEmpty(videoList) || videoList.size() <= 2 || !isShow || video == null) {
                AdViewManager.getInstance().setStatus(23);
                return;
            }
            // The ad goes after the leading special cards; exposeItem checks that the row at that
            // index is on screen before anything is inserted.
            int pos = countSpecialItems();
            if (!exposeItem(pos)) {
                return;
            }
            AdViewManager.getInstance().insertAd(videoList, pos);
            adapter.replaceData(videoList);
            // replaceData rebinds the rows, so the visibility check runs again 100 ms later to hand
            // AdViewManager the view that now sits at that index.
            recyclerView.postDelayed(() -> exposeItem(pos), 100L);
        } else if (indexEvent.status == 2) {
            // 交互结束
            topViewTranslating = false;
            AdViewManager.getInstance().setStatus(24);
            applyFocusAfterLayout(true);
        }
    }

    private boolean exposeItem(int index) {
        // getChildAt uses the index among attached child views, not the adapter position, so the
        // index only matches when the list is at its top.
        View target = layoutManager.getChildAt(index);
        boolean isVisiable = false;
        if (target != null) {
            View view = target.findViewById(R.id.common_expose_cover);
            isVisiable = AdViewManager.getInstance().isViewVisible(view);
            // A visible cover becomes the ad's target view; an invisible one sets status 22, and a
            // missing child returns false without changing the status.
            if (isVisiable) {
                AdViewManager.getInstance().setView(view);
            } else {
                // item 不可见，不再展示顶视图
                AdViewManager.getInstance().setStatus(22);
            }
        }
        return isVisiable;
    }

    /**
     * 统计列表中特殊类型卡片的数量，得出顶视图的插入位置
     */
    private int countSpecialItems() {
        // Starts at 1 and adds one for each card of type 108, 117 or 56 anywhere in the list; e.g.
        // types [108, 1, 56] give 3.
        int offset = 1;
        for (OnlineVideo item : videoList) {
            if (item != null && (item.getType() == 108
                    || item.getType() == 117
                    || item.getType() == 56)) {
                offset += 1;
            }
        }
        return offset;
    }

    private void autoRefresh(boolean isFoucs, FeedsFinishListener listener) {
        log("autoRefresh: focus: " + isFoucs);
        // Does nothing while the layout is already pulling, refreshing or finishing.
        if (!SwipeToLoadLayout.Status.isStatusDefault(refreshLayout.getStatus())) {
            log("autoRefresh: !isStatusDefault");
            return;
        }
        // The forced path reports and starts refreshing regardless of network or timing; the other
        // path needs a connection and VideoHelper.shouldAutoRefresh.
        if (isFoucs) {
            listener.onFinish();
            refreshLayout.setRefreshing(true, null);
        } else {
            if (!NetworkUtils.isNetworkConnected()) {
                log("!isConnected, can't start");
                return;
            }
            if (VideoHelper.shouldAutoRefresh(categoryId)) {
                log("autoRefresh: false");
                listener.onFinish();
                refreshLayout.setRefreshing(true, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoubleClick(TabRefreshEvent event) {
        // Reacts only to events of type online_short_tab, and only on the selected page.
        if (!"online_short_tab".equals(event.getType())) {
            return;
        }
        if (!isSelectedTab()) {
            log("onDoubleClick is not selected");
            return;
        }

        // Only a tab visible to the user scrolls and refreshes; the report carries the event's
        // type.
        if (getUserVisibleHint()) {
            scrollToTop();
            autoRefresh(true, () ->
                    ReportFacade.onTraceDelayEvent("003|003|29|051",
                            new RefreshBean(String.valueOf(categoryId), String.valueOf(event.getRefreshType()))));
            log("onDoubleClick mShortVideoRecyclerview to top!");
        } else {
            log("onDoubleClick is not rusum");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelect(TabSelectEvent event) {
        // Events from another page-from are ignored, so pagers in different screens do not affect
        // each other's selection.
        if (event.getPageFrom() != pageFrom) return; //只处理当前pageFrom

        tabPosition = event.getPosition();
        log("onTabSelect: event.getPosition:" + event.getPosition() + ", mPosition:" + position
                + ", mLastPosition:" + event.getLastPosition());
        // The newly selected page enables reporting, reports its load count and retries autoplay;
        // the page just left disables reporting and resets its count; every other page stops
        // exposure.
        if (event.getPosition() == position) {
            feedsPresenter.setReportEnableWithCheck(true);

            ReportFacade.onTraceDelayEvent("022|001|02|051",
                    new ChannelLoadBean(String.valueOf(categoryId),
                            String.valueOf(LoadCountManager.getInstance().getLoadCount(categoryId)),
                            ChannelInfoHelper.getInstance().getChannel()));
            applyFocusAfterLayout(false);
        } else if (event.getLastPosition() == position) {
            feedsPresenter.setReportEnableWithCheck(false);
            LoadCountManager.getInstance().resetLoadCount(categoryId);
        } else {
            feedsPresenter.stopExpose();
        }

        // Runs the deferred first load in the video-player host the first time this page is the
        // selected one.
        if (!hasLoadedOnce && isSelectedTab()) {
            hasLoadedOnce = true;
            firstModel.loadData(inputParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChanged(EmptyEvent event) {
        log("onAccountChanged ");
    }

    @Override
    public void setCurrentPosition(int position) {
        // Redraws the row at the given position.
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernedStateChanged(UpInterestEvent event) {

        if (null == recyclerView) {
            return;
        }
        String mainUdId = event.upId;
        boolean isConcerned = event.interested;
        // Only successful follow changes with a non-empty uploader id are applied.
        if (!event.opSuccess || TextUtils.isEmpty(mainUdId)) {
            return;
        }
        // Works on whichever adapter is currently set; each non-null row is cast to OnlineVideo.
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        if (null == adapter) {
            return;
        }
        List data = adapter.getDataList();
        if (data == null || data.size() == 0) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                OnlineVideo mainVideo = (OnlineVideo) data.get(i);
                if (null != mainVideo) {
                    LiveVideo mainLiveVideo = mainVideo.getLiveVideo();
                    if (null != mainLiveVideo) {
                        // Every row whose live actor id equals the uploader id gets the new follow
                        // state, and its GIF shows only when no player is attached.
                        if ((mainUdId.equals(mainLiveVideo.getActorId()))) {
                            mainLiveVideo.setFollowed(isConcerned);
                            if (null == playManager || !playManager.isAttached()) {
                                mainLiveVideo.setShowGif(true);
                            } else {
                                if (playManager.isAttached()) {
                                    mainLiveVideo.setShowGif(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void scrollToTop() {
        // Scrolling to the top also refreshes the player so playback follows the new first rows.
        recyclerView.scrollToPosition(0);
        playManager.refresh();
    }

    /**
     * 当前频道是否为选中的tab
     */
    private boolean isSelectedTab() {
        // True when the last selected tab index equals this page's index.
        return tabPosition == position;
    }

    /**
     * Called through onStart2; restarts timing and, when the tab is selected and the fragment
     * resumed, enables reporting and retries autoplay.
     */
    protected void onReallyResume() {
        log("onReallyResume");
        userVisible = true;
        visibleStartTime = System.currentTimeMillis();

        if (isSelectedTab() && isResumed()) {
            feedsPresenter.setReportEnableWithCheck(true);
            applyFocusAfterLayout(false);
        }
    }

    /**
     * Called through onFinish; ends the span with a duration report and disables reporting.
     */
    protected void onReallyPause() {
        log("onReallyPause");
        userVisible = false;
        reportDuration(String.valueOf(System.currentTimeMillis() - visibleStartTime));
        feedsPresenter.setReportEnableWithCheck(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the span only when the page is visible, so hidden pages do not report on pause.
        if (getUserVisibleHint()) {
            reportDuration(String.valueOf(System.currentTimeMillis() - visibleStartTime));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new timing span.
        visibleStartTime = System.currentTimeMillis();
    }

    @Override
    protected boolean isBackStackListenerEnabled() {
        // Back-stack changes are handled only by the selected page.
        return isSelectedTab();
    }

    @Override
    protected void onFragmentStackAdd() {
        // Posts a Placeholder event and stops reporting before deciding what to do with playback.
        EventBus.getDefault().post(new Placeholder());

        feedsPresenter.setReportEnable(false);

        LogUtils.info(TAG, "isOverlayByImmersiveFragment: " + isImmersiveFragmentShown());
        // An immersive page releases the player, a full-screen page leaves it untouched, and
        // otherwise the clicked video is paused so it can continue while any other is released.
        if (isImmersiveFragmentShown()) {
            playManager.release();
            return;
        }

        LogUtils.info(TAG, "isOverlayByFullScreenFragment: " + isFullScreenFragmentShown());
        if (isFullScreenFragmentShown()) {
            return;
        }

        LogUtils.info(TAG, "isClickItemVideoIdEqualToCurrentPlayingItem: " + isClickedItemPlaying());
        if (isClickedItemPlaying()) {
            playManager.pause();
        } else {
            playManager.release();
        }
    }

    @Override
    protected void onFragmentStackRemove() {
        // Re-enables reporting once the covering page is gone.
        feedsPresenter.setReportEnable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy: " + logPrefix);
        if (null != feedsPresenter) {
            // Clears the expose callback so the presenter keeps no reference to this fragment.
            feedsPresenter.setExposeCallback((ExposeCallback<OnlineVideo>) null);
        }
        EventBus.getDefault().unregister(this);
        if (null != liveOperateManager) {
            liveOperateManager.unregister();
        }
        // Matches the registration in initContentView; it runs even when the view was never built.
        GlobalContext.getContext().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onExpose(List<OnlineVideo> data) {
        // Each exposed batch is reported for the module, the feed batch, interest views, uploader
        // icons and live anchors.
        ModuleShortExposeReporter reporter = new ModuleShortExposeReporter(categoryId);
        ReportHelper.reportExposeAsync(data, reporter, new BatchFeedsReporter(categoryId));
        ReportHelper.reportBigDataAsync(data, new InterestViewReporter());
        ReportHelper.reportBigDataAsync(data, new UploaderIconReporter(1));
        LiveOperateManager.exposeLiveAnchors(data);
    }

    private void log(String msg) {
        DebugLog.logInfo(TAG, logPrefix + msg);
    }

    @Override
    protected void onErrorRefresh() {
        log("onErrorRefresh");
        // With a connection the retry forces a refresh; without one, a visible page in the news
        // host opens the network settings dialog when hosted by a FragmentActivity, and other
        // visible pages show a toast.
        if (NetworkUtils.isNetworkConnected()) {
            log("onErrorRefresh autoRefresh");
            autoRefresh(true, () ->
                    ReportFacade.onTraceDelayEvent("003|003|29|051",
                            new RefreshBean(String.valueOf(categoryId), String.valueOf(0))));
        } else {
            log("onErrorRefresh network is not connected");
            if (getUserVisibleHint()) {
                if (!NetworkUtils.isNetworkConnected()) {
                    if (HostApp.isNews()
                            && getContext() instanceof FragmentActivity) {
                        NetWorkManager.getInstance().showNetWorkSettingDialog((FragmentActivity) getContext());
                        return;
                    }
                    log("onErrorRefresh show no network tips");
                    ToastUtils.showResource(R.string.player_toast_network_unavailable);
                }
            } else {
                log("onErrorRefresh show no network tips, but getUserVisibleHint() is false");
            }
        }
    }

    @Override
    protected void showErrorPage(int position) {
        // The position argument is ignored; the list is hidden and the error page shown.
        recyclerView.setVisibility(View.GONE);
        errorPageView3.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishLoad() {
        // Each view is null-checked because this can run before the views are found.
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (null != errorPageView3) {
            errorPageView3.setVisibility(View.GONE);
        }
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> createPlayAware(int position, OnlineVideo pushedFromFullScreen) {
        if (feedsPresenter != null) {
            feedsPresenter.setPlayingPosition(position);
        }
        return playManager.startPlay(adapter.toRealPosition(position), position, pushedFromFullScreen);
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayAware() {
        return playManager == null ? null : playManager.getPlayerControl();
    }

    @Override
    public boolean isPositionPlaying(int position) {
        // Playing only when the player is attached to the row whose real position matches.
        return playManager.isAttached() && (playManager.getAdapterPosition() == adapter.toRealPosition(position));
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayerAware() {
        return playManager.getActivePlayerControl();
    }

    @Override
    public int getCurrentPostAdsTime() {
        return playManager.getPostAdsRemainingTime();
    }

    @Override
    public PostAdsItem getPostAdsItem() {
        return playManager.getPostAdsItem2();
    }

    @Override
    public void resetPlayer() {
        // Keeps the clicked video paused rather than released, then cancels any post ad in either
        // case.
        if (isClickedItemPlaying()) {
            playManager.pause();
        } else {
            playManager.release();
        }
        playManager.cancelPostAds();
    }

    @Override
    public boolean containsVideo(String videoId) {
        // Answers only from the player's post-ad match, not from the feed rows.
        return playManager.matchesPostAds(videoId);
    }

    @Override
    public void setRecommendCoverClickListener(RecommendCoverClickListener listener) {
        playManager.setExposeListener(listener);
    }

    @Override
    public void setWindowChangeListener(WindowChangeListener listener) {
        this.windowChangeListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortTabLikeRefresh(LikeChangeEvent event) {

        // Only the music host reacts; a changed flag just redraws, while otherwise each listed id
        // lowers the like count of matching rows that were liked.
        if (HostApp.isMusic()) {
            if (adapter == null) {
                return;
            }

            if (event.isChanged()) {
                adapter.notifyDataSetChanged();
                return;
            }

            List<String> ids = event.getVideoIds();
            List data = adapter.getDataList();

            if (ids != null && !ids.isEmpty() && data != null && !data.isEmpty()) {
                for (int i = 0, size = ids.size(); i < size; i++) {
                    for (int j = 0, dataSize = data.size(); j < dataSize; j++) {
                        if (((OnlineVideo) data.get(j)).getVideoId().equals(ids.get(i))) {
                            OnlineVideo mVideo = (OnlineVideo) data.get(j);
                            // Rows whose type is 6 keep their record; others also have the user
                            // record deleted for the current account.
                            if (mVideo.getUserLiked() != 0) {
                                mVideo.setLikedCount(mVideo.getLikedCount() - 1);
                                if (mVideo.getType() != 6) {
                                    MineVideoRecordHelper.deleteUserRecord(mVideo.getVideoId(), mVideo.getType(), mVideo.getVideoType(), AccountManager.getAccountInfo().openId);
                                }
                            }
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeEvent event2) {
        // Applies a new like count and state to the matching row.
        applyBubbleUpdate(event2.getVideoId(), event2.getType(), event2.getVideoType(),
                new LikeStateUpdater(event2.getLikeCount(), event2.getLikeState()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortTabCommentRefresh(ErrorCodeEvent event2) {
        // Applies a new comment count to the matching row.
        applyBubbleUpdate(event2.getVideoId(), event2.getType(), event2.getVideoType(),
                new CommentCountUpdater(event2.getCommentCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelDurationExposeEvent(FeedItem feedItem) {
        // A start event opens a new span; an end event for this channel reports the elapsed time
        // and opens the next span at once.
        if (feedItem.isStart) {
            visibleStartTime = System.currentTimeMillis();
        } else {
            if (TextUtils.equals(feedItem.categoryId, String.valueOf(categoryId))) {
                String duration = String.valueOf(System.currentTimeMillis() - visibleStartTime);
                reportDuration(duration);
                visibleStartTime = System.currentTimeMillis();
            }
        }
    }

    public void onShow() {
        // Starts the gold helper only while resumed and attached.
        if (isResumed() && isFragmentActive()) {
            EarnGoldHelper.onStart();
        }
    }

    @Override
    public void onStart2() {
        onReallyResume();
    }

    @Override
    public void onFinish() {
        onReallyPause();
    }

    /**
     * Without a thread mode EventBus delivers on the posting thread; the checks below return early
     * unless every condition holds.
     */
    @Subscribe
    public void onFullScreenBackEvent(VideoAdsParams event) {
        // 沉浸式已经在开启了，不刷新视频列表
        if (isImmersiveFragmentShown()) {
            return;
        }
        // 详情页已打开，不刷新视频列表
        if (isDetailFragmentShown()) {
            return;
        }
        // Only event type 8 is handled, and only while a player control is active.
        if (event.eventType != 8) {
            return;
        }
        if (playManager == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        if (playManager.getActivePlayerControl() == null) {
            return;
        }

        // Defaults to TAB_BOTTOM_LOCAL, so in the video-player host nothing happens unless the
        // short-video tab was the last bottom tab.
        String lastBottomTab = PreferenceManager
                .getInstance()
                .getSharedPreferences()
                .getString("last_home_tab_new_key", "TAB_BOTTOM_LOCAL");
        if (HostApp.isVideoPlayer() && !TextUtils.equals(lastBottomTab, "TAB_BOTTOM_SHORT")) {
            return;
        }

        // Other hosts always allow scrolling out of full screen; the video-player host needs the
        // stored flag.
        boolean supportFullScreenScroll = HostApp.isNotVideoPlayer() ||
                PreferenceManager.getInstance().getSharedPreferences().getBoolean("IS_SUPPORT_FULL_SCREEN_SROLL", false);

        if (!supportFullScreenScroll) {
            return;
        }

        OnlineVideo video = event.video;
        if (video == null) {
            return;
        }
        // Events marked consumed are skipped.
        if (event.consumed) {
            return;
        }


        // A rollable video replaces the player's current one, with the long-drama area expanded
        // when it links to a long video.
        if (ShortVideoState.isRollableVideo(video)) {
            if (video.shortToLongVideo != null) {
                video.setLongDramaAreaExpanded(true);
            }
            playManager.replaceVideo(video);
            adapter.notifyDataSetChanged();
        }

        // On API 23 and below the player container is laid out again 500 ms later.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playManager != null) {
                        playManager.updateContainerLayout();
                    }
                }
            }, 500L);
        }

    }

    /**
     * True when any ShortVideoDetailFragment is in the activity's fragment manager; false without
     * an activity.
     */
    private boolean isDetailFragmentShown() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment: fragments) {
                if (fragment instanceof ShortVideoDetailFragment) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有全屏 fragment 覆盖在当前页面上
     */
    private boolean isFullScreenFragmentShown() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment: fragments) {
                // Any FullScreenFragment other than ShortVideoFullScreenFragment2 counts, as does
                // any ShortVideoFullScreenFragment.
                if (fragment instanceof FullScreenFragment && !(fragment instanceof ShortVideoFullScreenFragment2)) {
                    return true;
                }

                if (fragment instanceof ShortVideoFullScreenFragment) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否有沉浸式 fragment 打开
     */
    private boolean isImmersiveFragmentShown() {
        // True when an ImmersiveNextFloatView fragment is present; false without an activity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment: fragments) {
                if (fragment instanceof ImmersiveNextFloatView) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isClickedItemPlaying() {
        if (playManager == null ||
                playManager.getActivePlayerControl() == null ||
                playManager.getActivePlayerControl().getPlayerBean() == null) {
            return false;
        }
        // Compares the stored source page from ShortVideoState with the playing video's id; both
        // must be non-empty and equal, and the value is also kept in currentPlayingId.
        currentPlayingId = ShortVideoState.getSourcePage();
        String videoId = playManager.getActivePlayerControl().getPlayerBean().videoId;
        if (!TextUtils.isEmpty(currentPlayingId) && !TextUtils.isEmpty(videoId)) {
            if (currentPlayingId.equals(videoId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing happens without a window listener; with one, it is told first and then every row
        // is redrawn.
        if (windowChangeListener == null) {
            return;
        }

        windowChangeListener.onWindowChanged();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void reportDuration(String duration) {
        // Sends the channel id and the duration string as a single delayed event.
        ReportDurationBean durationBean = new ReportDurationBean(String.valueOf(categoryId), duration);
        ReportFacade.onSingleDelayEvent("10018|127", durationBean);
    }

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity broadcast retries autoplay, which the player can then allow or
            // refuse.
            if (playManager != null) {
                playManager.triggerAutoPlay(false);
            }
        }

    }

    private void applyBubbleUpdate(String kn, int likeType, int videoType, VideoUpdate calculate) {
        // The video-player host updates only the selected, attached page; the music host only
        // attached pages; other hosts always update.
        if (HostApp.isVideoPlayer()) {
            if (!isSelectedTab() || getActivity() == null || isDetached()) {
                return;
            }
        }
        if (HostApp.isMusic()) {
            if (getActivity() == null || isDetached()) {
                return;
            }
        }
        VideoHelper.notifyVideoChanged(kn, likeType, videoType, calculate, recyclerView, adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
        // The player is released before the row is found; the removal is skipped when the index is
        // out of range or a full-screen page is shown.
        playManager.release();
        int adapterPosition = OnlineVideoHelper.findRemovedItemPosition(event, recyclerView, adapter, TAG);
        if (adapterPosition >= 0 && adapterPosition < adapter.getItemCount()) {
            if (isFullScreenFragmentShown()) {
                return;
            }
            OnlineVideo deletedVideo = (OnlineVideo) adapter.getItem(adapterPosition);
            // The removed video is written back to local storage after its row is taken out.
            adapter.removeItem(adapterPosition);
            OnlineLocalSource.getInstance().updateVideo(deletedVideo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedDeleteEvent event) {
        // Unlike the remove event, a delete keeps the player running and also removes the row
        // under a full-screen page.
        int adapterPosition = OnlineVideoHelper.findDeletedItemPosition(event, recyclerView, adapter, TAG);
        if (adapterPosition >= 0 && adapterPosition < adapter.getItemCount()) {
            OnlineVideo deletedVideo = (OnlineVideo) adapter.getItem(adapterPosition);
            adapter.removeItem(adapterPosition);
            OnlineLocalSource.getInstance().updateVideo(deletedVideo);
        }
    }

    @Override
    public void setPlayState(int position, boolean isLeftSlide, boolean autoPlay, boolean doRefresh) {
        // Uses the shared default behaviour for play state.
        PlayerControlDefaults.defaultSetPlayState(ShortVideoFeedsFragment.this, position, isLeftSlide, autoPlay, doRefresh);
    }

    @Override
    public void onDetach2() {
        // Uses the shared default behaviour for detaching.
        PlayerControlDefaults.defaultOnDetach(ShortVideoFeedsFragment.this);
    }

    @Override
    public String toString() {
        // Appends the channel id so log output tells instances apart.
        return super.toString() + " {categoryId : " + categoryId + " }";
    }
}
