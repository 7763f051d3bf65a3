/*
 * Shows one lock-screen category as a paged list of short videos, loads its pages through a
 * BaseModel and plays videos inline through a ScreenLockItemCreator. The category id and name come
 * from the fragment arguments. initData builds the request and asks for the current page with load
 * type 0, which replaces the list; onLoadMore and onErrorRefresh ask for it with load type 1,
 * which adds to the list. onSuccess and onError then update the adapter and switch between the
 * loading, no-data and network-error views. pageNum, hasMore, firstVideo and the shared
 * requestInput carry paging state from one response to the next. Playback requests go to the
 * ScreenLockItemCreator or to PlayerControlDefaults, and FeedRemoveEvent is received through
 * EventBus between onCreate and onDestroy.
 */
package com.vivo.video.online.shortvideo.screenlock;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoaderHelper;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.shortvideo.feeds.listener.WindowChangeListener;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.vcard.VCardUtils;
import com.vivo.video.shortvideo.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 锁屏专题页Fragment
 */
@ReportClassDescription(
        author = "haoyu",
        classType = ClassType.FRAGMENT,
        description = "阅图锁屏专题页面"
)
public class ScreenLockTopicFragment extends BaseFragment implements
        ModelContract.ViewCallback<ScreenLockShortVideoOutput>,
        DefaultLoadMoreWrapper.OnLoadMoreListener, PlayerControl {

    /**
     * Page size sent with every request, both refresh and load-more.
     */
    private static int PAGE_SIZE = 10;

    private RecyclerView recyclerView;
    private ScreenLockAdapter adapter;
    private FrameLayout topicVideoContainer;
    private DefaultLoadMoreWrapper loadMoreWrapper;
    /**
     * Handles inline playback for the list; it shares the adapter and RecyclerView and draws into
     * topicVideoContainer.
     */
    private ScreenLockItemCreator playerManager;
    private TextView backView;
    private TextView titleView;
    private ImageView refreshView;
    private View refreshPage;
    private View noDataView;
    private View errorNetView;
    private View errorButton;

    private String categoryId;

    private String categoryName;

    /**
     * Both are rebuilt on every initData; requestInput is shared with onFinish, and onSuccess
     * reads its load type to decide between replacing and appending.
     */
    private ModelContract.LoadCallback<ScreenLockShortVideoRequestInput> requestModel;
    private ScreenLockShortVideoRequestInput requestInput;

    /**
     * First item of page 1, kept so that later refreshes can put it back at the top of the list.
     */
    private OnlineVideo firstVideo;
    /**
     * Starts true and is cleared only when a page comes back empty; once false, onFinish shows the
     * no-more message instead of requesting.
     */
    private boolean hasMore = true;
    /**
     * Next page to request; it is increased only on a non-empty success and is not reset by a
     * refresh, so a refresh after two loaded pages asks for page 3.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_lock_topic_fragment_layout;
    }

    /**
     * Without arguments both fields stay null, and requestVideos then shows the network-error view
     * instead of sending a request.
     */
    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        categoryId = bundle.getString("category_id");
        categoryName = bundle.getString("category_name");
    }

    /**
     * The parent activity refreshes its status bar only when getLastBackStackCount() reports zero.
     */
    @Override
    public void onFragmentStackRemove() {
        if (getLastBackStackCount() == 0) {
            notifyParentActivity();
        }
    }

    protected void notifyParentActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof ScreenLockTopicActivity) {
            ((ScreenLockTopicActivity) activity).refreshStatusBar();
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        titleView = (TextView) findView(R.id.top_title);
        refreshPage = findView(R.id.refresh_page);
        noDataView = findView(R.id.no_data);
        errorNetView = findView(R.id.error_net);
        errorButton = findView(R.id.err_btn);

        backView = (TextView) findView(R.id.top_back);
        backView.setOnClickListener(v -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().onBackPressed();
        });
        refreshView = (ImageView) findView(R.id.top_refresh);
        refreshView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The network check runs first, so nothing spins and no report is sent while
                // offline.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showResource(R.string.online_lib_network_error);
                    return;
                }

                ObjectAnimator.ofFloat(refreshView, "rotation", 0, 360).setDuration(500).start();
                ReportFacade.onTraceDelayEvent("173|004|01|051", new ScreenLockReportData(categoryId));

                // Rebuilds the model and request but keeps pageNum, so the refresh fetches the
                // next page and onSuccess reorders it (see there).
                initData();
            }
        });

        // Same retry path as the refresh icon, but with no animation and no report.
        errorButton.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showResource(R.string.online_lib_network_error);
                return;
            }
            initData();
        });

        topicVideoContainer = (FrameLayout) findView(R.id.topic_video_container);
        recyclerView = (RecyclerView) findView(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ImageLoaderHelper imageConfig = new ImageLoaderHelper(this);
        adapter = new ScreenLockAdapter(getActivity(), this, StringUtils.parseInt(categoryId), imageConfig);
        // The RecyclerView is given the wrapper, so its positions include the wrapper's items;
        // adapter positions are converted with toLayoutPosition before they are compared with the
        // player manager.
        loadMoreWrapper = new DefaultLoadMoreWrapper(getActivity(), adapter);
        loadMoreWrapper.setOnLoadMoreListener(this);
        recyclerView.setAdapter(loadMoreWrapper);

        playerManager = new ScreenLockItemCreator(
                topicVideoContainer, recyclerView, adapter,
                -1, categoryId);

        titleView.setText(categoryName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onVideoFeedback receives events only between
        // the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        requestModel = new BaseModel<>(this, ScreenLockShortVideoRepository.create());
        requestInput = new ScreenLockShortVideoRequestInput();
        // Ads can be mixed into the list, which is why autoPlayFirstVideo checks the type of the
        // first item.
        requestInput.setNeedAds(true);
        requestInput.setCategory(categoryId);
        requestInput.setPageSize(PAGE_SIZE);

        requestVideos();
    }

    /**
     * A missing category skips the request. The loading view appears only for page 1, so a later
     * refresh leaves the current list on screen while it loads.
     */
    private void requestVideos() {
        if (StringUtils.isEmpty(categoryId)) {
            showNetError();
        } else {
            requestInput.setPageNum(pageNum);
            // 0: 刷新
            requestInput.setLoadType(0);
            requestModel.refreshData(requestInput, 1);
            if (pageNum == 1) {
                showRefreshPage();
            }
        }
    }

    /**
     * errorType is ignored, and every load-more request goes through onFinish.
     */
    @Override
    public void onLoadMore(int errorType) {
        onFinish();
    }

    /**
     * Requests the current pageNum as a load-more when more data may exist; otherwise it shows the
     * no-more footer and a toast.
     */
    private void onFinish() {
        if (hasMore) {
            requestInput.setPageNum(pageNum);
            // 1: 加载更多
            requestInput.setLoadType(1);
            requestModel.refreshData(requestInput, 1);
        } else {
            loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.tips_no_more));
            ToastUtils.showText(ResourceUtils.getString(R.string.tips_no_more));
        }
    }

    @Override
    public void onSuccess(ScreenLockShortVideoOutput output, int from) {
        // A null output is handled like a network error, even if items are already shown.
        if (output == null) {
            showNetError();
            return;
        }
        List<Videos> videosList = output.getVideos();

        if (videosList == null || videosList.size() == 0) {
            hasMore = false;
            // With nothing loaded yet the no-data view is shown; with items already shown only the
            // footer and a toast tell the user the list ended.
            if (loadMoreWrapper.getDataCount() == 0) {
                loadMoreWrapper.notifyDataSetChanged();
                showNoData();
            } else {
                loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.tips_no_more));
                ToastUtils.showText(ResourceUtils.getString(R.string.tips_no_more));
            }
        } else {
            List<OnlineVideo> onlineVideos = VideoFormat.parseVideoList(videosList, -1, 1);

            // 记录第一页的第一个视频，之后刷新时始终保持其在首位
            if (pageNum == 1) {
                // Set only for page 1, which is also the only page that sends this report.
                firstVideo = onlineVideos.get(0);
                // 数据请求后上报一次
                ReportFacade.onTraceDelayEvent("173|001|02|051",
                        new ScreenLockReportData(categoryId));
            }
            // The type is read back from the shared requestInput, so it reflects the request that
            // was set up most recently.
            int requestLoadType = requestInput.getLoadType();
            if (requestLoadType == 0) {
                // A refresh replaces the list, while load-more passes its page to setData without
                // clearing.
                adapter.clearData();

                // On a later refresh the stored first video goes back to index 0, and the page's
                // own first item moves to the end. For example, page [A,B,C] with stored F becomes
                // [F,B,C,A].
                if (pageNum != 1) {
                    // 将第一个视频放回到原始位置
                    OnlineVideo firstVideo = onlineVideos.get(0);
                    onlineVideos.remove(0);
                    onlineVideos.add(firstVideo);
                    onlineVideos.add(0, this.firstVideo);
                }
            }
            adapter.setData(onlineVideos);
            loadMoreWrapper.notifyDataSetChanged();
            loadMoreWrapper.showNoMoreText(ResourceUtils.getString(R.string.load_more_footer_success));

            if (requestLoadType == 0) {
                onFinishLoad();
                // The scroll waits for the next layout so that it applies to the new data; the
                // listener removes itself, so it runs only once.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                recyclerView.scrollToPosition(0);
                            }
                        });

                // 第一次请求自动播放第一个
                if (pageNum == 1) {
                    // Only the first load starts playback; on later refreshes the player is
                    // released because the row it played in was cleared.
                    autoPlayFirstVideo();
                } else {
                    playerManager.release();
                }
            }
            // Advanced only for a non-empty page, so an empty or failed response is requested
            // again with the same number.
            pageNum++;
        }
    }

    /**
     * errorType is unused. With an empty list the user gets a toast and the error view; otherwise
     * only the footer shows that loading failed.
     */
    @Override
    public void onError(int errorType, NetException exception) {
        if (loadMoreWrapper.getDataCount() == 0) {
            ToastUtils.showResource(R.string.net_exception);

            showNetError();
        } else {
            loadMoreWrapper.showLoadFailed();
        }
    }

    /**
     * Waits for the first layout, then plays only on Wi-Fi or when VCardUtils.isVCardActive() is
     * true. Playback starts by clicking the first child's cover, which is the same path a user tap
     * takes. It stops if there is no child row or the first item has type 3.
     */
    private void autoPlayFirstVideo() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (NetworkUtils.isWifiConnected() || VCardUtils.isVCardActive()) {
                            ViewGroup layout = (ViewGroup) recyclerView.getChildAt(0);
                            if (null == layout) {
                                return;
                            }
                            List<OnlineVideo> videos = adapter.getDataList();
                            // 类型3为广告，不自动播放
                            if (videos != null && videos.size() > 0
                                    && videos.get(0).getType() == 3) {
                                return;
                            }
                            ImageView img = (ImageView) layout.findViewById(R.id.common_expose_cover);
                            if (img != null) {
                                img.performClick();
                            }
                        }
                    }
                });
    }

    /**
     * Retries with the load-more type and the current pageNum; if hasMore is already false, only
     * the no-more message appears.
     */
    @Override
    protected void onErrorRefresh() {
        onFinish();
        showRefreshPage();
    }

    /**
     * This method and the three below each show at most one of the loading, no-data and
     * network-error views and hide the other two.
     */
    @Override
    protected void showRefreshPage() {
        refreshPage.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        errorNetView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishLoad() {
        refreshPage.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorNetView.setVisibility(View.GONE);
    }

    protected void showNetError() {
        refreshPage.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorNetView.setVisibility(View.VISIBLE);
    }

    protected void showNoData() {
        refreshPage.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        errorNetView.setVisibility(View.GONE);
    }

    @Override
    protected int getNetErrorLayoutId() {
        return super.getNetErrorLayoutId();
    }

    /**
     * The manager gets both the wrapper layout position and the raw adapter position for the
     * video.
     */
    @Override
    public PlayControlView<? extends BasePlayControlView> createPlayAware(int position, OnlineVideo onlineVideo) {
        return playerManager.startPlay(loadMoreWrapper
                        .toLayoutPosition(position), position, onlineVideo);
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayAware() {
        // playerManager is assigned only in initContentView, so calls made earlier get null here.
        if (playerManager == null) {
            return null;
        }
        return playerManager.getPlayerControl();
    }

    @Override
    public boolean isPositionPlaying(int position) {
        // Compares in layout positions, because the manager's adapter position comes from the
        // RecyclerView, whose adapter is the wrapper.
        return playerManager.isAttached() &&
                playerManager.getAdapterPosition() == loadMoreWrapper.toLayoutPosition(position);
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayerAware() {
        return playerManager.getActivePlayerControl();
    }

    @Override
    public boolean isAlive() {
        // Counts as alive only while the fragment is added and neither detached nor being removed.
        return !isDetached() && isAdded() && !isRemoving();
    }

    /**
     * These PlayerControl hooks are handled by PlayerControlDefaults, which receives this fragment
     * as the PlayerControl.
     */
    @Override
    public void setRecommendCoverClickListener(RecommendCoverClickListener listener) {
        PlayerControlDefaults.defaultSetCoverClickListener(this, listener);
    }

    @Override
    public void setWindowChangeListener(WindowChangeListener listener) {
        PlayerControlDefaults.defaultSetWindowListener(this, listener);
    }

    @Override
    public void onDetach2() {
        PlayerControlDefaults.defaultOnDetach(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
        // The position is checked against the wrapper's item count before use, so an event for an
        // item not in this list changes nothing.
        int position = OnlineVideoHelper.findRemovedItemPosition(event, recyclerView, loadMoreWrapper,
                "ScreenLockTopicFragment");

        // 锁屏小视频直接删除，不显示已反馈
        if (position >= 0 && position < loadMoreWrapper.getItemCount()) {
            OnlineVideo video = (OnlineVideo) loadMoreWrapper.getItem(position);
            // The player is released before the row is removed, so it is not left on a row that no
            // longer exists; the removed video is then passed to OnlineLocalSource.updateVideo.
            playerManager.release();
            loadMoreWrapper.removeItem(position);
            OnlineLocalSource.getInstance().updateVideo(video);
        }
    }

    @Override
    public void setPlayState(int state, boolean requestAudio, boolean abandonFocus, boolean isMute) {
        PlayerControlDefaults.defaultSetPlayState(this, state, requestAudio, abandonFocus, isMute);
    }

    @Override
    public void setLoading(boolean isLoading, int loadType) {
        // Loading state goes through ViewUpdater rather than PlayerControlDefaults.
        ViewUpdater.updateLoadingState(this, isLoading, loadType);
    }

    @Override
    public boolean containsVideo(String videoId) {
        return PlayerControlDefaults.defaultContainsVideo(this, videoId);
    }

    @Override
    public void setCurrentPosition(int position) {
        PlayerControlDefaults.defaultSetPosition(this, position);
    }

    @Override
    public int getCurrentPostAdsTime() {
        // The post-ad time is taken from PlayerControlDefaults.defaultGetPosition.
        return PlayerControlDefaults.defaultGetPosition(this);
    }

    @Override
    public PostAdsItem getPostAdsItem() {
        return PlayerControlDefaults.defaultGetPostAdsItem(this);
    }

    @Override
    public void resetPlayer() {
        PlayerControlDefaults.defaultResetPlayer(this);
    }
}
