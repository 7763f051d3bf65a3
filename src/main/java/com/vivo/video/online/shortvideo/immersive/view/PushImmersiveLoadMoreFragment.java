/*
 * Paging version of the push immersive list. The first page comes from ImmersiveVideoCache or a
 * refresh request; later pages come through a separate load-more loader when the wrapper asks.
 * page, hasMore and the shared recommendInput carry state between calls: loadMore raises page and
 * rewrites the input's refresh count, onLoadMoreError rolls page back, and onFirstPageLoaded takes
 * hasMore from the reply. An empty load-more reply shows the no-more message and stretches the
 * footer to fill the screen. Fill paths end in onFinish, which starts exposure and playback after
 * layout when PushSeamlessSwitch is on.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.view.LoadMoreView;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.commonconfig.switches.PushSeamlessSwitch;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.feeds.UploaderIconReporter;
import com.vivo.video.online.shortvideo.immersive.ImmersiveFeedsAdapter;
import com.vivo.video.online.shortvideo.immersive.ImmersiveLoadMoreWrapper;
import com.vivo.video.online.shortvideo.immersive.ImmersiveVideoCache;
import com.vivo.video.online.shortvideo.immersive.NetErrorPageViewWithBack;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.shortvideo.immersive.model.ImmersiveRepository;
import com.vivo.video.online.shortvideo.immersive.scroll.FollowInterestReporter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.immersivevideo.ImmersiveDeepReportBean;
import com.vivo.video.sdk.report.inhouse.immersivevideo.ImmersiveReportBean;
import com.vivo.video.shortvideo.R;

import java.util.List;

/**
 * 从push进入的沉浸式连播页Fragment
 * 具有上拉加载功能
 */
@ReportClassDescription(author = "jdoe", classType = ClassType.FRAGMENT, description = "从push进入的沉浸式连播页Fragment，具有上拉加载功能")
public class PushImmersiveLoadMoreFragment extends AbstractImmersiveFragment
        implements DefaultLoadMoreWrapper.OnLoadMoreListener, NetErrorPageViewWithBack.OnBackListener {
    private static final String TAG = "PushImmersiveRecommendFragment";

    /**
     * loading相关参数
     */
    protected String videoId;
    /**
     * Starts false and becomes true only in parseIntentData when arguments exist, so without
     * arguments every load-more just shows the no-more message. onFirstPageLoaded later overwrites
     * it from the reply.
     */
    private boolean hasMore; //是否还有更多
    /**
     * The first request uses page 1. Each loadMore call adds one before sending, including calls
     * from onRetry, and a failed load-more lowers the count again.
     */
    private int page = 1; //第几页
    /**
     * Items per request. parseIntentData replaces it with the search_detail_config preference,
     * which still defaults to 2.
     */
    private int pageSize = 2;//默认2

    /**
     * The two loaders use separate createModel instances and route replies to different handlers,
     * so a first-page reply never reaches onLoadMoreLoaded.
     */
    private ModelContract.LoadCallback<RecommendVideoInput> refreshLoader;
    private ModelContract.LoadCallback<RecommendVideoInput> loadMoreLoader;

    /**
     * 其他参数
     */
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.short_vidleo_detail_immersive_fragment_without_status_bar;
    }

    /**
     * 初始化参数
     */
    @Override
    protected void parseIntentData() {
        extras = getArguments();
        if (extras == null) {
            return;
        }
        videoId = extras.getString("video_id");
        Logger.d(TAG, "seamless recommend videoId: " + videoId);

        fromType = extras.getInt("from");
        hasMore = true;
        pageSize = PreferenceManager.getInstance().getPreferences().getInt("search_detail_config", 2);//默认2
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        refreshLoader = new BaseModel<>(new ViewCallbackProxy<>(this::onFirstPageLoaded, this::onFirstPageError,
                this::isActive), createModel());
        loadMoreLoader = new BaseModel<>(new ViewCallbackProxy<>(this::onLoadMoreLoaded, this::onLoadMoreError,
                this::isActive), createModel());
        // Registers this fragment to receive onLoadMore calls from the wrapper.
        loadMoreAdapter.setOnLoadMoreListener(this);
        List<OnlineVideo> parcelableList = ImmersiveVideoCache.getInstance().getVideoList();
        if (parcelableList == null || parcelableList.size() == 0) {
            showErrorPage(1);
            if (errorPageView instanceof NetErrorPageViewWithBack) {
                ((NetErrorPageViewWithBack) errorPageView).setOnBackListener(this);
            }
        } else {
            // On the cached path this class also calls onFinishLoad before filling the list,
            // unlike the non-paging fragment.
            onFinishLoad();
            playManager.addVideos(parcelableList);
            loadMoreAdapter.replaceData(parcelableList);
            onFinish();
        }
    }

    /**
     * 创建连播上拉加载更多时页尾需要的参数
     */
    @Override
    protected DefaultLoadMoreWrapper createLoadMoreWrapper(ImmersiveVideoAdapter mAdapter) {
        // resetFooterMargin casts loadMoreAdapter to this type; any other wrapper type makes it
        // log and return without resizing.
        return new ImmersiveLoadMoreWrapper(getContext(), mAdapter);
    }

    /**
     * 后台请求
     */
    @Override
    protected void loadData() {
        if (recommendInput == null) {
            // Asks for page 1 with pageSize items. This input object is shared with loadMore,
            // which later rewrites only its refresh count.
            recommendInput = new RecommendVideoInput(videoId, false,
                    false, pageSize, -1, String.valueOf(1));
        }
        refreshLoader.refreshData(recommendInput, 1);
        showRefreshPage();
    }

    /**
     * 首屏数据加载成功
     *
     * @param output
     * @param flag
     */
    protected void onFirstPageLoaded(ShortRecommendVideoListOutput output, int flag) {
        List<OnlineVideo> videoList = VideoFormat.parseVideoList(output.getVideos(), -1, 1);//视频列表
        if (videoList.size() == 0) {
            //没有加载到推荐视频
            showErrorPage(1);
            return;
        }
        onFinishLoad();
        // Only the first-page reply sets hasMore; load-more replies never change it, so an empty
        // later page is handled inside onLoadMoreLoaded instead.
        hasMore = output.hasMore;//是否还有更多
        playManager.addVideos(videoList);
        loadMoreAdapter.replaceData(videoList);
        onFinish();
    }

    /**
     * 首场加载完成的通用处理
     */
    public void onFinish() {
        // Exposure is reported and playback starts only when the switch is on. It waits for the
        // next layout pass and then unregisters, so it runs once per onFinish call.
        if (PushSeamlessSwitch.isEnabled()) {
            //开关开启才上报
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    immersiveAdapter.startExpose();
                    playManager.startPlayback();
                }
            });
        }
    }

    /**
     * 首屏数据加载失败，显示无网络页面
     *
     * @param code
     * @param ex
     */
    protected void onFirstPageError(int code, NetException ex) {
        showErrorPage(1);
        if (errorPageView instanceof NetErrorPageViewWithBack) {
            ((NetErrorPageViewWithBack) errorPageView).setOnBackListener(this);
        }
    }

    /**
     * 加载更多成功
     *
     * @param output
     * @param flag
     */
    protected void onLoadMoreLoaded(ShortRecommendVideoListOutput output, int flag) {
        List<OnlineVideo> videoList = VideoFormat.parseVideoList(output.getVideos(), -1, 1);//视频列表
        if (videoList.size() == 0) {
            //没有加载到推荐视频
            loadMoreAdapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
            loadMoreAdapter.notifyDataSetChanged();
            resetFooterMargin();
            return;
        }
        // The play manager receives only the new batch, while the wrapper appends it to the
        // existing rows.
        playManager.addVideos(videoList);
        loadMoreAdapter.appendData(videoList, null);
        // A one-pixel scroll follows the append; resetFooterMargin scrolls one pixel the other
        // way.
        recyclerView.smoothScrollBy(0, 1);
    }

    /**
     * 调整加载更多页尾的边距
     */
    protected void resetFooterMargin() {
        try {
            // The cast throws when createLoadMoreWrapper returned another wrapper type. The catch
            // logs the error and leaves the footer untouched.
            ImmersiveLoadMoreWrapper wrapper = (ImmersiveLoadMoreWrapper) loadMoreAdapter;
            LoadMoreView loadMoreView = (LoadMoreView) wrapper.getLoadMoreView();
            if (loadMoreView == null) {
                return;
            }

            // Same formula as ImmersiveFooter. For example, screen 2000, play area 600, share 100,
            // footer 150, title 100 and supply 50 give 2000 - 600 - 100 - 150 - 100 + 50 = 1100 px
            // of bottom margin.
            int footerMarginBottom = ResourceUtils.getScreenHeightPixels()
                    - ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_play_area_height)
                    - ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_share_height)
                    - ResourceUtils.getDimensionPixelSize(R.dimen.seamless_footer_height)
                    - ResourceUtils.getDimensionPixelSize(R.dimen.seamless_title_height)
                    + ResourceUtils.getDimensionPixelSize(R.dimen.push_immersive_footer_supply);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) loadMoreView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, ResourceUtils.getDimensionPixelSize(R.dimen.seamless_footer_top), layoutParams.rightMargin, footerMarginBottom);
            loadMoreView.setLayoutParams(layoutParams);
            // Scrolls one pixel back up, the opposite of the nudge after a successful append.
            recyclerView.smoothScrollBy(0, -1);
        } catch (ClassCastException e) {
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * 加载更多失败
     *
     * @param code
     * @param ex
     */
    protected void onLoadMoreError(int code, NetException ex) {
        // Undoing the increment makes the next attempt ask for the same page. Example: the request
        // for page 3 fails, page returns to 2, and the next loadMore requests 3 again.
        page--;
        loadMoreAdapter.showLoadFailed();
    }

    /**
     * Fragment是否活动
     *
     * @return
     */
    protected boolean isActive() {
        return !isDetached() && isAdded() && !isRemoving();
    }

    /**
     * 首场无网络点击返回键
     */
    @Override
    public void onBack() {
        // Entry type 2 finishes the activity. Other types delegate to onBackPressed and return
        // quietly when there is no activity.
        if (fromType == 2) {
            getActivity().finish();
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.onBackPressed();
        }
    }

    /**
     * 释放数据
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ReportFacade.onTraceDelayEvent("119|005|02|051",
                new ImmersiveReportBean(videoId, playedTime, fromType));
    }

    @Override
    protected void showVideos(List<OnlineVideo> videos) {
        ReportHelper.reportBigDataAsync(videos, new FollowInterestReporter());
        ReportHelper.reportBigDataAsync(videos, new UploaderIconReporter(18));
    }

    /**
     * 创建adapter
     *
     * @return
     */
    @Override
    protected ImmersiveFeedsAdapter createFeedsAdapter() {
        return new ImmersiveFeedsAdapter(videoContainer, recyclerView,
                immersiveAdapter, -1, fromType, null, 0, null, 17);
    }

    /**
     * 视图头部数量获取
     *
     * @return
     */
    @Override
    protected int getCategoryId() {
        // Returns 0 regardless of any categoryId field value.
        return 0;
    }

    /**
     * 上拉加载更多
     *
     * @param currentPage
     */
    @Override
    public void onLoadMore(int currentPage) {
        // The wrapper's currentPage is ignored; the fragment's own page counter decides what is
        // requested.
        loadMore();
    }

    /**
     * 上拉加载更多
     */
    protected void loadMore() {
        // When hasMore is false, no request is sent and only the no-more message is shown.
        if (hasMore) {
            page++;
            // Null here only if loadData never ran.
            if (recommendInput == null) {
                recommendInput = new RecommendVideoInput(videoId, false,
                        false, pageSize, -1, String.valueOf(page));
            } else {
                // Mutating the shared input also changes what loadData would resend, because
                // loadData builds a new input only when the field is null.
                recommendInput.setRefreshCount(String.valueOf(page));
            }
            // Replies to this request go to onLoadMoreLoaded or onLoadMoreError, not the
            // first-page handlers.
            loadMoreLoader.refreshData(recommendInput, 1);
        } else {
            loadMoreAdapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
        }
    }

    /**
     * 点击重试按钮
     */
    @Override
    protected void onErrorRefresh() {
        // Runs super.onErrorRefresh first, then requests again; this call advances the page once more.
        super.onErrorRefresh();
        // Example: page 2 fails and page drops back to 1, then this call raises it to 2 and
        // requests it again.
        loadMore();
    }

    /**
     * 创建连播数据仓库
     */
    protected Repository createModel() {
        // The detail subclass overrides this so both loaders use PushImmersiveRepository.
        return ImmersiveRepository.create();
    }
}
