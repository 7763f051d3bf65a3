/*
 * Shows a vertically snapping, paged feed of hot news items and a floating hot-spot list above it.
 * HotSpotPresenter loads the pages and reports back through showHotSpots and showLoadError. A
 * pull-down refresh stages a new first page, which is swapped in from
 * mRefreshCallback.onRefreshStart. A pull-up at the bottom, or the list's own load-more, appends
 * the page numbered mNextPageIndex. Two flags drive the exposure timer, auto-refresh after a long
 * absence, video resume and toasts: mIsPageActive, set by resume and pause, and mIsVisibleToUser,
 * set by setActivityGesture. EventBus HotSpotState events and the guide dialog state gate the
 * delayed mAutoRefreshTask.
 */
package com.vivo.news.hotspot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.browser.feeds.hotnews.search.SearchReporter;
import com.vivo.browser.feeds.ui.fragment.IRefreshType;
import com.vivo.browser.feeds.ui.widget.DropRefreshController;
import com.vivo.browser.feeds.ui.widget.DropRefreshView2;
import com.vivo.browser.feeds.ui.widget.PullRefreshCallback;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.feeds.ui.widget.RefreshUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.preload.PreloadPlayerManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.content.common.baseutils.VivoLog;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.ui.proxy.SelectionCallback;
import com.vivo.news.base.ui.util.SuspendedDialogFactory;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.ui.fragment.LazyLoadFragment;
import com.vivo.news.base.ui.uikit.LoadMoreRecyclerView;
import com.vivo.news.base.ui.uikit.VerticalSnapLayout;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.data.HotSpotNewsBean;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.custombean.HalfVideoBean;
import com.vivo.news.hotspot.manager.GuideDialogMgr;
import com.vivo.news.hotspot.manager.HotSpotDataMgr;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.hotspot.ui.list.HotSpotListDataSource;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;
import com.vivo.news.hotspot.ui.list.HotSpotListUpdateTimer;
import com.vivo.news.hotspot.ui.list.HotSpotListView;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.news.hotspot.ui.viewholder.TailViewHolder;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.support.browser.utils.BrowserUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through HotSpotContract.HotSpotView, and as a HotSpotListModel
 * listener so that floating-list data arriving later reaches onDataLoaded.
 */
public class HotSpotFragment extends LazyLoadFragment
        implements HotSpotContract.HotSpotView, HotSpotListDataSource.DataListener {
    private static final String TAG = "HotSpotFragment";
    /**
     * Default auto-refresh interval in minutes, used when ColdStartConfigManager gives no other
     * rate: 15 * DateUtils.MINUTE_IN_MILLIS = 900,000 ms.
     */
    private static final int DEFAULT_REFRESH_INTERVAL_MIN = 15;
    /**
     * Delay before mAutoRefreshTask runs after it is posted from resume, rendering, visibility
     * changes or HotSpotState events.
     */
    private static final long AUTO_REFRESH_DELAY_MS = 1000;
    /**
     * Pattern used by computeRatio to round drag ratios to two decimals.
     */
    private static final String DECIMAL_FORMAT = "0.00";
    /**
     * Delay in ms before the floating list's translation is reset to zero after a footer click or
     * once scrolling goes idle.
     */
    private static final int THRESHOLD_MEDIUM = 200;
    /**
     * Delay in ms before a view holder is looked up again, so a position that was just scrolled to
     * has time to be laid out.
     */
    private static final int THRESHOLD_LARGE = 500;
    /**
     * Delay in ms for rendering a first page that arrives while the list is translated or still
     * scrolling.
     */
    private static final int THRESHOLD_XXLARGE = 1400;
    /**
     * Snapshots are drawn at half size: a 1080x2000 list becomes a 540x1000 bitmap.
     */
    private static final float CAPTURE_SCALE = 0.5f;
    /**
     * HotSpotState index that, while its event is enabled, makes checkAutoRefreshOnResume skip its
     * timing logic.
     */
    private static final int TYPE_EVENT = 2;

    private OuterRefreshLayout mSwipeRefreshLayout;
    /**
     * Drives the top pull-down refresh through mRefreshCallback; mResultRefreshController below is
     * reversed and drives the bottom pull-up load through mBottomRefreshCallback.
     */
    private PullRefreshController mRefreshController;
    private PullRefreshController mResultRefreshController;
    private DropRefreshView2 mRefreshView;
    private DropRefreshView2 mUpRefreshView;
    private HotSpotAdapter mHotSpotAdapter;
    private VerticalSnapLayout mSnapLayout;
    private NetErrorPageView mErrorPage;
    private LinearLayout mHomeNoDataLayout;
    private ImageView mBtnSearch;
    private HotSpotContract.IHotSpotPresenter mHotSpotPresenter;
    private HotSpotListView mHotSpotListView;
    /**
     * Runs only while isActuallyVisible holds; its last update time is stamped whenever
     * floating-list data is shown.
     */
    private HotSpotListUpdateTimer mExposureTimer = new HotSpotListUpdateTimer();
    /**
     * Main-looper handler for every delayed task in this fragment; onDestroy clears all of them at
     * once.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Placeholder value; initContentViews replaces it with the configured rate.
     */
    private long mRefreshInterval = DEFAULT_REFRESH_INTERVAL_MIN * DateUtils.MINUTE_IN_MILLIS;
    private Vibrator mVibrator;
    private Toast mToast;
    /**
     * Top of the second-to-last item, remembered from the previous onScrolled call so a jump from
     * negative to positive can be clamped to zero.
     */
    private int mLastOffset;
    private boolean mHasContent = false;
    /**
     * Set when a pull-up load fails or returns no body while the bottom controller is in state 1;
     * the bottom completion listener consumes it to show one failure toast.
     */
    private boolean mIsDataRequestCanceled;
    /**
     * Set by onResume and onPause; together with mIsVisibleToUser it forms isActuallyVisible.
     */
    private boolean mIsPageActive = false;
    private boolean mIsVisibleToUser = false;
    private boolean mIsEventPaused = false;
    /**
     * Together with mPauseTimestamp, records the elapsedRealtime moment the page first stopped
     * being fully visible; -1 until that first happens.
     */
    private boolean mWasPausedByApp = false;
    private long mPauseTimestamp = -1;
    /**
     * Page number requested by the next pull-up or load-more; starts at 1 and becomes the returned
     * pageNo + 1 after each successful response.
     */
    private int mNextPageIndex = 1;
    private HotSpotPageListener mVisibilityListener;
    private SelectionCallback mSelectionCallback;
    /**
     * First page from a network refresh, held here until mRefreshCallback.onRefreshStart applies
     * it to the adapter.
     */
    private PendingPageData mPendingLoadMore = new PendingPageData();
    /**
     * Index from the most recent HotSpotState event, compared with TYPE_EVENT.
     */
    private int mEventType;
    /**
     * Marks a refresh that brought no new items; the top completion listener clears it and then
     * asks the presenter for the daily count.
     */
    private boolean mIsNoNewsClick;
    /**
     * Armed when a pull-up load starts and cleared after one advance in onOffsetSettle, so each
     * pull moves forward at most one item.
     */
    private boolean mScrollToNextByPullUp;

    /**
     * Staging area for a fresh first page and its end-of-list state, kept apart from the adapter
     * until the refresh animation can show it.
     */
    private static class PendingPageData {
        public boolean hasNewData;
        public List<HotSpotNewsDetailBean> pendingNews;
        public boolean hasNoMore;

        /**
         * Called after the staged page is applied and before a new one is staged, so a page is
         * never applied twice or mixed with an older end flag.
         */
        public void reset() {
            hasNewData = false;
            pendingNews = null;
            hasNoMore = false;
        }
    }

    /**
     * Tells the listener the page is visible with data, but only if the fragment is visible,
     * resumed, has a listener and the adapter holds at least one item at run time.
     */
    private Runnable mAutoRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (isFragmentVisible() && mIsPageActive && mVisibilityListener != null
                    && mHotSpotAdapter != null && mHotSpotAdapter.getItemCount() > 0) {
                mVisibilityListener.onPageVisible(true);
            }
        }
    };

    /**
     * Top pull-down refresh behaviour: it reloads page 1 and swaps in the staged result.
     */
    private PullRefreshCallback mRefreshCallback = new PullRefreshCallback() {

        @Override
        public void onOffsetSettle(float offset) {

        }

        @Override
        public boolean canRefresh() {
            // Refresh starts only when the list is already at its top and is the visible layer,
            // not the error or no-data page.
            return !(mSnapLayout.canScrollUp()) && mSnapLayout.getVisibility() == View.VISIBLE;
        }

        @Override
        public void onRefreshState(boolean isTop, @IRefreshType.RefreshType int type) {
            // If the bottom pull-up is still in state 1, its completion handling is armed before a
            // new first-page load begins.
            if (mResultRefreshController.getRefreshState() == 1) {
                resetPullState();
            }
            // Posted so the load runs after the current touch and layout pass; the 0 here, and the
            // 1 in pull-up loads, match the request types that showHotSpots and showLoadError
            // branch on.
            mSnapLayout.post(new Runnable() {
                @Override
                public void run() {
                    mHotSpotPresenter.loadHotSpots(false, 0, 1);
                }
            });
        }

        @Override
        public void onDragOffset(float offset) {

        }

        @Override
        public void onRefreshStart() {
            // The snapshot is taken before setDetails, so showCaptureAndScroll can animate from
            // the old content to the top while the adapter swaps lists; the footer is added when
            // no next page exists, and reset keeps the page from being applied again.
            if (mPendingLoadMore.hasNewData) {
                mSnapLayout.setFirstPageHasSelected(false);
                mSnapLayout.showCaptureAndScroll(0, true, captureListBitmap());
                mHotSpotAdapter.setDetails(mPendingLoadMore.pendingNews);
                if (mPendingLoadMore.hasNoMore) {
                    mHotSpotAdapter.addFooter();
                }
                mPendingLoadMore.reset();
            }
        }
    };

    /**
     * Bottom pull-up behaviour: it moves the list with the finger and loads the next page.
     */
    private PullRefreshCallback mBottomRefreshCallback = new PullRefreshCallback() {
        @Override
        public boolean canRefresh() {
            // Pull-up is allowed only when the list cannot scroll further down and is the visible
            // layer.
            return !(mSnapLayout.canScrollDown()) && mSnapLayout.getVisibility() == View.VISIBLE;
        }

        @Override
        public void onDragOffset(float offset) {
    		/*如果已经detach，则直接返回*/
            if (!isAdded()) {
                return;
            }

			/*正在刷新状态下，如果滑动距离<icon高度，则额外滑动icon高度*/
            float distance;
            if (Math.abs(offset) < mUpRefreshView.getIconHeight()) {
                // A short drag is stretched: with icon height 100, enter height 60 and offset -50,
                // the ratio is -0.5 and the distance is -0.5 * 160 = -80; a longer drag of -150
                // gives -150 - 60 = -210.
                distance = computeRatio(offset, mUpRefreshView.getIconHeight()) * (mUpRefreshView.getIconHeight()
                        + ResourceUtils.getDimenPixelOffset(R.dimen.hot_spot_list_enter_height));
            } else {
                distance = offset - ResourceUtils.getDimenPixelOffset(R.dimen.hot_spot_list_enter_height);
            }

            mSnapLayout.setTranslationY(distance);
        }

        @Override
        public void onOffsetSettle(float offset) {
            // A list that is not translated has nothing to settle.
            if (mSnapLayout.getY() == 0) {
                return;
            }
            float distance;
            // In state 2 touch is disabled while the list settles, and the stretched-offset
            // formula is replaced by a share of the list's current Y.
            if (mResultRefreshController.getRefreshState() == 2) {
                mSnapLayout.setDisableTouchEvent(true);
                // Advances one item only when a next item exists, its view type is not 999 and the
                // advance was armed by this pull.
                if ((mSnapLayout.getCurrentPosition() + 1 < mHotSpotAdapter.getItemCount()
                        && mHotSpotAdapter.getItemViewType(mSnapLayout.getCurrentPosition() + 1)
                        != 999)
                        && mScrollToNextByPullUp) {
                    mSnapLayout.smoothScrollTo(mSnapLayout.getCurrentPosition() + 1);
                    mScrollToNextByPullUp = false;
                }
                // For example, with offset -50, icon height 100 and Y of -160, the distance is
                // -0.5 * 160 = -80.
                distance = computeRatio(offset, mUpRefreshView.getIconHeight())
                        * Math.abs(mSnapLayout.getY());
            } else {
                if (Math.abs(offset) < mUpRefreshView.getIconHeight()) {
                    distance = computeRatio(offset, mUpRefreshView.getIconHeight()) * (mUpRefreshView.getIconHeight()
                            + ResourceUtils.getDimenPixelOffset(R.dimen.hot_spot_list_enter_height));
                } else {
                    distance = offset - ResourceUtils.getDimenPixelOffset(R.dimen.hot_spot_list_enter_height);
                }
            }

            mSnapLayout.setTranslationY(distance);
        }

        @Override
        public void onRefreshState(boolean isTop, @IRefreshType.RefreshType int type) {
            // Arms the single advance that onOffsetSettle performs for this pull.
            mScrollToNextByPullUp = true;
            // A top refresh still showing its result is silenced, so its text does not overlap the
            // bottom load.
            if (mRefreshController.getRefreshState() == 1) {
                mRefreshView.setShowResultTxt(false);
                showRefreshResult("");
            }
            // Stays set while the page loads; the completion listener from resetPullState clears
            // it again.
            mSnapLayout.setHandleTouchEvent(true);
            mSnapLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Request type 1 for the next page; the result comes back through showHotSpots
                    // or showLoadError.
                    mHotSpotPresenter.loadHotSpots(false, 1, mNextPageIndex);
                }
            });
        }

        @Override
        public void onRefreshStart() {
            RefreshUtils.bindCallback(this);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.hot_spot_fragment;
    }

    /**
     * Builds the views, both refresh controllers and the adapter, then shows any floating-list
     * data already held by HotSpotListModel, reads the refresh interval, registers for events and
     * posts the first feed load.
     */
    @Override
    protected void initContentViews() {
        super.initContentViews();
        HotNewsLog.logInfo(TAG, "initContentView:");
        mBtnSearch = (ImageView) findView(R.id.hot_spot_search_icon);
        mBtnSearch.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                // The value 2 given as the open source here is the same one reported to
                // SearchReporter.
                bundle.putInt("search_open_from", 2);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/search_page").withBundle("search_page_intent", bundle)
                        .withTransition(R.anim.global_search_activity_fade_in, 0).navigation();
                SearchReporter.reportSearchSource(2);
            }
        });
        // The presenter reports results back to this fragment through the HotSpotView methods.
        mHotSpotPresenter = new HotSpotPresenter(this);
        mRefreshController = new DropRefreshController(CoreContextHolder.getContext(), mRefreshCallback);
        mResultRefreshController = new DropRefreshController(CoreContextHolder.getContext(), mBottomRefreshCallback);
        ((DropRefreshController) mResultRefreshController).setReverse(true);
        mSwipeRefreshLayout = (OuterRefreshLayout) findView(R.id.news_swipe_refresh_layout);
        // Both controllers receive the same touch stream; their canRefresh callbacks decide which
        // one may act.
        mSwipeRefreshLayout.addTouchHandler(mRefreshController);
        mSwipeRefreshLayout.addTouchHandler(mResultRefreshController);
        mErrorPage = (NetErrorPageView) findView(R.id.error_page);
        mErrorPage.setOnRefreshListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores taps that arrive once the controller is gone or the activity is no
                // longer alive.
                if (mRefreshController == null || !BrowserUtils.isActivityAlive(getActivity())) {
                    return;
                }
                if (NetworkUtilities.isNetworkAvailable(getActivity())) {
                    // With a network the error page retries through a refresh of type 6; without
                    // one a no-network dialog is shown, using state-loss-tolerant commit.
                    mRefreshController.startRefresh(6);
                } else {
                    SuspendedDialogFactory.create(getActivity()).showAllowingStateLoss(getActivity()
                            .getSupportFragmentManager(), "NO_NETWORK_DIALOG");
                }
            }
        });
        mRefreshView = (DropRefreshView2) findView(R.id.drop_refresh_view);

        mRefreshView.setBackgroundColor(Color.TRANSPARENT);
        // Semi-transparent light background behind the refresh result text (ARGB with alpha b8).
        mRefreshView.setRefreshResultBackgroundColor(Color.parseColor("#b8f8f8f8"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRefreshView.getLayoutParams();
        // Top margin equal to the status bar height keeps the refresh header below the status bar.
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        mRefreshView.setLayoutParams(params);

        mUpRefreshView = (DropRefreshView2) findView(R.id.up_refresh_view);
        mUpRefreshView.setPullUpMode(true);
        mUpRefreshView.setShowResultTxt(false);

        FrameLayout.LayoutParams bottomParams =
                (FrameLayout.LayoutParams) mUpRefreshView.getLayoutParams();
        // Bottom margin uses the same enter-height dimen that the pull-up drag math adds, so the
        // view and the translation stay aligned.
        bottomParams.setMargins(0, 0, 0,
                ResourceUtils.getDimenPixelOffset(R.dimen.hot_spot_list_enter_height));
        mUpRefreshView.setLayoutParams(bottomParams);

        mRefreshController.setEnableDrag(false);
        mRefreshController.setRefreshView(mRefreshView);

        mResultRefreshController.setEnableDrag(false);
        mResultRefreshController.setRefreshView(mUpRefreshView);
        mSnapLayout = (VerticalSnapLayout) findView(R.id.hot_spot_rv);

        mHotSpotAdapter = new HotSpotAdapter();
        mHotSpotAdapter.setListener(new HotSpotAdapter.HotSpotItemListener() {
            @Override
            public void onLoadMoreClick(int position) {
                // Reaching item 2 opens the floating list guide if it is allowed.
                if (position == 2 && mHotSpotListView != null &&
                        mHotSpotListView.canShowGuide()) {
                    mHotSpotListView.showGuide();
                }
                // Reaching the end: report exposure, notify the listener and show a no-more toast,
                // keeping the Toast so scrolling and footer clicks can use or cancel it.
                reportItemExposure(position);

                if (mVisibilityListener != null) {
                    mVisibilityListener.onReachEnd();
                }
                showToastIfVisible(R.string.hotnews_no_more_hotspots, new ToastUtils.Callback2() {
                    @Override
                    public void onToastCreated(Toast toast) {
                        mToast = toast;
                    }
                });
            }

            @Override
            public void onFooterClick() {

                if (mVisibilityListener != null) {
                    mVisibilityListener.onRetry();
                    // Scrolls back to itemCount - 2, the item just before the tail view at
                    // itemCount - 1, then re-checks that item's visibility.
                    mSnapLayout.showCaptureAndScroll(mHotSpotAdapter.getItemCount() - 2, false, null);
                    scheduleLastItemCheck();
                }
				/*重新设置floater List*/
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mHotSpotListView != null) {
                            mHotSpotListView.setTranslationY(0);
                        }
                    }
                }, THRESHOLD_MEDIUM);
                // The tail view's pull progress is reset so the next pull starts from zero; fling
                // mode is cleared and any no-more toast is dismissed.
                RecyclerView.Adapter adapter = mSnapLayout.getRecyclerView().getAdapter();
                if (adapter == null || mSnapLayout.getRecyclerView().getLayoutManager() == null) {
                    return;
                }
                TailViewHolder.resetPullState(mSnapLayout.getRecyclerView().getLayoutManager()
                        .findViewByPosition(adapter.getItemCount() - 1));
                mSnapLayout.setIsFling(false);
                if (mToast != null) {
                    mToast.cancel();
                }
            }

            @Override
            public void onItemClick(int position) {
                // Moving past the first item marks the guide as shown in GuideDialogMgr, whose
                // isShown state gates every posting of mAutoRefreshTask.
                if (position != 0) {
                    GuideDialogMgr.getInstance().markShown();
                }
                if (position == 2 && mHotSpotListView != null &&
                        mHotSpotListView.canShowGuide()) {
                    mHotSpotListView.showGuide();
                }
                reportItemExposure(position);
                // Prefetch work for what the user is likely to swipe to next.
                preloadAdjacentImages(position);
                prepareHalfVideo(position);

                //新的tab选中时，前一个tab消失，前一个TailView清空
                mSnapLayout.clearTailView();
            }

            @Override
            public void onReloadClick() {
                if (mVisibilityListener != null) {
                    // Reload asks the listener to turn off its pull-refresh state.
                    mVisibilityListener.onPullRefreshChanged(false);
                }
            }
        });

        mSnapLayout.setAdapter(mHotSpotAdapter);
        mSnapLayout.setIRecyclerViewScroll(() -> {
        });
        mSnapLayout.getRecyclerView().setOnLoadListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The list's own load-more uses the same next-page request as a pull-up.
                mHotSpotPresenter.loadHotSpots(false, 1, mNextPageIndex);
            }
        });
        // Animator height matches icon height plus enter height, the same sum used when stretching
        // short pull-up drags.
        mSnapLayout.setAnimatorShowHeight(mUpRefreshView.getIconHeight()
                + ResourceUtils.getDimenPixelOffset(R.dimen.hot_spot_list_enter_height));
        addScrollListener();

        // init data from HotSpotListModel
        HotSpotListModel.getInstance().addListener(this);
        // Synchronous read of floating-list data; later updates arrive through onDataLoaded
        // because of the listener registered just above.
        List<HotSpotListDataBean> data = HotSpotListModel.getInstance().loadHotSpotList(0);
        if (!ListUtils.isEmpty(data)) {
            mExposureTimer.setLastUpdateTime(System.currentTimeMillis());
            showHotSpotList(data);
        }
        // Configured rate in minutes with a fallback of 15; a rate of 30 gives 1,800,000 ms.
        long refreshRate = ColdStartConfigManager.getInstance().getListCopyRefreshRate(DEFAULT_REFRESH_INTERVAL_MIN);
        mRefreshInterval = refreshRate * DateUtils.MINUTE_IN_MILLIS;
        // Registration enables handleEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        mHomeNoDataLayout = (LinearLayout) findView(R.id.hot_spot_home_no_data_layout);
        // The no-data page's button retries through the listener and reports an entry.
        TextView btnHomeNoData = (TextView) findView(R.id.hot_spot_home_no_data_btn);
        TypefaceUtils.applyPrimaryTypeface(btnHomeNoData);
        btnHomeNoData.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mVisibilityListener != null) {
                    mVisibilityListener.onRetry();
                }
                HotSpotReporter.reportHotSpotEnter();
            }
        });

        // Initial load is posted to run after layout; its first argument is true, unlike the
        // refresh and pull-up loads.
        mSnapLayout.post(new Runnable() {
            @Override
            public void run() {
                mHotSpotPresenter.loadHotSpots(true, 0, 1);
            }
        });
    }

    /**
     * Makes the floating list follow the item before the tail view, feeds the tail view's pull
     * progress, and snaps to the tail after a fling that crossed its threshold.
     */
    private void addScrollListener() {
        mSnapLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.Adapter adapter = mSnapLayout.getRecyclerView().getAdapter();
                if (adapter == null || mSnapLayout.getRecyclerView().getLayoutManager() == null) {
                    return;
                }
                // This is the item before the tail view; when it is off-screen there is nothing to
                // track.
                View first = mSnapLayout.getRecyclerView().getLayoutManager()
                        .findViewByPosition(adapter.getItemCount() - 2);
                if (first == null) {
                    return;
                }
                if (!((HotSpotAdapter) adapter).hasFooter()) {
                    return;
                }
                int top = first.getTop();
                // A jump from a negative top to a positive one is clamped to 0, so the floating
                // list returns fully: last -30 and now 12 gives 0.
                if (mLastOffset < 0 && top > 0) {
                    top = 0;
                }
                mLastOffset = top;
                // Only a negative top, meaning the item has scrolled above the top edge, drives
                // the effect: top -80 moves the floating list up by 80 and reports progress 80 to
                // the tail view.
                if (top > 0) {
                    return;
                }
                if (mHotSpotListView != null) {
                    mHotSpotListView.setTranslationY(top);
                }
                int offset = Math.abs(top);
                TailViewHolder.updatePullProgress(mSnapLayout.getRecyclerView().getLayoutManager()
                        .findViewByPosition(adapter.getItemCount() - 1), offset, mVibrator, mToast);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the floating list returns to its resting place after 200
                // ms.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mHotSpotListView != null) {
                                mHotSpotListView.setTranslationY(0);
                            }
                        }
                    }, THRESHOLD_MEDIUM);
                }
                // Snapping to the tail is considered only for a settling fling while the page is
                // shown.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING || !mIsVisibleToUser) {
                    return;
                }
                RecyclerView.Adapter adapter = mSnapLayout.getRecyclerView().getAdapter();
                if (adapter == null || mSnapLayout.getRecyclerView().getLayoutManager() == null) {
                    return;
                }
                View last = mSnapLayout.getRecyclerView().getLayoutManager()
                        .findViewByPosition(adapter.getItemCount() - 1);
                if (!((HotSpotAdapter) adapter).hasFooter()) {
                    return;
                }
                // A changed "view more" text on the tail means the pull passed its threshold, so
                // the fling is finished on the tail item.
                if (TailViewHolder.isViewMoreTextChanged(last)) {
                    mSnapLayout.setIsFling(true);
                    mSnapLayout.smoothScrollTo(adapter.getItemCount() - 1);
                }
            }
        });
    }

    /**
     * Marks the page active, then updates the timer, auto-refresh, video and current item in that
     * order, and reschedules the auto task unless the guide has been shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        HotNewsLog.logInfo(TAG, "onResume:" + getUserVisibleHint());
        mIsPageActive = true;
        updateTimerState();
        checkAutoRefreshOnResume();
        resumeVideoPlayback();
        resumeCurrentItem();
        if (isActuallyVisible() && mHotSpotListView != null) {
            mHotSpotListView.onShow();
        }
        // Removed before posting so only one auto task is pending.
        mHandler.removeCallbacks(mAutoRefreshTask);
        if (!GuideDialogMgr.getInstance().isShown()) {
            mHandler.postDelayed(mAutoRefreshTask, AUTO_REFRESH_DELAY_MS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPageActive = false;
        updateTimerState();
        // With mIsPageActive now false, this call records the moment the page was left, used later
        // for the interval check.
        checkAutoRefreshOnResume();
        pauseCurrentItem();
        if (mHotSpotListView != null) {
            mHotSpotListView.onHide();
        }
        mHandler.removeCallbacks(mAutoRefreshTask);
    }

    /**
     * Used as the signal for whether this page is on screen; it updates the visibility flag, then
     * every state that depends on it.
     */
    @Override
    protected void setActivityGesture(boolean isShown) {
        super.setActivityGesture(isShown);
        mIsVisibleToUser = isShown;
        updateTimerState();
        checkAutoRefreshOnResume();
        resumeVideoPlayback();
        // The current item holder receives the new shown state.
        notifyItemVisibility(isShown);
        if (mHotSpotListView != null) {
            if (isActuallyVisible()) {
                mHotSpotListView.onShow();
            } else {
                mHotSpotListView.onHide();
            }
            if (!isShown) {
                // Leaving the page closes the floating list's entrance with reason code 5.
                mHotSpotListView.closeEntrance(5);
            }
        }
        if (mSelectionCallback != null) {
            mSelectionCallback.onItemChecked(this, isShown);
        }
    }

    /**
     * Only the current item is told; other holders keep their state.
     */
    private void notifyItemVisibility(boolean visible) {
        if (mSnapLayout == null) {
            return;
        }
        RecyclerView.ViewHolder holder = mSnapLayout.getCurrentViewHolder();
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onHiddenChanged(visible);
        }
    }

    /**
     * Writes the adapter's current list, including appended pages, back into the cached bean, so a
     * later cache load shows what was on screen; this happens only when a cached bean with a
     * response exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHotSpotListView != null) {
            mHotSpotListView.stopScroll();
        }
        HotSpotListModel.getInstance().removeListener(this);
        HotSpotNewsBean hotSpotNewsBean = HotSpotDataMgr.getInstance().getCachedNews();
        if (hotSpotNewsBean != null && hotSpotNewsBean.hotNewsInfoPageResponse != null) {
            hotSpotNewsBean.hotNewsInfoPageResponse.hotNewsDetailList = mHotSpotAdapter.getDetails();
            HotSpotDataMgr.getInstance().saveCache(hotSpotNewsBean);
        }
    }

    /**
     * Once content has been shown, mHasContent keeps later load errors from replacing it with the
     * error page.
     */
    private void showContent() {
        mHasContent = true;
        ViewUtils.setVisibilityIfChanged(mSnapLayout, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(mErrorPage, View.GONE);
        ViewUtils.setVisibilityIfChanged(mHomeNoDataLayout, View.GONE);
    }

    /**
     * A back swipe first closes an open floating list and consumes the gesture.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        if (mHotSpotListView != null && mHotSpotListView.isOpen()) {
            mHotSpotListView.closeWithHeader();
            return true;
        }
        return super.isSwipeBackEnabled();
    }

    /**
     * Clearing every handler callback stops delayed tasks from touching views after destroy; the
     * timer and video preloader are released here too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRefreshView != null) {
            mRefreshView.resetResult();
        }
        if (mUpRefreshView != null) {
            mUpRefreshView.resetResult();
        }
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mExposureTimer != null) {
            mExposureTimer.release();
        }
        PreloadPlayerManager.getInstance().release();
    }

    /**
     * While the top controller is in state 1, a completion listener re-enables result text and, if
     * a no-news refresh set mIsNoNewsClick, clears it and checks the daily count when the page is
     * visible. An empty string clears the text.
     */
    private void showRefreshResult(String text) {
        if (mRefreshController.getRefreshState() == 1) {
            ((DropRefreshController) mRefreshController).setRefreshCompleteListener(
                    new DropRefreshController.RefreshCompleteListener() {
                @Override
                public void onRefreshComplete() {
                    mRefreshView.setShowResultTxt(true);
                    if (mIsNoNewsClick) {
                        mIsNoNewsClick = false;
                    } else {
                        return;
                    }
                    if (mIsPageActive && mIsVisibleToUser) {
                        mHotSpotPresenter.checkDailyCount();
                    }
                }
            });
        }
        mRefreshView.showResultText((CharSequence) text,
                ResourceUtils.getDimension2(com.vivo.browser.feeds.R.dimen.refresh_text_size),
                ResourceUtils.getColor(R.color.hot_spot_refresh_result_text_color));
    }

    /**
     * The completion listener, set only while the bottom controller is in state 1, restores touch
     * handling and shows the failure toast if a request was marked as canceled.
     */
    private void resetPullState() {
        if (mResultRefreshController.getRefreshState() == 1) {
            ((DropRefreshController) mResultRefreshController).setRefreshCompleteListener(
                    new DropRefreshController.RefreshCompleteListener() {
                @Override
                public void onRefreshComplete() {
                    mSnapLayout.setHandleTouchEvent(false);
                    mSnapLayout.setDisableTouchEvent(false);
                    if (mIsDataRequestCanceled) {
                        mIsDataRequestCanceled = false;
                        showToastIfVisible(R.string.hot_spot_pull_refresh_fail, null);
                    }
                }
            });
        }
    }

    @Override
    public void showHotSpots(HotSpotNewsBean newsBean, int updateCount, boolean isCache,
                             int requestType) {
        VivoLog.logInfo(TAG, "onLoadSuccess, updatedNewsNum = " + updateCount
                + ", fromCache = " + isCache
                + ", refreshType = " + requestType);

        // Type 0 replaces the feed; any other type appends. A first page is rendered at once only
        // if the list is untranslated and idle, and is otherwise deferred by 1400 ms.
        if (requestType == 0) {
            //在第一页滑动过程中，接口来了就会去刷新，所以这里需要延迟刷新；在上啦加载的过程中，暂时不需要延迟刷新
            if (mSnapLayout.getY() == 0
                    && mSnapLayout.getRecyclerView().getScrollState() ==
                    RecyclerView.SCROLL_STATE_IDLE) {
                renderNews(newsBean, isCache);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        renderNews(newsBean, isCache);
                    }
                }, THRESHOLD_XXLARGE);
            }
        } else {
            // After appending, the pull-up is closed so touch handling comes back once its
            // animation completes.
            appendNews(newsBean);
            if (mResultRefreshController.getRefreshState() == 1) {
                resetPullState();
            }
        }
    }

    @Override
    public void showLoadError(int requestType) {
        // A failed page load resets the loading state so load-more can fire again, and marks the
        // pull-up so its completion shows a failure toast.
        if (requestType == 1) {
            mSnapLayout.getRecyclerView().resetLoadingState();
            if (mResultRefreshController.getRefreshState() == 1) {
                mIsDataRequestCanceled = true;
                resetPullState();
            }
        } else {
            // A failed first-page load shows a refresh failure text without a network, or a
            // no-updates text with one, which also sets mIsNoNewsClick.
            if (!NetworkUtils.isNetworkAvailable(SkinDrawables.getContext())) {
                showRefreshResult(ResourceUtils.getString4(R.string.hot_spot_pull_refresh_fail));
            } else {
                mIsNoNewsClick = true;
                showRefreshResult(ResourceUtils.getString4(R.string.hotnews_no_hotspots_updated));
            }
        }
        // The error page appears only if no content has ever been shown; otherwise the old feed
        // stays.
        if (!mHasContent) {
            showErrorPage();
        }
        if (mVisibilityListener != null) {
            // Tells the listener the page did not become visible with new content.
            mVisibilityListener.onPageVisible(false);
        }
    }

    /**
     * Cached data is applied to the adapter at once and then followed by a type-4 refresh. Network
     * data is staged in mPendingLoadMore: with pageNo 1 and hasNextPage true, the tail view is
     * off, the list expects more data and mNextPageIndex becomes 2.
     */
    private void renderNews(HotSpotNewsBean hotSpotPage, boolean isCache) {
        if (hotSpotPage != null && hotSpotPage.hotNewsInfoPageResponse != null) {
            if (hotSpotPage.hotNewsInfoPageResponse.hotNewsDetailList != null &&
                    hotSpotPage.hotNewsInfoPageResponse.hotNewsDetailList.size() > 0) {
                showContent();
                if (isCache) {
                    mSnapLayout.setFirstPageHasSelected(false);
                    mHotSpotAdapter.setDetails(hotSpotPage.hotNewsInfoPageResponse.hotNewsDetailList);
                } else {
                    // applied when the pull-down refresh finishes
                    mPendingLoadMore.reset();
                    mPendingLoadMore.pendingNews = hotSpotPage.hotNewsInfoPageResponse.hotNewsDetailList;
                    mPendingLoadMore.hasNewData = true;
                    if (!hotSpotPage.hotNewsInfoPageResponse.hasNextPage) {
                        mPendingLoadMore.hasNoMore = true;
                        mSnapLayout.setHasTailView(true);
                    } else {
                        mSnapLayout.setHasTailView(false);
                    }
                    mSnapLayout.getRecyclerView().setHasMoreData(hotSpotPage.hotNewsInfoPageResponse.hasNextPage);
                    mNextPageIndex = hotSpotPage.hotNewsInfoPageResponse.pageNo;
                    mNextPageIndex++;
                    // Result text with the count of new items, for example 20 for a page of 20.
                    showRefreshResult(ResourceUtils.getFormattedString(R.string.hotnews_num_hotspots_updated,
                            hotSpotPage.hotNewsInfoPageResponse.hotNewsDetailList.size()));
                }

                // New content reschedules the auto task, so the listener sees the page as visible
                // one second later.
                if (!GuideDialogMgr.getInstance().isShown() && isFragmentVisible() && mIsPageActive) {
                    mHandler.removeCallbacks(mAutoRefreshTask);
                    mHandler.postDelayed(mAutoRefreshTask, AUTO_REFRESH_DELAY_MS);
                }
            } else {
                // An empty page shows the no-data layout only when the adapter is also empty;
                // otherwise the old feed stays and the no-news flag is set.
                if (mHotSpotAdapter != null && mHotSpotAdapter.getItemCount() < 1) {
                    showNoDataPage();
                } else {
                    mIsNoNewsClick = true;
                }
                showRefreshResult(ResourceUtils.getString4(R.string.hotnews_no_hotspots_updated));
            }
        } else {
            if (mHotSpotAdapter != null &&  mHotSpotAdapter.getItemCount() < 1) {
                // A missing cached response leaves the current view in place; only a missing
                // network response shows the no-data page.
                if (!isCache) {
                    showNoDataPage();
                }
            } else {
                mIsNoNewsClick = true;
            }

            showRefreshResult(ResourceUtils.getString4(R.string.hotnews_no_hotspots_updated));
        }
        // Starts the top controller with refresh type 4, the same call checkAutoRefreshOnResume
        // makes after a long absence.
        if (isCache) {
            mRefreshController.startRefresh(4);
        }
    }

    /**
     * For example, pageNo 3 with hasNextPage false adds the footer, turns the tail view on, tells
     * the list there is no more data and sets mNextPageIndex to 4.
     */
    private void appendNews(HotSpotNewsBean moreNews) {
        if (moreNews != null && moreNews.hotNewsInfoPageResponse != null) {
            if (moreNews.hotNewsInfoPageResponse.hotNewsDetailList != null &&
                    moreNews.hotNewsInfoPageResponse.hotNewsDetailList.size() > 0) {
                mHotSpotAdapter.appendDetails(moreNews.hotNewsInfoPageResponse.hotNewsDetailList);
                if (!moreNews.hotNewsInfoPageResponse.hasNextPage) {
                    mHotSpotAdapter.addFooter();
                    mSnapLayout.setHasTailView(true);
                } else {
                    mSnapLayout.setHasTailView(false);
                }
            } else {
                // An empty page that is also the last one ends the feed: footer, tail view,
                // listener notification and a no-more toast.
                if (!moreNews.hotNewsInfoPageResponse.hasNextPage) {
                    mHotSpotAdapter.addFooter();
                    mSnapLayout.setHasTailView(true);
                    if (mVisibilityListener != null) {
                        mVisibilityListener.onReachEnd();
                    }
                    showToastIfVisible(R.string.hotnews_no_more_hotspots, new ToastUtils.Callback2() {
                        @Override
                        public void onToastCreated(Toast toast) {
                            mToast = toast;
                        }
                    });
                }
            }
            mSnapLayout.getRecyclerView().setHasMoreData(moreNews.hotNewsInfoPageResponse.hasNextPage);
            mNextPageIndex = moreNews.hotNewsInfoPageResponse.pageNo;
            mNextPageIndex++;
        } else {
            // A missing response during a pull-up is marked, so the completion listener shows the
            // failure toast.
            if (mResultRefreshController.getRefreshState() == 1) {
                mIsDataRequestCanceled = true;
            }
        }
        // Every path resets the loading state, so load-more can fire again.
        mSnapLayout.getRecyclerView().resetLoadingState();
    }

    @Override
    public void onLoadFailed() {

    }

    private void showErrorPage() {
        ViewUtils.setVisibilityIfChanged(mErrorPage, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(mSnapLayout, View.INVISIBLE);
        ViewUtils.setVisibilityIfChanged(mHomeNoDataLayout, View.GONE);
    }

    private void showNoDataPage() {
        // The leave event is reported only when the no-data layout is not already shown, avoiding
        // duplicate reports.
        if (!mHomeNoDataLayout.isShown()) {
            HotSpotReporter.reportHotSpotLeave();
        }
        ViewUtils.setVisibilityIfChanged(mHomeNoDataLayout, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(mSnapLayout, View.INVISIBLE);
        ViewUtils.setVisibilityIfChanged(mErrorPage, View.GONE);
    }

    @Override
    public void showDailyTip() {
        if (mVisibilityListener != null) {
            mVisibilityListener.onPullRefreshChanged(true);
        }
    }

    /**
     * An enabled event cancels the pending auto task; a disabled one reschedules it unless the
     * guide was shown. The index is kept for checkAutoRefreshOnResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HotSpotState state) {
        mIsEventPaused = state.enabled;
        mEventType = state.index;
        if (state.enabled) {
            mHandler.removeCallbacks(mAutoRefreshTask);
        } else {
            mHandler.removeCallbacks(mAutoRefreshTask);
            if (!GuideDialogMgr.getInstance().isShown()) {
                mHandler.postDelayed(mAutoRefreshTask, AUTO_REFRESH_DELAY_MS);
            }
        }
    }

    /**
     * Becoming visible may schedule the auto task and, if the current item is the last one before
     * the footer, tells the listener the end is reached; becoming hidden cancels the task.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!GuideDialogMgr.getInstance().isShown() && isFragmentVisible() && mIsPageActive) {
                mHandler.postDelayed(mAutoRefreshTask, AUTO_REFRESH_DELAY_MS);
            }
        } else {
            mHandler.removeCallbacks(mAutoRefreshTask);
        }
        if (isVisibleToUser) {
            if (mSnapLayout != null && mHotSpotAdapter != null && mHotSpotAdapter.hasFooter() &&
                    mSnapLayout.getCurrentPosition() == mHotSpotAdapter.getItemCount() - 2) {
                if (mVisibilityListener != null) {
                    mVisibilityListener.onReachEnd();
                }
            }
        }
    }

    /**
     * The floating list view is looked up and made visible on the first non-empty data, then
     * receives each new list.
     */
    private void showHotSpotList(List<HotSpotListDataBean> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        if (mHotSpotListView == null) {
            mHotSpotListView = (HotSpotListView) findView(R.id.hot_spot_list_view);
            ViewUtils.setVisibilityIfChanged(mHotSpotListView, View.VISIBLE);
            if (isActuallyVisible()) {
                mHotSpotListView.onShow();
            }
        }
        mHotSpotListView.setData(data);
    }

    @Override
    public void onDataLoaded(List<HotSpotListDataBean> data) {
        // Stamps the timer's last update so refreshIfStale measures from the newest data.
        mExposureTimer.setLastUpdateTime(System.currentTimeMillis());
        showHotSpotList(data);
    }

    /**
     * The timer runs and may refresh stale data only while the page is resumed and shown;
     * otherwise it stops.
     */
    private void updateTimerState() {
        if (mIsPageActive && mIsVisibleToUser) {
            mExposureTimer.start();
            mExposureTimer.refreshIfStale();
        } else {
            mExposureTimer.stop();
        }
    }

    private boolean isActuallyVisible() {
        return mIsPageActive && mIsVisibleToUser;
    }

    /**
     * The first switch to hidden stores the time, and later hidden calls keep it. When shown
     * again, a type-4 refresh starts if more than mRefreshInterval passed: hidden at 100,000 ms
     * and shown at 1,100,000 gives 1,000,000 > 900,000, so it refreshes.
     */
    private void checkAutoRefreshOnResume() {
        if (mIsEventPaused && mEventType == TYPE_EVENT) {
            return;
        }
        if (mIsPageActive && mIsVisibleToUser) {
            if (mWasPausedByApp && SystemClock.elapsedRealtime()
                    - mPauseTimestamp > mRefreshInterval && mSnapLayout != null) {
                mRefreshController.startRefresh(4);
            }
            mWasPausedByApp = false;
        } else {
            if (!mWasPausedByApp) {
                mWasPausedByApp = true;
                mPauseTimestamp = SystemClock.elapsedRealtime();
            }
        }
    }

    private void resumeVideoPlayback() {
        // Video resumes only if it was paused and the page is fully visible.
        if (mIsPageActive && mIsVisibleToUser) {
            if (VideoPlayManager.getInstance().isPausedFlag()) {
                VideoPlayManager.getInstance().onResume();
            }
        }
    }

    /**
     * On Wi-Fi, position 0 prefetches items 1 and 2, and each later position prefetches position +
     * 2, since position + 1 was covered one step earlier; on mobile data only position + 1. Each
     * item's flag stops repeat prefetches.
     */
    private void preloadAdjacentImages(int position) {
        if (NetworkUtilities.isWifiConnected(getContext())) {
            if (position == 0) {
                HotSpotNewsDetailBean nextBean = mHotSpotAdapter.getDetail(position + 1);
                if (nextBean != null && !nextBean.hasPreloadImages()) {
                    preloadImageUrls(nextBean.getAllImageUrls());
                    nextBean.setHasPreloadImages();
                }
            }
            HotSpotNewsDetailBean furtherBean = mHotSpotAdapter.getDetail(position + 2);
            if (furtherBean != null && !furtherBean.hasPreloadImages()) {
                preloadImageUrls(furtherBean.getAllImageUrls());
                furtherBean.setHasPreloadImages();
            }
        } else if (NetworkUtilities.isMobileNetworkConnected(getContext())) {
            HotSpotNewsDetailBean nextBean = mHotSpotAdapter.getDetail(position + 1);
            if (nextBean != null && !nextBean.hasPreloadImages()) {
                preloadImageUrls(nextBean.getAllImageUrls());
                nextBean.setHasPreloadImages();
            }
        }
    }

    /**
     * On Wi-Fi only, the next item is preloaded as a half-screen video if its page view type is 4
     * or 5, built from its first news entry.
     */
    private void prepareHalfVideo(int position) {
        if (NetworkUtilities.isWifiConnected(getContext())) {
            HotSpotNewsDetailBean nextBean = mHotSpotAdapter.getDetail(position + 1);
            if (nextBean != null && (nextBean.getPageViewType() == 4
                    || nextBean.getPageViewType() == 5)) {
                HalfVideoBean videoBean = HalfVideoBean.hotSpotNewsDetailBean2HalfVideoBean(
                        nextBean, nextBean.newsList.get(0));
                if (videoBean != null) {
                    PreloadPlayerManager.setMode(1);
                    PreloadPlayerManager.getInstance().preload(videoBean.articleVideoItem);
                }
            }
        }
    }

    /**
     * Empty lists and blank URLs are skipped; each remaining URL is preloaded with this fragment
     * as the owner.
     */
    private void preloadImageUrls(List<String> urls) {
        if (ListUtils.isEmpty(urls)) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().preload(this, url);
            }
        }
    }

    /**
     * A holder not laid out yet is looked up once more after 500 ms. The second visibility
     * argument is true when the fragment is not visible. The detail tag is reported right away in
     * both cases.
     */
    private void reportItemExposure(final int position) {
        if (mSnapLayout == null) {
            return;
        }
        final RecyclerView recyclerView = mSnapLayout.getRecyclerView();
        RecyclerView.ViewHolder viewHolder =
                recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder vh =
                            recyclerView.findViewHolderForAdapterPosition(position);
                    if (vh instanceof BaseViewHolder) {
                        ((BaseViewHolder) vh).onWindowVisibilityChanged(
                                true, !HotSpotFragment.this.isFragmentVisible());
                        if (mHotSpotAdapter != null) {
                            mHotSpotAdapter.reportExposure(position);
                        }
                    }
                }
            }, THRESHOLD_LARGE);
        } else if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).onWindowVisibilityChanged(
                    true, !isFragmentVisible());
            if (mHotSpotAdapter != null) {
                mHotSpotAdapter.reportExposure(position);
            }
        }
        if (mHotSpotAdapter != null) {
            HotSpotNewsDetailBean nds = mHotSpotAdapter.getDetail(position);
            HotSpotReporter.reportNewsDetailTag(nds);
        }
    }

    /**
     * Needs at least two items, then after 500 ms marks itemCount - 2, the item before the tail,
     * as visible with the second flag set to true.
     */
    private void scheduleLastItemCheck() {
        if (mSnapLayout == null || mHotSpotAdapter == null ||
                mHotSpotAdapter.getItemCount() < 2) {
            return;
        }
        final RecyclerView recyclerView = mSnapLayout.getRecyclerView();
        final int lastPosition = mHotSpotAdapter.getItemCount() - 2;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder viewHolder =
                        recyclerView.findViewHolderForAdapterPosition(lastPosition);
                if (viewHolder instanceof BaseViewHolder) {
                    ((BaseViewHolder) viewHolder).onWindowVisibilityChanged(true, true);
                }
            }
        }, THRESHOLD_LARGE);
    }

    /**
     * Resumes only the holder at the current snap position, if it is laid out.
     */
    private void resumeCurrentItem() {
        if (mSnapLayout == null) {
            return;
        }
        RecyclerView.ViewHolder holder = mSnapLayout.getRecyclerView()
                .findViewHolderForAdapterPosition(mSnapLayout.getCurrentPosition());
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onResume();
        }
    }

    /**
     * Pauses only the holder at the current snap position, if it is laid out.
     */
    private void pauseCurrentItem() {
        if (mSnapLayout == null) {
            return;
        }
        RecyclerView.ViewHolder holder = mSnapLayout.getRecyclerView()
                .findViewHolderForAdapterPosition(mSnapLayout.getCurrentPosition());
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onPause();
        }
    }

    /**
     * Rounds offset / height to two decimals through text; Locale.US keeps the decimal point that
     * Float.parseFloat expects. For example -37 / 120 = -0.3083 gives "-0.31" and then -0.31.
     */
    private float computeRatio(float offset, float height) {
        DecimalFormat decimalFormat = new DecimalFormat(DECIMAL_FORMAT,
                DecimalFormatSymbols.getInstance(Locale.US));
        return Float.parseFloat(decimalFormat.format(offset / height));
    }

    /**
     * Callbacks to the page that hosts this fragment; the flag given to onPageVisible is true when
     * content is ready and false after a load error.
     */
    public interface HotSpotPageListener {
        void onReachEnd();

        void onPullRefreshChanged(boolean active);

        void onRetry();

        void onPageVisible(boolean modeChanged);
    }

    /**
     * Toasts appear only while the page is resumed and shown; the callback receives the created
     * Toast.
     */
    private void showToastIfVisible(@StringRes int resId, ToastUtils.Callback2 callback2) {
        if (mIsPageActive && mIsVisibleToUser) {
            ToastUtils.showWithCallback(resId, callback2);
        }
    }

    /**
     * Puts the current video frame over the half-video container as a foreground so the snapshot
     * includes it, draws the list at half scale into an RGB_565 bitmap (2 bytes per pixel, about
     * 1.08 MB for 540x1000), then removes the foreground again.
     */
    private Bitmap captureListBitmap() {
        if (mSnapLayout == null || !isFragmentActive()) {
            return null;
        }
        RecyclerView recyclerView = mSnapLayout.getRecyclerView();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(
                mSnapLayout.getCurrentPosition());
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        View frameView = holder.itemView.findViewById(R.id.half_video_container);
        if (frameView != null) {
            ((FrameLayout) frameView).setForegroundGravity(Gravity.CENTER);
            ((FrameLayout) frameView).setForeground(new BitmapDrawable(getResources(),
                    VideoPlayManager.getInstance().getVideoFrame()));
        }
        Bitmap bitmap = Bitmap.createBitmap((int) (recyclerView.getMeasuredWidth() * CAPTURE_SCALE),
                (int) (recyclerView.getMeasuredHeight() * CAPTURE_SCALE),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        canvas.scale(CAPTURE_SCALE, CAPTURE_SCALE);
        recyclerView.draw(canvas);
        // Releases the bitmap from the canvas before it is returned.
        canvas.setBitmap(null);
        if (frameView != null) {
            ((FrameLayout) frameView).setForeground(null);
        }
        return bitmap;
    }

    public boolean isFragmentActive() {
        // The fragment counts as active only while it is added, not detached and has a context.
        return isAdded() && !isDetached() && getContext() != null;
    }
}
