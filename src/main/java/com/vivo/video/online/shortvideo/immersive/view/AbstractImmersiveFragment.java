/*
 * Base for immersive vertical video screens: it builds a RecyclerView whose adapter is a
 * subclass-supplied load-more wrapper around an ImmersiveVideoAdapter, and hands playback to an
 * ImmersivePlayManager that drives a feeds adapter holding the player. Subclasses supply the
 * wrapper, the feeds adapter, the category and data loading, and receive exposed items through
 * showVideos. EventBus handlers keep the list in step with other screens. A feedback removal drops
 * a visible row and moves the selection. Like and comment events update rows. Returning from full
 * screen either puts the edited video back in its row or restarts playback at the position saved
 * when a fragment was pushed on top. Lifecycle callbacks sum visible time into playedTime and pair
 * the bus registration, the play manager and the handler's pending work with their teardown.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.event.ErrorCodeEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.event.ImmersiveNextFloatViewEvent;
import com.vivo.video.baselibrary.event.ShortTabLikeEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.bubble.callback.CommentCountUpdater;
import com.vivo.video.online.bubble.callback.LikeStateUpdater;
import com.vivo.video.online.bubble.callback.VideoUpdate;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment2;
import com.vivo.video.online.shortvideo.detail.holder.VideoHolder;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.ImmersiveFeedsAdapter;
import com.vivo.video.online.shortvideo.immersive.ImmersivePlayManager;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.shortvideo.immersive.scroll.ImmersiveScrollListener;
import com.vivo.video.online.shortvideo.immersive.scroll.LoadMoreListener;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ShortVideoFullScreenFragment;
import com.vivo.video.online.storage.OnlineLocalSource;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.fullscreen.FullScreenFragment;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.shortvideo.R;
import com.vivo.video.tabmanager.HomeTabManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "沉浸式播放基类")
public abstract class AbstractImmersiveFragment extends ImmersiveNextFloatView implements ExposeCallback<OnlineVideo>,
        PlayerControl, LoadMoreListener {
    /**
     * Wall-clock millis of the last onResume; onPause subtracts it to add the visible span to
     * playedTime.
     */
    protected long resumeTime = 0;
    /**
     * Total millis spent between each onResume and the following onPause, e.g. two visits of 3000
     * and 2000 ms give 5000.
     */
    protected long playedTime = 0;
    /**
     * Stays -1 unless a subclass assigns it; initContentView hands it to the adapter together with
     * getCategoryId().
     */
    protected int categoryId = -1;
    protected TextView nextVideoView;
    protected OnlineVideoRecyclerView recyclerView;
    protected DefaultLoadMoreWrapper loadMoreAdapter;
    protected ImmersiveVideoAdapter immersiveAdapter;
    protected ImmersiveFeedsAdapter feedsAdapter;
    protected FrameLayout videoContainer;
    protected RecommendVideoInput recommendInput;
    protected ImmersivePlayManager playManager;
    protected ImmersiveScrollListener scrollListener;
    /**
     * When it equals 2, the back button opens the home short-video tab instead of popping the
     * activity.
     */
    protected int fromType;
    /**
     * Video last given to the player by createPlayAware or carried by a full-screen return event;
     * onShortVideoDetailRemoveEvent falls back to it.
     */
    public OnlineVideo currentVideo;
    private LinearLayout emptyView;
    private TextView emptyJumpView;
    private ImageView backView;

    /**
     * Set by a feedback removal so the next VideoHolder event is swallowed once instead of
     * restarting playback.
     */
    private boolean feedbackPending;
    /**
     * Play position read from the scroll controller when a fragment is pushed on top;
     * onShortVideoDetailRemoveEvent restarts playback there.
     */
    private int selectedPosition;

    /**
     * Receives the items the adapter reports as exposed, through onExpose.
     */
    protected abstract void showVideos(List<OnlineVideo> videoList);

    /**
     * Called by onErrorRefresh when the network is connected.
     */
    protected abstract void loadData();

    /**
     * The returned wrapper becomes the RecyclerView adapter and supplies toLayoutPosition,
     * getDataCount and removeItem used later.
     */
    protected abstract DefaultLoadMoreWrapper createLoadMoreWrapper(ImmersiveVideoAdapter adapter);

    /**
     * Called after the list adapter is set; the result is handed straight to the play manager.
     */
    protected abstract ImmersiveFeedsAdapter createFeedsAdapter();

    protected abstract int getCategoryId();

    /**
     * Order matters here. immersiveAdapter must exist before createLoadMoreWrapper wraps it, and
     * feedsAdapter before playManager. scrollListener comes from playManager, so it stays null
     * until playManager is built.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        // The back button and the empty view's jump link both route to onClick below.
        backView = (ImageView) findView(R.id.back);
        backView.setOnClickListener(this);
        nextVideoView = (TextView) findView(R.id.next_video);
        emptyView = (LinearLayout) findView(R.id.seamless_empty_view);
        emptyJumpView = (TextView) findView(R.id.seamless_empty_jump_view);
        emptyJumpView.setOnClickListener(this);
        videoContainer = (FrameLayout) findView(R.id.seamless_list_video_container);
        recyclerView = (OnlineVideoRecyclerView) findView(R.id.seamless_recycleview);
        // findVideoPosition casts the layout manager to LinearLayoutManager, so it must stay one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        com.vivo.video.baselibrary.imageloader.ImageLoadListener imageLoader =
                new com.vivo.video.baselibrary.imageloader.ImageLoadListener(getActivity());
        immersiveAdapter = new ImmersiveVideoAdapter(getContext(), this,
                categoryId, getCategoryId(), imageLoader);
        // 注册曝光回调
        immersiveAdapter.setExposeCallback(this);
        loadMoreAdapter = createLoadMoreWrapper(immersiveAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        feedsAdapter = createFeedsAdapter();
        // The play manager keeps its own video list, which removeVideoAt edits in step with the
        // adapter.
        playManager = new ImmersivePlayManager(recyclerView, feedsAdapter, nextVideoView, this);
        scrollListener = playManager.getController();
        // onDestroyView calls playManager.release() for this same manager.
        playManager.registerEventBus();
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.lib_loading_view_black;
    }

    @Override
    protected int getNetErrorLayoutId() {
        return R.layout.lib_net_error_page_black;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared preload player is torn down before this screen's play manager.
        PreloadPlayerManager.getInstance().onDestroy();
        playManager.release();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // With no activity the click does nothing and no trace event is reported; otherwise the
        // event is sent after either navigation path.
        if (id == R.id.back) {
            if (getActivity() == null) {
                return;
            }
            if (fromType == 2) {
                navigateToShortTab();
            } else {
                getActivity().onBackPressed();
            }
            ReportFacade.onTraceDelayEvent("119|002|01|051");
        } else if (id == R.id.seamless_empty_jump_view) {
            navigateToShortTab();
        }
    }

    @Override
    protected boolean usesBaseLayout() {
        return true;
    }

    @Override
    protected boolean isRefreshPageEnabled() {
        return true;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public PlayControlView<? extends BasePlayControlView> createPlayAware(int position, OnlineVideo video) {
        // The video is remembered first so later events can fall back to it, then the feeds
        // adapter attaches the player at that position.
        currentVideo = video;
        return feedsAdapter.startPlayAt(position, video);
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayAware() {
        // Null before initContentView builds the feeds adapter.
        if (null == feedsAdapter) {
            return null;
        }
        return feedsAdapter.getPlayerControl();
    }

    @Override
    public boolean isPositionPlaying(int position) {
        // The caller's position is converted with the wrapper's toLayoutPosition before comparing
        // it with the attached holder's adapter position; false whenever the feeds adapter isn't
        // attached.
        return feedsAdapter.isAttached() &&
                feedsAdapter.getAdapterPosition() == loadMoreAdapter.toLayoutPosition(position);
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getPlayerAware() {
        return feedsAdapter.getActivePlayerControl();
    }

    @Override
    public void onFragmentStackRemove() {
        // A fragment stacked on top went away: exposure reporting resumes and the controller no
        // longer treats the list as covered by full screen.
        immersiveAdapter.startExpose();
        scrollListener.setOverByFullScreen(false);
    }

    @Override
    public void onFragmentStackAdd() {
        // A fragment pushed on top stops exposure reporting; playback pauses only when no
        // full-screen fragment is in the stack.
        immersiveAdapter.stopExpose();
        boolean hasFullScreenFragment = hasFullScreenFragment();
        if (!hasFullScreenFragment) {
            feedsAdapter.pause();
        }
        scrollListener.setOverByFullScreen(hasFullScreenFragment);
        EventBus.getDefault().post(new ImmersiveNextFloatViewEvent(false));
        // Saves the current position for onShortVideoDetailRemoveEvent.
        updateSelectedPosition();
    }

    private void updateSelectedPosition() {
        // selectedPosition keeps its old value if the manager or its controller isn't there yet.
        if (playManager == null) {
            return;
        }
        ImmersiveScrollListener controller = playManager.getController();
        if (controller == null) {
            return;
        }
        selectedPosition = controller.getCurrentPosition();
    }

    /**
     * Scans every fragment of the activity. Any FullScreenFragment counts except a
     * ShortVideoFullScreenFragment2, which counts only if it is also a
     * ShortVideoFullScreenFragment. Returns false when there is no activity.
     */
    private boolean hasFullScreenFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        boolean hasFullScreenFragment = false;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (!(fragment instanceof ShortVideoFullScreenFragment2) && fragment instanceof FullScreenFragment) {
                    hasFullScreenFragment = true;
                } else if (fragment instanceof ShortVideoFullScreenFragment) {
                    hasFullScreenFragment = true;
                }
            }
        }
        return hasFullScreenFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Enabled here and disabled in onDestroy, bracketing this fragment's life.
        ScreenUtils.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        playedTime = playedTime + (System.currentTimeMillis() - resumeTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ScreenUtils.setEnabled(false);
        // handler is inherited; clearing it drops pending runnables from updateStatusBar,
        // postWindowStyleUpdate and selectAfterRemove.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 视频反馈后从列表移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFeedback(@NonNull FeedRemoveEvent event) {
        // Only visible rows are searched, so a video scrolled off screen is not removed; the
        // result is checked against the inner adapter's count before use.
        int position = findVideoPosition(event, recyclerView, loadMoreAdapter, "ImmersiveFragment");
        if (position < 0 || position >= immersiveAdapter.getItemCount()) {
            return;
        }
        // The next VideoHolder event will only clear this flag instead of restarting playback.
        feedbackPending = true;
        // The item is read before removal so the local store can be updated with it afterwards.
        OnlineVideo video = immersiveAdapter.getItem(position);

        // 停止当前播放
        feedsAdapter.release();


        // 移除 Adapter 数据
        loadMoreAdapter.removeItem(position);
        // The play manager's list must drop the same index to stay aligned with the adapter rows.
        removeVideoAt(position);
        // Removing the last row clamps to the new last index, e.g. removing index 4 of 5 leaves 4
        // rows and targets 3; otherwise the next video slides into the same index.
        if (position == loadMoreAdapter.getDataCount()) {
            position = loadMoreAdapter.getDataCount() - 1;
        }

        OnlineLocalSource.getInstance().updateVideo(video);


        // An empty list shows the empty view and skips reselection.
        if (immersiveAdapter.getItemCount() == 0) {
            showEmptyView();
            return;
        }
        selectAfterRemove(position);
    }

    /**
     * Clears the selection, then selects the same index, or the previous one when the tail was
     * removed; removing the only video passes -1.
     */
    private void removeVideoAt(int position) {
        playManager.getVideoList().remove(position);
        playManager.clearSelection();
        if (position == playManager.getVideoList().size()) {
            position = position - 1;
        }
        playManager.selectVideo(position);
    }

    @Override
    public void setPlayState(int position, boolean shouldScrollToCenter, boolean coverClick, boolean stayUntilMeasure) {
        // scrollListener is null until initContentView builds the play manager, so earlier calls
        // are dropped.
        if (null != scrollListener) {
            scrollListener.scrollToPosition(position, shouldScrollToCenter, coverClick, stayUntilMeasure);
        }
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void selectAfterRemove(int position) {
        // After 50 ms, RecyclerView's isRunning(listener) defers the scroll until the removal
        // animation finishes, then selects the row without centering, with no cover click and with
        // stayUntilMeasure set.
        handler.postDelayed(() -> {
            recyclerView.getItemAnimator().isRunning(() -> setPlayState(position, false, false, true));
        }, 50);
    }

    @Override
    public void onExpose(List<OnlineVideo> list) {
        showVideos(list);
    }


    @Override
    protected void onErrorRefresh() {
        // Retrying without a connection only shows a network-error toast.
        if (NetworkUtils.isNetworkConnected()) {
            loadData();
        } else {
            ToastUtils.showText(ResourceUtils.getString(R.string.online_lib_network_error));
        }
    }

    /**
     * 在可见条目中查找事件对应视频的位置
     */
    public int findVideoPosition(@NonNull FeedRemoveEvent event, RecyclerView recyclerView,
                                    HeaderAndFooterWrapper adapter, String tag) {
        String id = event.getId();
        int type = event.getType();
        long dbId = event.getDbId();
        Logger.info(tag, "type = " + type + " , id = " + id + " , dbID : " + dbId);
        int position = -1;
        if (recyclerView != null && adapter != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
                    recyclerView.getLayoutManager();
            // The search covers only the visible window. A first position of -1 (nothing laid out)
            // or a window past the adapter's count returns -1.
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            if (first < 0 || first > last || last > adapter.getItemCount()) {
                return -1;
            }
            String idFromDb = null;
            boolean found = false;
            // Rows whose type differs from the event's are skipped. The id compared depends on the
            // type: the video id for 1 and 4, the pos id for 2, the ad's uuid for 3 and the game
            // ad's uuid for 9.
            for (int i = first; i <= last; i++) {
                OnlineVideo onlineVideo = (OnlineVideo) adapter.getItem(i);
                if (onlineVideo == null || type != onlineVideo.getType()) {
                    continue;
                }
                if (1 == onlineVideo.getType()
                        || 4 == onlineVideo.getType()) {
                    idFromDb = onlineVideo.getVideoId();
                } else if (2 == onlineVideo.getType()) {
                    idFromDb = onlineVideo.getPosId();
                } else if (3 == onlineVideo.getType()) {
                    idFromDb = onlineVideo.getAd().adUuid;
                } else if (9 == onlineVideo.getType()) {
                    idFromDb = onlineVideo.getGameAd().adUuid;
                }
                Logger.debug(tag, "id : " + idFromDb + " , dbID : " + onlineVideo.getId());

                // When both string ids are non-empty they alone decide the match; otherwise the
                // event's dbId is compared with the row's database id, e.g. an empty id with dbId
                // 42 matches a row whose getId() is 42.
                if (!TextUtils.isEmpty(idFromDb) && !TextUtils.isEmpty(id)) {
                    found = id.equals(idFromDb);
                } else if (onlineVideo.getId() != null && dbId == onlineVideo.getId()) {
                    found = true;
                } else {
                    found = false;
                }
                // The first matching row wins.
                if (found) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public void navigateToShortTab() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A HomeTabManager with a no-op callback is built only to resolve the short-video tab
        // index, which becomes the home page's starting tab.
        HomeTabManager tabManager = new HomeTabManager(EmptyTabListener.INSTANCE);
        Bundle bundle = new Bundle();
        bundle.putInt("home_enter_tab",
                tabManager.getTabIndex("TAB_BOTTOM_SHORT"));
        RouteDispatcher.routeWithExtra(activity, LinkConstants.homePageUrl, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortTabLikeRefresh(ShortTabLikeEvent event) {
        // Like events and comment events both go through notifyVideoChanged; only the update
        // object differs: like state and count here, a comment count from the event code below.
        notifyVideoChanged(event.getVideoId(), event.getLikeCount(), event.getCommentCount(),
                new LikeStateUpdater(event.getLikeState(), event.getLikeNum()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortTabCommentRefresh(ErrorCodeEvent event) {
        notifyVideoChanged(event.getVideoId(), event.getLikeCount(), event.getCommentCount(),
                new CommentCountUpdater(event.getCode()));
    }

    private void notifyVideoChanged(String videoId, int likeCount, int commentCount, VideoUpdate update) {
        // Ignored once the fragment has no activity or is detached; otherwise VideoHelper gets the
        // list and wrapper to apply the counts and update.
        if (getActivity() == null || isDetached()) {
            return;
        }
        VideoHelper.notifyVideoChanged(videoId, likeCount, commentCount, update, recyclerView, loadMoreAdapter);
    }

    protected void postWindowStyleUpdate() {
        // The status-bar update is delayed by this slide-in animation's duration; nothing is
        // posted if loading yields null.
        Animation animation = AnimationUtils.loadAnimation(GlobalContext.getContext(),
                com.vivo.video.online.R.anim.enter_from_right);
        if (animation == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateStatusBar();
            }
        }, animation.getDuration());
    }

    public void updateStatusBar() {
        // Runs 10 ms later and only while attached. Screens without curved or hole features get
        // the immersive status bar; others get the light style off and, from Lollipop, where
        // setStatusBarColor exists, a black bar. Both then enter immersive mode.
        handler.postDelayed(() -> {
            if (getActivity() != null) {
                if (!CurvedScreenUtil.isFeatureSupportedInt() && !HoleScreenUtil.isHoleScreen()) {
                    StatusBarUtils.setImmersiveStatusBar(getActivity());
                } else {
                    StatusBarUtils.setStatusBarLightCompat(getActivity(), false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().getWindow().setStatusBarColor(Color.BLACK);
                    }
                }
                ImmersiveUtils.enterImmersive(getActivity());
            }
        }, 10);

    }

    /**
     * Uses EventBus's default POSTING mode, so it runs on the poster's thread, unlike the MAIN
     * handlers. currentVideo is stored before any check. For a rollable type-1 video whose feeds
     * index lies inside the data list, that row is replaced, marked selected and the whole list
     * rebinds.
     */
    @Subscribe
    public void onFullScreenBackEvent(VideoAdsParams event) {
        if (feedsAdapter == null) {
            return;
        }
        currentVideo = event.video;
        if (!ShortVideoState.isRollableVideo(currentVideo)) {
            return;
        }
        if (loadMoreAdapter == null) {
            return;
        }
        if (playManager == null) {
            return;
        }
        if (scrollListener == null) {
            return;
        }
        if (loadMoreAdapter.getDataList() != null
                && feedsAdapter.getItemIndex() < loadMoreAdapter.getDataList().size()) {
            if (currentVideo != null && currentVideo.type == 1) {
                loadMoreAdapter.getDataList().set(feedsAdapter.getItemIndex(), currentVideo);
                scrollListener.markSelectedItem(feedsAdapter.getItemIndex());
                loadMoreAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onShortVideoDetailRemoveEvent(VideoHolder event) {
        // A feedback removal just happened: clear the flag and don't restart playback.
        if (feedbackPending) {
            feedbackPending = false;
            return;
        }
        OnlineVideo video;
        if (event.video != null) {
            video = event.video;
        } else {
            video = currentVideo;
        }

        // Restarts at the position saved in onFragmentStackAdd with the event's video, or
        // currentVideo when the event carries none.
        if (feedsAdapter != null && video != null) {
            feedsAdapter.startPlayAt(selectedPosition, video);
        }
    }

    /**
     * This and the remaining PlayerControl methods delegate to PlayerControlDefaults with this
     * fragment.
     */
    @Override
    public boolean containsVideo(String videoId) {
        return com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults.defaultContainsVideo(this, videoId);
    }

    @Override
    public void setCurrentPosition(int i) {
        com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults.defaultSetPosition(this, i);
    }

    @Override
    public int getCurrentPostAdsTime() {
        return com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults.defaultGetPosition(this);
    }

    @Override
    public PostAdsItem getPostAdsItem() {
        return com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults.defaultGetPostAdsItem(this);
    }

    @Override
    public void resetPlayer() {
        com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults.defaultResetPlayer(this);
    }

    @Override
    public void setRecommendCoverClickListener(com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener listener) {
        com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults.defaultSetCoverClickListener(this, listener);
    }

    @Override
    public void setWindowChangeListener(com.vivo.video.online.shortvideo.feeds.listener.WindowChangeListener listener) {
        com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults.defaultSetWindowListener(this, listener);
    }

    @Override
    public void onDetach2() {
        com.vivo.video.online.shortvideo.feeds.listener.PlayerControlDefaults.defaultOnDetach(this);
    }
}
