/*
 * Shows the videos of one album (topic) as an immersive, vertically scrolling feed. Two BaseModel
 * loaders over separate ImmersiveRepository instances fetch pages. refreshLoader handles the first
 * load and pull-to-refresh through onAlbumLoaded and onLoadMoreError. loadMoreLoader handles
 * footer load-more through onVideosLoaded and onRequestError. Both share the page counter, which
 * buildRequestInput puts into each request. Every new batch is added to playManager and the
 * load-more adapter, and ShortVideoState gets the topic as source tab and the play manager's list,
 * which onDestroy clears. It also appends videos from EventBus list events and scrolls back to the
 * video last played in full screen.
 */
package com.vivo.video.online.shortvideo.immersive.commonimmersive;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeLayoutUtils;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.commonconfig.switches.PushSeamlessSwitch;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.PullRefreshConfig;
import com.vivo.video.online.event.OnlineVideoListEvent;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.immersive.ImmersiveFeedsAdapter;
import com.vivo.video.online.shortvideo.immersive.NetErrorPageViewWithBack;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.shortvideo.immersive.view.AbstractImmersiveFragment;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.personalized.AlbumOutput;
import com.vivo.video.online.shortvideo.personalized.JumpToShortVideoSpecialPageEvent;
import com.vivo.video.online.shortvideo.personalized.PersonalizedListener;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通沉浸式合集页
 */
@ReportClassDescription(
        author = "jdoe",
        classType = ClassType.FRAGMENT,
        description = "普通沉浸式页面")
public class CommonImmersiveFragment extends AbstractImmersiveFragment implements
        DefaultLoadMoreWrapper.OnLoadMoreListener, SwipeToLoadLayout.SwipeLoadListener, NetErrorPageViewWithBack.OnBackListener, PersonalizedListener {

    private SwipeToLoadLayout refreshLayout;
    /**
     * Used only by the footer's onLoadMore. Its results arrive in onVideosLoaded and
     * onRequestError.
     */
    private ModelContract.LoadCallback<RecommendVideoInput> loadMoreLoader;
    /**
     * Used for the first load and for pull-to-refresh. Its results arrive in onAlbumLoaded and
     * onLoadMoreError.
     */
    private ModelContract.LoadCallback<RecommendVideoInput> refreshLoader;

    /**
     * Next page to request, starting at 1. Incremented after each handled refresh result and after
     * each non-empty load-more result.
     */
    private int page = 1;
    private String topicId;
    private TextView titleView;
    private String fromChannel;
    private int fromChannelPos;
    /**
     * Cleared by appendVideos when a refresh brings nothing for a non-empty list. After that,
     * onRefresh only stops the spinner. Set back to true by any load-more result.
     */
    private boolean hasMore = true;
    /**
     * Kept so onFullScreenBackEvent can call refresh and read the current adapter position.
     */
    private ImmersiveFeedsAdapter feedPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.common_short_video_seamless_fragment;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.refresh_layout);
        titleView = (TextView) findView(R.id.common_immersive_title);
        // Tapping the title smoothly scrolls the list back to the first video.
        titleView.setOnClickListener(v -> scrollToTop());
        loadMoreAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected ImmersiveFeedsAdapter createFeedsAdapter() {
        // Built from fromChannel, fromChannelPos and topicId, so these must be parsed first or the
        // adapter gets null and 0. The value 19 here matches the event position filtered in
        // onRefreshFeedsData and the playCount checked in onFullScreenBackEvent.
        feedPlayer = new ImmersiveFeedsAdapter(videoContainer, recyclerView, immersiveAdapter,
                -1, fromType, fromChannel, fromChannelPos, topicId, 19);
        return feedPlayer;
    }

    private void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        // Without arguments, topicId, fromChannel and fromChannelPos keep their defaults and
        // fromType is left as the base class set it.
        if (bundle == null) {
            return;
        }
        topicId = bundle.getString("topic_id");
        fromChannel = bundle.getString("from_channel");
        fromChannelPos = bundle.getInt("from_channel_pos");
        fromType = 6;
    }

    @Override
    protected void initData() {
        refreshLayout.setSwipeStyle(1);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.enableRefresh();
        refreshLayout.setMaxHeadViewMove(ResourceUtils.dpToPx(80.0F));
        // The refresh loader reports errors to onLoadMoreError, and the load-more loader reports
        // them to onRequestError. Both use onFinish, which tells whether the fragment is still
        // added and not being removed.
        refreshLoader = new BaseModel<>(new ViewCallbackProxy<AlbumOutput>(this::onAlbumLoaded, this::onLoadMoreError, this::onFinish), ImmersiveRepository.create());
        loadMoreLoader = new BaseModel<>(new ViewCallbackProxy<AlbumOutput>(this::onVideosLoaded, this::onRequestError, this::onFinish), ImmersiveRepository.create());
        // Starts the first refresh, then records this topic as the ShortVideoState source tab.
        // onDestroy clears it again.
        loadData();
        ShortVideoState.setSourceTab(topicId);
    }

    @Override
    protected void loadData() {
        // Built once and reused by later calls to loadData, so it keeps the page number current
        // when it was first made (1 on the first call). Refreshes and load-mores instead build
        // fresh input with the current page.
        if (recommendInput == null) {
            recommendInput = buildRequestInput();
        }
        refreshLoader.refreshData(recommendInput, 1);
        // Runs right after the asynchronous request starts, so on a first load the list is still
        // empty and the refresh page is shown until results arrive.
        showEmptyStateIfNeeded();
    }

    @Override
    protected int getCategoryId() {
        return 1;
    }

    @Override
    protected DefaultLoadMoreWrapper createLoadMoreWrapper(ImmersiveVideoAdapter mHeaderBottomAdapter) {
        loadMoreAdapter = new ImmersiveLoadMoreWrapper(getContext(), mHeaderBottomAdapter);
        ((ImmersiveLoadMoreWrapper) loadMoreAdapter).setParams(fromChannel, fromChannelPos, topicId , this);
        return loadMoreAdapter;
    }

    /**
     * Handles a footer load-more result. It stops the pull spinner and resets the footer. An empty
     * result only shows a toast and leaves page unchanged, so the next load-more asks for the same
     * page again. Otherwise page advances and the parsed videos go to playManager and the adapter.
     */
    private void onVideosLoaded(AlbumOutput output, int pageLoaded) {
        if (loadMoreAdapter == null) {
            return;
        }
        hasMore = true;
        if (loadMoreAdapter == null) {
            return;
        }
        loadMoreAdapter.resetLoadMore();
        refreshLayout.setRefreshing(false, null);

        if (output == null || output.getVideos() == null || output.getVideos().size() == 0) {
            ToastUtils.showCentered(ResourceUtils.getString(R.string.online_video_selections_no_more_data));
            return;
        }

        // Example: after the first refresh page is 2; a successful load-more fetches page 2 and
        // moves it to 3.
        page += 1;

        List<OnlineVideo> newData = VideoFormat.parseVideoList(output.getVideos(), -1, 1);

        if (newData != null && !newData.isEmpty()) {
            playManager.addVideos(newData);
            ShortVideoState.setRecommendVideos((ArrayList<OnlineVideo>) playManager.getVideoList());
        }

        loadMoreAdapter.appendData(newData, null);
        // Makes sure playback starts once the appended rows are laid out, when the seamless switch
        // is on.
        scrollAfterLayout();
    }

    /**
     * Load-more failure. The error page replaces the list only when there is nothing to show.
     * Otherwise the toast and the failed refresh text are all the user sees.
     */
    private void onRequestError(int pageLoaded, NetException exception) {
        refreshLayout.setRefreshing(false, ResourceUtils.getString(PullRefreshConfig.getInstance().getFailTextRes()));
        ToastUtils.showCentered(ResourceUtils.getString(PullRefreshConfig.getInstance().getFailTextRes()));
        if (loadMoreAdapter == null || loadMoreAdapter.getDataCount() == 0) {
            showNetError();
        }
    }

    private void showNetError() {
        showErrorPage(1);
        if (errorPageView instanceof NetErrorPageViewWithBack) {
            ((NetErrorPageViewWithBack) errorPageView).setOnBackListener(this);
        }
    }

    /**
     * Handles a refresh result. An empty first page shows the network error page and stops there.
     * An empty later page only toasts and then continues: appendVideos sees the empty list, clears
     * hasMore and shows the no-more footer. The page parameter shadows the field, so the counter
     * used below is this.page.
     */
    protected void onAlbumLoaded(AlbumOutput output, int page) {
        if (loadMoreAdapter == null || output == null) {
            return;
        }
        if (loadMoreAdapter.getDataCount() == 0) {
            if (output.getVideos() == null || output.getVideos().size() == 0) {
                //显示网络错误
                showNetError();
                return;
            }
        } else {
            if (output.getVideos() == null || output.getVideos().size() == 0) {
                //没有更多数据
                ToastUtils.showCentered(ResourceUtils.getString(R.string.load_more_footer_no_data));
            }
        }
        onFinishLoad();
        AlbumOutput.Album album = output.getAlbum();
        if (album != null) {
            titleView.setText(album.getAlbumName());
        }
        List<OnlineVideo> onlineVideos= VideoFormat.parseVideoList(output.getVideos(), -1, 1);
        appendVideos(onlineVideos);

        // On the very first page, playback starts after the next layout. On later refreshes the
        // list is nudged by 1 px instead. Example: the first load sees page 1, starts playback and
        // leaves page at 2.
        if (this.page == 1) {
            scrollAfterLayout();
        } else {
            recyclerView.smoothScrollBy(0, 1);
        }
        this.page += 1;
    }

    /**
     * An empty adapter gets setData, which replaces its contents even with an empty or null list.
     * A non-empty adapter gets the new items appended. If there are none, the no-more footer is
     * shown and further refreshes stop.
     */
    private void appendVideos(List<OnlineVideo> onlineVideos) {
        if (onlineVideos != null && !onlineVideos.isEmpty()) {
            playManager.addVideos(onlineVideos);
            ShortVideoState.setRecommendVideos((ArrayList<OnlineVideo>) playManager.getVideoList());
        }
        if (loadMoreAdapter.getDataCount() == 0) {
            loadMoreAdapter.setData(onlineVideos);
        } else {
            if (onlineVideos != null && !onlineVideos.isEmpty()) {
                loadMoreAdapter.appendData(onlineVideos, null);
            } else {
                hasMore = false;
                loadMoreAdapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
                loadMoreAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs on the main thread and only takes events whose position is 19. Their videos go through
     * the same append path as refresh results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFeedsData(OnlineVideoListEvent event) {
        if (event.position == 19) {
            appendVideos(event.videos);
        }
    }

    /**
     * Refresh failure. The error page shows only when the list is empty. Otherwise the footer
     * switches to its load-failed state and the existing videos stay.
     */
    protected void onLoadMoreError(int pageLoaded, NetException exception) {
        if (loadMoreAdapter == null) {
            return;
        }
        if (loadMoreAdapter.getDataCount() == 0) {
            //显示网络错误
            showNetError();
        } else {
            //有数据显示加载更多错误
            loadMoreAdapter.showLoadFailed();
        }
    }

    protected boolean onFinish() {
        return !isDetached() && isAdded() && !isRemoving();
    }

    /**
     * Only when PushSeamlessSwitch is on. The listener removes itself on its first callback, so
     * playback is started once, after the next layout pass, not on every layout.
     */
    private void scrollAfterLayout() {
        if (!PushSeamlessSwitch.isEnabled()) {
            return;
        }

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                playManager.startPlayback();
            }
        });
    }

    /**
     * Uses the current page, so a request's page depends on how many results have been handled so
     * far.
     */
    protected RecommendVideoInput buildRequestInput() {
        return new RecommendVideoInput(topicId,page);
    }

    @Override
    public void onLoadMore(int t) {
        // The argument is ignored. Each footer trigger requests the current page through
        // loadMoreLoader.
        loadMoreLoader.refreshData(buildRequestInput(), 1);
    }

    @Override
    public void onRefresh(int which) {
        // Once hasMore is false, pulling down only closes the refresh header and sends no request.
        if (hasMore) {
            refreshLoader.refreshData(buildRequestInput(), 1);
        } else {
            refreshLayout.setRefreshing(false, null);
        }
    }

    protected void showEmptyStateIfNeeded() {
        if (loadMoreAdapter == null) {
            return;
        }
        // Shows the refresh page only while no videos have been loaded.
        if (loadMoreAdapter.getDataCount() == 0) {
            showRefreshPage();
        }
    }

    public void startRefresh() {
        SwipeLayoutUtils.attachRefreshHandler(this);
    }


    @Override
    public void onBack() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the exit event, then clears the ShortVideoState source tab and
        // video list this fragment set.
        ReportFacade.onTraceDelayEvent("154|001|02|051", new CommonImmersiveBean(
                fromChannel,
                fromChannelPos,
                topicId
        ));
        ShortVideoState.setSourceTab((String) null);
        ShortVideoState.setRecommendVideos((ArrayList<OnlineVideo>) null);
    }

    @Override
    protected void showVideos(List<OnlineVideo> list) {
        // Does not add items to the list. It only reports exposure of the given videos with
        // CommonImmersiveReporter, tagged with this page's channel and topic.
        ReportHelper.reportBigDataDelayAsync(list, new CommonImmersiveReporter(fromChannel, fromChannelPos, topicId));
    }

    @Override
    public void onJumpToHome() {
        EventBus.getDefault().post(new JumpToShortVideoSpecialPageEvent(90001));
    }

    @Override
    public void onFullScreenBackEvent(VideoAdsParams event) {
        // feedPlayer.refresh runs for any rollable video outside multi-window mode, even when the
        // playCount check below then returns without scrolling.
        if (!ShortVideoState.isRollableVideo(event.video)) {
            return;
        }
        if (ScreenUtils.isInMultiWindow(getContext())) {
            return;
        }
        if (feedPlayer == null) {
            return;
        }
        feedPlayer.refresh();
        if (playManager == null) {
            return;
        }
        if (playManager.getVideoList() == null) {
            return;
        }
        // The full-screen page posts the player entry (19 for immersive pages) in playCount.
        if (event.playCount != 19) {
            return;
        }
        // Scroll the list to the video that was last played in full screen
        int currentPos = feedPlayer.getAdapterPosition();
        int targetPos = findVideoIndex(event.video);
        int dataSize = playManager.getVideoList().size();
        if (dataSize > targetPos && dataSize > currentPos) {
            // The offset is the first visible child's height times the index difference. Example:
            // 1200 px rows, current 2, target 5 gives 3600 px down. A target before the current
            // item gives a negative distance, which scrolls up.
            int itemHeight = recyclerView.getChildAt(0).getHeight();
            int distance = itemHeight * (targetPos - currentPos);
            recyclerView.smoothScrollBy(0, distance);
        }
    }


    /**
     * Matches by videoId with TextUtils.equals and skips null entries. It returns 0 when the
     * target is null, the list is missing or nothing matches, which is indistinguishable from a
     * match at the first item.
     */
    private int findVideoIndex(OnlineVideo target) {
        if (target == null) {
            return 0;
        }
        if (playManager == null) {
            return 0;
        }
        if (playManager.getVideoList() == null) {
            return 0;
        }
        List<OnlineVideo> list = playManager.getVideoList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                continue;
            }
            if (TextUtils.equals(target.videoId, list.get(i).videoId)) {
                return i;
            }
        }
        return 0;
    }
}
