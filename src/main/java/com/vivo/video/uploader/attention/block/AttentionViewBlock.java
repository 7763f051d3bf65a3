/*
 * Drives the followed-uploaders feed: a header row of followed and live uploaders sits above a
 * paged list of their videos, with pull-to-refresh, load-more and inline playback. Two BaseModel
 * loaders run side by side, one for videos and one for the uploader list. Both report through
 * onSuccess4 or onError with a load type: -1 for the first page, 2 for a refresh and 1 for
 * load-more, and each type routes to its own handler. Results are kept in mDynamicsList and
 * mUpList, and the first render waits until both are non-null. bindView must run first, because it
 * finds the views and builds the adapters and loaders every other method uses. EventBus handlers
 * update like, comment and share counts and uploader publish times from events posted elsewhere.
 */
package com.vivo.video.uploader.attention.block;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.event.DoubleClickEvent;
import com.vivo.video.baselibrary.event.ErrorCodeEvent;
import com.vivo.video.baselibrary.event.LikeRefreshEvent;
import com.vivo.video.baselibrary.event.SimpleEvent;
import com.vivo.video.baselibrary.event.UpOwnerPublishEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeLayoutUtils;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.bubble.callback.CommentCountUpdater;
import com.vivo.video.online.bubble.callback.LikeStateUpdater;
import com.vivo.video.online.bubble.callback.VideoUpdate;
import com.vivo.video.online.callback.ListCallback;
import com.vivo.video.online.interest.InterestUpDataCache;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.shortvideo.feeds.player.FeedPlayer;
import com.vivo.video.online.shortvideo.feeds.datasource.ShortVideoLocalDataSource;
import com.vivo.video.online.shortvideo.player.playback.VideoAdsParams;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.RefreshBean;
import com.vivo.video.sdk.report.inhouse.uploader.UploaderFromBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.UploaderConverter;
import com.vivo.video.uploader.attention.AttentionVideoReporter;
import com.vivo.video.uploader.attention.CachedVideoLoader;
import com.vivo.video.uploader.attention.model.AttentionVideoListModel;
import com.vivo.video.uploader.attention.model.UpUserInfoSaver;
import com.vivo.video.uploader.attention.player.AttentionFeedAdapter;
import com.vivo.video.uploader.attention.recycleview.AttentionLoadMoreWrapper;
import com.vivo.video.uploader.attention.recycleview.AttentionVideoAdapter;
import com.vivo.video.uploader.attention.recycleview.callback.AttentionItemCallback;
import com.vivo.video.uploader.attention.recycleview.item.UpListHeaderItem;
import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.callback.ResultCallback;
import com.vivo.video.uploader.concern.UploaderDynamicVideoManager;
import com.vivo.video.uploader.net.input.QueryDynamicsInput;
import com.vivo.video.uploader.net.output.AttentionUpListOutput;
import com.vivo.video.uploader.recommend.RecommendUploaderActivity;
import com.vivo.video.uploader.storage.AttentionUpDataSource;
import com.vivo.video.uploader.storage.UpUserInfoConverter;
import com.vivo.video.uploader.storage.UpUserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own video-list view callback, exposure callback, swipe-refresh listener and item
 * callback, so the adapters, loaders and refresh layout all call back into this one object.
 */
public class AttentionViewBlock implements ModelContract.ViewCallback<List<OnlineVideo>>,
        ExposeCallback<OnlineVideo>, SwipeToLoadLayout.SwipeLoadListener,
        AttentionView,
        AttentionItemCallback {
    private Fragment mFragment;
    private RecyclerView mContentRecyclerView;
    private AttentionVideoAdapter mListAdapter;
    /**
     * Wraps mListAdapter and adds the uploader header, the load-more footer and its paging
     * listener; positions handed to the player are converted through its toLayoutPosition.
     */
    private AttentionLoadMoreWrapper mAdapter;

    /**
     * Inline player laid over mVideoContainer; it is built as an AttentionFeedAdapter in
     * setupBlock and released before each refreshed render.
     */
    private FeedPlayer mVideoBlock;
    private SwipeToLoadLayout mRefreshLayout;

    /**
     * Loader for the uploader header list; its callback fills mUpList and renders according to the
     * load type.
     */
    private ModelContract.LoadCallback<QueryDynamicsInput> mUpListLoader;

    /**
     * Last failure of the video loader, or null; set in onError, cleared on each success and each
     * networked refresh, and read by handleLoadError and renderAfterLoad.
     */
    private NetException mDynamicsException;

    /**
     * Last failure of the uploader-list loader, or null, with the same lifecycle as
     * mDynamicsException.
     */
    private NetException mUpListException;

    /**
     * Type and has-more flag reported by AttentionVideoListModel's ResultCallback; load-more only
     * sends a request while the flag is true, and it sends this type.
     */
    private String mDynamicsType;
    private boolean mHasDynamicsType;

    private FrameLayout mVideoContainer;
    /**
     * Shared paging request: pageNumber advances by one for each non-empty page received, and a
     * refresh resets it to 0 only when new follows are pending.
     */
    private QueryDynamicsInput mInput;
    /**
     * Null until the first video result arrives; renderContent treats null as not yet loaded and
     * waits.
     */
    private List<OnlineVideo> mDynamicsList = null;
    /**
     * Null until the first uploader-list result arrives; from then on both the success path and
     * the error path store a list, so it stays set.
     */
    private List<UpUserInfoEntity> mUpList = null;
    private UpListHeaderItem mUpListAdapter;
    private ImageView mAdBt;
    private View mBackView;

    private AttentionView.Callback2 mCallback;
    /**
     * Makes the first-show trace event fire only once after setupBlock.
     */
    private boolean mFirstReport = true;
    /**
     * Set once the first page has been requested, so the initial load in setupBlock and
     * loadFirstPage never both request it.
     */
    private boolean mHasLoaded = false;
    /**
     * 是否初始加载，如果为true，加载数据，反之则不加载
     */
    private boolean mInitialLoad = false;
    /**
     * True when the current refresh was started by the user (trigger type 1 or a double-click); it
     * suppresses the status-0 refresh report and is cleared when load-more starts.
     */
    private boolean mRefreshState = false;
    private int mFrom;
    private ImageLoadListener mImageLoader;
    /**
     * Loader for the video list; its results arrive at this class's onSuccess4 and onError.
     */
    private ModelContract.LoadCallback<QueryDynamicsInput> mLoadCallback;

    /**
     * Set only when the constructing Context implements ListCallback; onReset is sent to it at
     * each refresh trigger.
     */
    private ListCallback mListCallback;
    /**
     * Last value from setVisible; a double-click only starts a refresh while this is true.
     */
    private boolean mVisible;

    /**
     * The callback must not be null, because both loaders report state and errors through it;
     * initialLoad makes setupBlock request the first page immediately.
     */
    public AttentionViewBlock(Fragment fragment, @NonNull AttentionView.Callback2 callback, int from, Context context, boolean initialLoad) {
        mFragment = fragment;
        mCallback = callback;
        mFrom = from;
        mInitialLoad = initialLoad;
        mImageLoader = new ImageLoadListener(fragment);
        if(context instanceof ListCallback) {
            mListCallback = (ListCallback) context;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public void bindView(View rootView) {
        // EventBus throws if the same subscriber registers twice, so a repeated bindView while
        // still registered skips registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContentRecyclerView = (RecyclerView) rootView.findViewById(R.id.attention_content_recycler_view);
        // Drops any scroll listeners left on the RecyclerView before this block wires its own
        // adapters to it.
        mContentRecyclerView.clearOnScrollListeners();
        mRefreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.refresh_layout);
        mVideoContainer = (FrameLayout) rootView.findViewById(com.vivo.video.online.R.id.online_list_video_container);
        mBackView = rootView.findViewById(R.id.tv_back);
        mAdBt = (ImageView) rootView.findViewById(R.id.tv_ad);
        // Must run after the lookups above, because it installs listeners and adapters on those
        // views.
        setupBlock();
    }

    @Override
    public void loadData() {
        // Takes the same path as a non-user pull: trigger type 0 leaves mRefreshState unchanged.
        onRefreshTriggered(0);
    }

    private void setupBlock() {
        mBackView.setOnClickListener(v -> finishActivity());
        // Throttled so rapid taps don't open the recommendation page repeatedly; the activity
        // check avoids starting it from a finishing activity.
        mAdBt.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                ReportFacade.onTraceImmediateEvent("066|002|01|051", null);
                if (mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()) {
                    RecommendUploaderActivity.start(mFragment.getActivity(), 1);
                }
            }
        });
        mRefreshLayout.setSwipeStyle(3);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.enableRefresh();
        // 90000 is the channel id used throughout this block: in both adapters, the paging input,
        // the refresh-time key and the refresh reports.
        mListAdapter = new AttentionVideoAdapter(mFragment.getActivity(), this, 90000, mImageLoader);
        mAdapter = new AttentionLoadMoreWrapper(mFragment.getActivity(), mListAdapter);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(mFragment.getContext()));
        mVideoBlock = new AttentionFeedAdapter(mVideoContainer, mContentRecyclerView, mListAdapter, 90000);
        mVideoBlock.setImageLoader(mImageLoader);
        // Video loader: a CachedVideoLoader over the local short-video source and
        // AttentionVideoListModel, whose ResultCallback records the type and has-more flag that
        // load-more uses.
        mLoadCallback = new BaseModel<>(this,
                CachedVideoLoader.create(ShortVideoLocalDataSource.getInstance(),
                        new AttentionVideoListModel(new ResultCallback() {
                            @Override
                            public void onResult(String tabType, boolean hasNew) {
                                mDynamicsType = tabType;
                                mHasDynamicsType = hasNew;
                            }
                        })));
        // Uploader-list loader over AttentionUpDataSource; it reports to the same mCallback but
        // keeps its own failure in mUpListException.
        mUpListLoader = new BaseModel<>(
                new ModelContract.ViewCallback<AttentionUpListOutput>() {
                    @Override
                    public void onSuccess4(AttentionUpListOutput data, int loadType) {
                        // A null payload only reports state -1 and leaves mUpList untouched, so a
                        // first load that has no list yet never renders.
                        if (data == null) {
                            mCallback.onStateChanged(-1);
                            return;
                        }
                        mUpListException = null;
                        List<UpUserInfoEntity> upUsers = new ArrayList<>();
                        List<UpUserInfoBean> list = data.getResponse();
                        // Header order: live uploaders first, then followed uploaders with a name,
                        // id and icons, then non-live type-1 entries, then non-live type-2
                        // entries. Example: live list [A live, B type 2, C type 1] plus one valid
                        // uploader U gives [A, U, C, B].
                        addLiveUsers(data, upUsers);
                        addUpUsers(upUsers, list);
                        addPrimaryLiveUsers(data, upUsers);
                        addSecondaryLiveUsers(data, upUsers);
                        // Even an empty result stores a list, which marks the uploader list as
                        // received for renderContent.
                        if (EmptyUtils.isCollectionEmpty(upUsers)) {
                            mUpList = new ArrayList<>();
                        } else {
                            mUpList = upUsers;
                        }
                        // -1 is the first load, which waits for both lists; 2 is a refresh; any
                        // other load type stores the list without rendering.
                        switch (loadType) {
                            case -1:
                                renderContent();
                                break;
                            case 2:
                                renderAfterLoad();
                                break;
                        }
                    }

                    @Override
                    public void onError(int loadType, NetException e) {
                        // On failure the list becomes empty, so rendering goes to handleLoadError,
                        // which reports state -1 unless the video loader has also failed.
                        mUpListException = e;
                        mUpList = new ArrayList<>();
                        switch (loadType) {
                            case -1:
                                renderContent();
                                break;
                            case 2:
                                renderAfterLoad();
                                break;
                        }
                    }

                    @Override
                    public boolean isAlive() {
                        return isFragmentActive();
                    }

                    @Override
                    public void setLoading(boolean isLoading, int loadType) {
                        ViewUpdater.updateLoadingState(this, isLoading, loadType);
                    }
                }, RepositoryAdapter.of(new AttentionUpDataSource()));

        mInput = new QueryDynamicsInput(0, 20, 90000);
        mFirstReport = true;
        // Load-more only requests a page when the model said more exists; otherwise the footer
        // shows no-more at once. Starting a load-more clears mRefreshState, so the next non-user
        // refresh is reported.
        mAdapter.setOnLoadMoreListener(page -> {
            if (mHasDynamicsType) {
                mInput.setType(mDynamicsType);
                mLoadCallback.loadDataAt(mInput, 1);
                mRefreshState = false;
            } else {
                mAdapter.appendData(null, ResourceUtils.getString(R.string.load_more_no_more));
            }
        });
        // With initialLoad the first page is requested here, once, and mHasLoaded is set so
        // loadFirstPage does nothing later.
        if (mInitialLoad) {
            mInitialLoad = false;
            mHasLoaded = true;
            mRefreshState = false;
            if (NetworkUtils.isNetworkConnected()) {
                mLoadCallback.loadDataAt(mInput, -1);
            } else {
                mLoadCallback.loadData(mInput);
            }
            mUpListLoader.refreshData(mInput, -1);
        }
    }

    /**
     * Adds non-live entries whose live user type is 2, as item type 6 with uploader type 2.
     */
    private void addSecondaryLiveUsers(AttentionUpListOutput data, List<UpUserInfoEntity> upUsers) {
        if (data.getLiveList() != null) {
            for (LiveUploadersBean item : data.getLiveList()) {
                if (!item.isLive() && 2 == item.getLiveUserType()) {
                    UpUserInfoEntity entity = new UpUserInfoEntity();
                    entity.setLiveUploadersBean(item);
                    entity.setItemType(6);
                    entity.setUploaderType(2);
                    upUsers.add(entity);
                }
            }
        }
    }

    /**
     * Adds non-live entries whose live user type is 1, as item type 6 with uploader type 0.
     */
    private void addPrimaryLiveUsers(AttentionUpListOutput data, List<UpUserInfoEntity> upUsers) {
        if (data.getLiveList() != null) {
            for (LiveUploadersBean item : data.getLiveList()) {
                if (!item.isLive() && 1 == item.getLiveUserType()) {
                    UpUserInfoEntity entity = new UpUserInfoEntity();
                    entity.setLiveUploadersBean(item);
                    entity.setItemType(6);
                    entity.setUploaderType(0);
                    upUsers.add(entity);
                }
            }
        }
    }

    /**
     * Skips any uploader missing a name, an id or at least one icon; a null list adds nothing.
     */
    private void addUpUsers(List<UpUserInfoEntity> upUsers, List<UpUserInfoBean> list) {
        if (list != null) {
            for (UpUserInfoBean bean : list) {
                if (!TextUtils.isEmpty(bean.name) && !TextUtils.isEmpty(bean.uploaderId) && !EmptyUtils.isCollectionEmpty(bean.getUserIcons())) {
                    upUsers.add(UpUserInfoConverter.toEntity(bean));
                }
            }
        }
    }

    /**
     * Adds every entry that is live, whatever its live user type, as item type 6 with uploader
     * type 0.
     */
    private void addLiveUsers(AttentionUpListOutput data, List<UpUserInfoEntity> upUsers) {
        if (data.getLiveList() != null) {
            for (LiveUploadersBean item : data.getLiveList()) {
                if (item.isLive()) {
                    UpUserInfoEntity entity = new UpUserInfoEntity();
                    entity.setLiveUploadersBean(item);
                    entity.setItemType(6);
                    entity.setUploaderType(0);
                    upUsers.add(entity);
                }
            }
        }
    }

    @Override
    public void onSuccess4(List<OnlineVideo> data, int loadType) {
        Logger.debug("AttentionViewBlock", " load dynamics onSuccess , loadMode = " + loadType);
        mDynamicsException = null;
        switch (loadType) {
            case -1:
            case 0:
                onRefreshSuccess(data);
                break;
            case 1:
                onLoadMoreSuccess(data);
                break;
            case 2:
                onDynamicsLoaded(data, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int loadType, NetException e) {
        mDynamicsException = e;
        switch (loadType) {
            case -1:
            case 0:
                onRefreshSuccess(null);
                break;
            case 2:
                onDynamicsLoaded(null, false);
                break;
            default:
                onLoadMoreSuccess(null);
                break;
        }
    }

    @Override
    public void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        // Pause and resume only toggle the list adapter's user-visible flag; the player is not
        // touched here.
        mListAdapter.setUserVisible(false);
    }

    @Override
    public void onResume() {
        mListAdapter.setUserVisible(true);
    }

    @Override
    public void onExpose(List<OnlineVideo> onlineVideos) {
        // Exposed videos are reported in the background through AttentionVideoReporter.
        ReportHelper.reportBigDataAsync(onlineVideos, new AttentionVideoReporter());
    }

    @Override
    public boolean isAlive() {
        // Uses the same fragment check as the uploader-list callback: detached, not added or being
        // removed all count as not alive.
        return isFragmentActive();
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> createPlayer(int position, OnlineVideo video, View overlayView) {
        // The position is a data index; toLayoutPosition converts it to the wrapper's layout
        // position before playback starts.
        mVideoBlock.setOverlayView(overlayView);
        return mVideoBlock.startPlay(mAdapter.toLayoutPosition(position), position, video);
    }

    @Override
    public boolean canPlay(int position) {
        // An item is playable only when the player is attached and sits at that item's layout
        // position.
        return mVideoBlock.isAttached() && mVideoBlock.getAdapterPosition() == mAdapter.toLayoutPosition(position);
    }

    @Override
    public PlayControlView<? extends BasePlayControlView> getCurrentPlayer() {
        return mVideoBlock.getActivePlayerControl();
    }

    @Override
    public int getVideoCount() {
        // Returns the feed player's post-ad remaining time.
        return mVideoBlock.getPostAdsRemainingTime();
    }

    @Override
    public PostAdsItem getPostAd() {
        return mVideoBlock.getPostAdsItem2();
    }

    @Override
    public void onRefresh() {
        // Only pauses the inline player.
        mVideoBlock.pause();
    }

    @Override
    public boolean isFollowed(String type) {
        // Answers from the player's post-ad match for the given type.
        return mVideoBlock.matchesPostAds(type);
    }

    @Override
    public void onPlayerEvent(RecommendCoverClickListener clickListener) {
        mVideoBlock.setExposeListener(clickListener);
    }

    @Override
    public void onRefreshTriggered(int triggerType) {
        // Trigger type 1 marks the refresh as user-started; type 0, as sent by loadData, leaves
        // the flag as it is.
        if (triggerType == 1) {
            mRefreshState = true;
        }
        if (mListCallback != null) {
            mListCallback.onReset();
        }
        // Without a network nothing is requested: the spinner stops and both lists keep their
        // current content.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showCentered(ResourceUtils.getString(R.string.pull_to_refresh_header_fail));
            mRefreshLayout.setRefreshing(false, null);
            return;
        } else {
            mDynamicsException = null;
            mUpListException = null;
            // With no new follows, the refresh keeps the current pageNumber and the last reported
            // type; for example, after one loaded page it asks for page 1.
            int count = PreferenceManager.getInstance().getPreferences().getInt("new_concerned_uploader_count", 0);
            // 有新关注的作者时从第一页重新加载，type传空
            if (count > 0) {
                mInput.setType(null);
                mInput.pageNumber = 0;
                PreferenceManager.getInstance().getPreferences().putInt("new_concerned_uploader_count", 0);
            } else {
                mInput.setType(mDynamicsType);
            }
            mLoadCallback.loadDataAt(mInput, 2);
            // The uploader list refreshes from a new input at page 0, so it never changes the
            // video paging held in mInput.
            final QueryDynamicsInput upListInput = new QueryDynamicsInput(0, 20, 90000);
            mUpListLoader.refreshData(upListInput, 2);
            // Records this refresh time under the channel's key, then empties InterestUpDataCache.
            OnlineDbManager.getInstance().getPreferences()
                    .putLong("CATEGORY_LAST_AUTO_REFRESH_TIME_90000",
                            System.currentTimeMillis());
            InterestUpDataCache.getInstance().clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoubleClick(DoubleClickEvent event) {
        // Set before the tab check, so a double-click on any tab marks the next refresh as
        // user-started.
        mRefreshState = true;
        if (!"online_short_tab".equals(event.tabName)) {
            return;
        }
        // Only a visible block reports the refresh and shows the spinner.
        if (mVisible) {
            reportRefreshEvent(event.position);
            mRefreshLayout.setRefreshing(true, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeRefresh(LikeRefreshEvent event) {
        // Events posted from this block's own activity are ignored; only changes coming from other
        // screens are applied.
        if (event.getActivity() != null && event.getActivity() == mFragment.getActivity()) {
            Logger.info("AttentionViewBlock", "onLikeRefresh: not need to custom this event");
            return;
        }
        refreshBubbles(event.getVideoId(), event.getType(), event.getPosition(),
                new LikeStateUpdater(event.getLikedCount(), event.getLiked()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentRefresh(ErrorCodeEvent event) {
        // The event's code is handed to CommentCountUpdater for the matching video.
        refreshBubbles(event.getVideoId(), event.getType(), event.getPosition(),
                new CommentCountUpdater(event.getCode()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(SimpleEvent event) {
        String videoId = event.getVideoId();
        Logger.debug("AttentionViewBlock", "onShareSuccess , videoId : " + videoId);
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // An empty id leaves no video to update.
        refreshBubbles(videoId, event.getType(), event.getPosition(), video -> video.sharedCount++);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailUpOwnerClick(UpOwnerPublishEvent event) {
        // Without a header item and its data list there is nothing to update.
        if (mUpListAdapter == null || mUpListAdapter.getItemState() == null ||
                mUpListAdapter.getItemState().getDataList() == null) {
            return;
        }
        UpUserInfoEntity item;
        for (int i = 0; i < mUpListAdapter.getItemState().getDataList().size(); i++) {
            // An element that is not an UpUserInfoEntity ends the scan without refreshing the
            // list.
            try {
                item = (UpUserInfoEntity) mUpListAdapter.getItemState().getItem(i);
            } catch (Exception ex) {
                return;
            }
            // Only the first uploader with the event's id gets both publish times set and is
            // saved.
            if (item.getUploaderId() != null && item.getUploaderId().equals(event.getUploaderId())) {
                item.setLastPublishTime(event.getPublishTime());
                item.setLocalLastPublishTime(event.getPublishTime());
                UpUserInfoSaver.save(item);
                break;
            }
        }
        // The whole list is refreshed even when no uploader matched.
        if (mAdapter != null) {
            mAdapter.refreshAll();
        }
    }

    @Override
    public void onDestroyView() {

    }

    /**
     * Without a threadMode, EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onFullScreenBackEvent(VideoAdsParams event) {
        // Only playCount 10 is handled; the video at the player's item index is replaced with
        // event.video when that index is within the list.
        if (event.playCount != 10) {
            return;
        }
        if (mAdapter == null || mVideoBlock == null)
            return;
        List list = mAdapter.getDataList();
        if (list == null || mVideoBlock.getItemIndex() >= list.size()) {
            return;
        }
        list.set(mVideoBlock.getItemIndex(), event.video);
        mAdapter.notifyDataSetChanged();
    }

    private void refreshBubbles(String videoId, int categoryId, int position, VideoUpdate videoUpdate) {
        // Skips updates once the fragment has no activity or is detached; otherwise it hands the
        // id, category, position and updater to VideoHelper together with the recycler view and
        // the wrapper adapter.
        if (mFragment.getActivity() == null || mFragment.isDetached()) {
            return;
        }
        VideoHelper.notifyVideoChanged(videoId, categoryId, position, videoUpdate, mContentRecyclerView, mAdapter);
    }

    private void finishActivity() {
        if (mFragment.getActivity() == null || mFragment.getActivity().isFinishing()) {
            return;
        }
        mFragment.getActivity().finish();
    }

    /**
     * Used when the uploader list is empty: a video failure reports error 1 and clears both stored
     * errors, and otherwise the state becomes -1.
     */
    private void handleLoadError(int loadType) {
        Logger.debug("AttentionViewBlock", "mUpListException : " + mUpListException + " , mDynamicsException : " + mDynamicsException);
        if (mDynamicsException != null) {
            mCallback.onError(1);
            mDynamicsException = null;
            mUpListException = null;
        } else {
            mCallback.onStateChanged(-1);
        }
    }

    private boolean isFragmentActive() {
        // Alive means added, not detached and not being removed.
        return !mFragment.isDetached() && mFragment.isAdded() && !mFragment.isRemoving();
    }

    private void onRefreshSuccess(List<OnlineVideo> data) {
        // Status 4 is reported for every first-page result, whether it succeeded or failed.
        reportRefreshEvent(4);
        // A fresh list replaces the old one; non-empty data advances the page and resets
        // UploaderDynamicVideoManager to exactly this page, while empty or failed data still
        // renders with an empty list.
        mDynamicsList = new ArrayList<>();
        if (!EmptyUtils.isCollectionEmpty(data)) {
            mInput.pageNumber++;
            mDynamicsList.addAll(data);
            UploaderDynamicVideoManager.getInstance().clear();
            UploaderDynamicVideoManager.getInstance().prependVideos(data);
        }
        renderContent();
    }

    private void onLoadMoreSuccess(List<OnlineVideo> data) {
        // Status 3 is reported for every load-more result.
        reportRefreshEvent(3);
        // A failure shows the footer's failed state; for error 10009 the error is also cleared and
        // login is opened.
        if (mDynamicsException != null) {
            mAdapter.showLoadFailed();
            // 10009: 未登录
            if (mDynamicsException.getErrorCode() == 10009) {
                mDynamicsException = null;
                openUploaderPage();
            }
            return;
        }
        // An empty page ends paging with the no-more footer; a non-empty page advances pageNumber
        // and is appended to both the adapter and UploaderDynamicVideoManager.
        if (EmptyUtils.isCollectionEmpty(data)) {
            mAdapter.appendData(data, ResourceUtils.getString(R.string.load_more_no_more));
        } else {
            mInput.pageNumber++;
            mAdapter.appendData(data, ResourceUtils.getString(R.string.load_more_footer_success));
            UploaderDynamicVideoManager.getInstance().appendVideos(data);
        }
    }

    private void onDynamicsLoaded(List<OnlineVideo> dynamics, boolean success) {
        // Status 0 is reported only for refreshes that the user did not start.
        if (!mRefreshState) {
            reportRefreshEvent(0);
        }
        // On success the old list is cleared before new items go in at index 0; on failure the old
        // list is kept and shown again. Example: old [v1, v2] with a failed refresh renders [v1,
        // v2]; a successful refresh returning [n1] renders [n1].
        if (mDynamicsList == null) {
            mDynamicsList = new ArrayList<>();
        } else if (success) {
            mDynamicsList.clear();
        }
        if (!EmptyUtils.isCollectionEmpty(dynamics)) {
            mInput.pageNumber++;
            mDynamicsList.addAll(0, dynamics);
            UploaderDynamicVideoManager.getInstance().prependVideos(dynamics);
        }
        renderAfterLoad();
    }

    private void renderContent() {
        // Waits for both loaders: each first-load result calls this, and only a call made once
        // both lists are set goes on to render.
        if (mDynamicsList == null || mUpList == null) {
            return;
        }
        // Runs before the emptiness check, so the check sees mUpList as this call leaves it.
        UploaderConverter.prependInterestUploaders(mUpList);
        reportFirstShow();
        mContentRecyclerView.setAdapter(mAdapter);
        // An empty uploader list shows the error or empty state instead of any videos.
        if (EmptyUtils.isCollectionEmpty(mUpList)) {
            handleLoadError(3);
        } else {
            // An empty video list still goes through appendData, so the footer reads no-more.
            if (EmptyUtils.isCollectionEmpty(mDynamicsList)) {
                mAdapter.appendData(mDynamicsList, ResourceUtils.getString(R.string.load_more_no_more));
            } else {
                mAdapter.replaceData(mDynamicsList);
            }
            // The header item is created once and reused; later renders only replace its data.
            if (mUpListAdapter == null) {
                mUpListAdapter = new UpListHeaderItem(mFragment.getContext(), mUpList, mImageLoader);
            }
            mUpListAdapter.setData(mUpList);
            mAdapter.setHeaderView(mUpListAdapter);
            mCallback.onStateChanged(0);
            startLiveAutoPlay();
        }
    }

    private void renderAfterLoad() {
        // On refresh this runs once per loader, so it can run with one list new and the other left
        // from the previous load. The not-logged-in code from either loader sends the user to
        // login instead of rendering.
        mRefreshLayout.setRefreshing(false, null);
        // 10009: 未登录
        if ((mDynamicsException != null
                && mDynamicsException.getErrorCode() == 10009)
                || (mUpListException != null
                && mUpListException.getErrorCode() == 10009)) {
            openUploaderPage();
            return;
        }
        // Otherwise an empty uploader list goes to handleLoadError.
        if (EmptyUtils.isCollectionEmpty(mUpList)) {
            handleLoadError(3);
        } else {
            if (mUpListAdapter == null) {
                mUpListAdapter = new UpListHeaderItem(mFragment.getActivity(), mUpList, mImageLoader);
            }
            mUpListAdapter.setData(mUpList);
            mAdapter.setHeaderView(mUpListAdapter);
            // Releases the inline player and jumps to the top before the new data is shown.
            mVideoBlock.release();
            mContentRecyclerView.scrollToPosition(0);
            // If no entry has an uploaderId, the video list is cleared; an empty video list leaves
            // the adapter's items as they were.
            boolean hasUploader = false;
            if (mUpList != null) {
                for (UpUserInfoEntity entity : mUpList) {
                    if (!TextUtils.isEmpty(entity.uploaderId)) {
                        hasUploader = true;
                        break;
                    }
                }
            }
            if (!hasUploader && mDynamicsList != null) {
                mDynamicsList.clear();
            }
            if (!EmptyUtils.isCollectionEmpty(mDynamicsList)) {
                mAdapter.replaceData(mDynamicsList);
            }
            mCallback.onStateChanged(0);
            startLiveAutoPlay();
        }
    }

    private void reportFirstShow() {
        // Sends the first-show trace event, carrying the entry source mFrom, once.
        if (mFirstReport) {
            mFirstReport = false;
            ReportFacade.onTraceImmediateEvent("066|001|02|051", new UploaderFromBean(mFrom));
        }
    }

    private void openUploaderPage() {
        // Only while an activity is still running: announces an account change, then opens login
        // with the source "uploader".
        if (mFragment == null ||
                mFragment.getActivity() == null || mFragment.getActivity().isFinishing()) {
            return;
        }
        AccountManager.notifyAccountChanged();
        AccountManager.login(mFragment.getActivity(), "uploader");
    }

    @Override
    public void loadFirstPage() {
        // Runs at most once, and not at all if setupBlock already loaded because of initialLoad.
        if (mHasLoaded) {
            return;
        }

        mHasLoaded = true;
        // With a network the video page loads with type -1; offline it calls loadData(mInput)
        // without a load type. The uploader list refreshes with the same input object and type -1.
        if (NetworkUtils.isNetworkConnected()) {
            mLoadCallback.loadDataAt(mInput, -1);
        } else {
            mLoadCallback.loadData(mInput);
        }
        mUpListLoader.refreshData(mInput, -1);
    }

    private void reportRefreshEvent(int status) {
        // Refresh status codes used in this block: 4 for first page, 3 for load-more, 0 for a
        // non-user refresh, and the event's position on double-click.
        ReportFacade.onTraceDelayEvent("066|020|29|051",
                new RefreshBean(
                        String.valueOf(90000),
                        String.valueOf(status)
                )
        );
    }

    private void startLiveAutoPlay() {
        // Stops at the first entry whose live bean has live user type 1 and releases
        // OnlineDispatcherProxy once; with no such entry, nothing is called.
        if (mUpList == null || mUpList.size() == 0) {
            return;
        }
        for (UpUserInfoEntity entity : mUpList) {
            if (entity != null && entity.getLiveUploadersBean() != null
                    && entity.getLiveUploadersBean().getLiveUserType() == 1) {
                OnlineDispatcherProxy.getInstance().release();
                break;
            }
        }
    }

    public void onVisible() {
        // Registers this block as the swipe layout's refresh handler.
        SwipeLayoutUtils.attachRefreshHandler(this);
    }

    @Override
    public void setLoading(boolean isLoading, int loadType) {
        // Forwards the loader's loading flag and load type to ViewUpdater.
        ViewUpdater.updateLoadingState(this, isLoading, loadType);
    }
}
