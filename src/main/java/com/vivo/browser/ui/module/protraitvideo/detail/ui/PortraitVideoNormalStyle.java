/*
 * Hosts a vertically paging list of portrait videos and relays page, key, gesture and guide events
 * between the list and a PortraitDetailCallback. getRootView builds the RecyclerView,
 * ViewPagerLayoutManager, adapter and guide controller, so it must run before any method that
 * touches those fields. Page changes reported by the layout manager are forwarded to the callback,
 * and a main-thread handler times how long the volume bar stays up before the progress layout
 * comes back. Item refreshes go out as typed ListPayLoad partial updates, or as full data-set
 * notifications, and are skipped while the RecyclerView is computing a layout. onHide detaches the
 * listeners and pending messages and clears the activity reference.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.TinyVideoItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.BaseDetailView;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.utils.VolumeUtils;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;

import java.util.List;

/**
 * 展示竖视频列表，支持上下切换
 */
public class PortraitVideoNormalStyle extends BaseDetailView
        implements LeftScrollFrameLayout.ScrollListener, GuideListener, PortraitDetailView,
        PortraitVideoListAdapter.Callback {
    private static final String TAG = "PortraitVideoNormalStyle";
    /**
     * Handler message code: its arg1 is the adapter position whose volume bar should be hidden and
     * whose progress layout should be shown again.
     */
    private static final int SCHEDULE_SELECTED = 1;

    private PortraitVideoDetailLoadMoreRecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;
    private PortraitVideoListAdapter adapter;
    private PortraitDetailCallback listener;
    private Activity activity;
    private GuideController guidePresenter;
    /**
     * Starting adapter position passed in by the creator. getPageCount also falls back to it when
     * the layout manager is missing or reports a negative position.
     */
    private int position = 0;
    /**
     * Runs on the main looper, so the message may touch the holder's views directly.
     * scheduleSelect is the only place in this file that posts SCHEDULE_SELECTED, and onHide drops
     * any message still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SCHEDULE_SELECTED: {
                    int pos = msg.arg1;
                    // The page may have been removed after the message was posted, so an index at
                    // or past the adapter's item count is consumed without doing anything.
                    if (adapter == null || pos >= adapter.getItemCount()) {
                        return true;
                    }
                    PortraitVideoListAdapter.BaseViewHolder holder = getViewHolder(pos);
                    if (holder != null) {
                        setViewVisibility(holder.volumeBar, View.GONE);
                    }
                    // Only video holders carry a follow presenter that can be cast to
                    // PortraitVideoProgressHolder; other holder types just lose the volume bar.
                    if (holder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                        setViewVisibility(((PortraitVideoProgressHolder) ((PortraitVideoListAdapter.VideoViewHolder) holder).getFollowPresenter()).getProgressLayout(), View.VISIBLE);
                    }
                    return true;
                }
            }
            return false;
        }
    });

    /**
     * Scene value passed to the RecyclerView, layout manager and guide controller. getCurrentIndex
     * returns it, and the value 5 makes onAutoPlayPosition hide the cover.
     */
    private int sceneType;

    /**
     * Registers the network listener straight away. Java runs field initializers before the
     * constructor body, so networkListener is already set here even though it is declared below.
     */
    public PortraitVideoNormalStyle(@NonNull Activity activity, int position, int sceneType) {
        this.activity = activity;
        this.position = position;
        this.sceneType = sceneType;
        NetworkStateManager.getInstance().addListener(networkListener);

    }

    /**
     * Called by NetworkStateManager on connectivity changes. It only looks up the holder at the
     * current page, and onHide unregisters it.
     */
    private ConnectionStateListener networkListener = isFree -> getViewHolder(getPageCount());

    @Override
    public View getRootView() {
        // Inflates the layout without a parent and wires its parts in order: root scroll listener,
        // list, layout manager, adapter, page listener, initial scroll, load listener, guide. Each
        // call replaces the previous views and adapter.
        this.rootView = LayoutInflater.from(SkinDrawables.getContext()).inflate(R.layout.portrait_video_detail_normal_layout, null);
        if (this.rootView instanceof LeftScrollFrameLayout){
            ((LeftScrollFrameLayout) this.rootView).setScrollListener(this);
        }
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().setContentView(rootView);
        }
        recyclerView = (PortraitVideoDetailLoadMoreRecyclerView) findView(R.id.protrait_video_list_wrapper);
        // With change animations off, the payload-based notifyItemChanged calls in this class
        // rebind holders in place instead of playing RecyclerView's default cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator)recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setScene(sceneType);
        recyclerView.updateNoMoreDataMsg();
        layoutManager = new ViewPagerLayoutManager(SkinDrawables.getContext(), OrientationHelper.VERTICAL, sceneType);
        adapter = new PortraitVideoListAdapter(activity);
        adapter.setCallback(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager reports paging through these four callbacks. Each one either forwards
        // to the callback or resolves the holder at the reported position.
        layoutManager.setPageListener(new PlaybackStateListener() {
            @Override
            public void onIndexChanged(int pos) {
                LogUtils2.debug(TAG, "onViewPageInitComplete pos: " + pos);
                if (listener != null) {
                    listener.onPageChanged(pos);
                    getViewHolder(pos);
                }
            }

            @Override
            public void onStateChanged(boolean selected, int pos) {
                LogUtils2.debug(TAG, "release pos:" + pos + " next:" + selected);
                PortraitVideoListAdapter.BaseViewHolder holder = getViewHolder(pos);
                if (holder != null) {
                    if (AppPackageUtils.isBrowserApp()) {
                        holder.showLoadingState();
                    } else if (AppPackageUtils.isNewsApp()) {
                        // This checks only that the list is non-empty, not that pos is inside it,
                        // so get(pos) relies on the layout manager reporting a valid index.
                        if (getVideoList() != null && getVideoList().size() > 0) {
                            holder.showLoadingWithData((ArticleFeed)getVideoList().get(pos));
                        } else {
                            holder.showLoadingWithData(null);
                        }
                    }
                }
                if (listener != null) {
                    listener.setPlayingState(pos, selected);
                }
            }

            @Override
            public void onIndexStateChanged(int pos, boolean selected) {
                LogUtils2.debug(TAG, "select pos:" + pos + "  isbottom:" + selected);
                scheduleSelect(pos, true);
                if (listener != null) {
                    listener.showActionBar(pos, selected, getPageContainer(pos));
                }
            }

            @Override
            public void onIndexFlagsChanged(int pos, boolean selected, boolean shown) {
                LogUtils2.debug(TAG, "select pos:" + pos + "  isbottom:" + selected);
                scheduleSelect(pos, true);
                if (listener != null) {
                    listener.updateActionState(pos, selected, getPageContainer(pos), shown);
                }
            }
        });

        // Brings the list to the page the detail view was opened on before the load listener and
        // guide are attached.
        recyclerView.scrollToPosition(position);
        // Both answers come straight from the callback and are false when no callback has been set
        // yet.
        recyclerView.setOnLoadListener(new PortraitVideoDetailLoadMoreRecyclerView.LoadListener() {
            @Override
            public boolean onLoadMore() {
                return listener != null ? listener.isAutoPlay() : false;
            }

            @Override
            public boolean onPreLoad() {
                return listener != null ? listener.isFullScreen() : false;
            }
        });
        // init guide
        guidePresenter = new PortraitVideoDetailGuideController(rootView);
        // The guide reports back through the GuideListener methods below (canShowGuide,
        // getGuideTypes, onGuideShow/Started/Finished).
        guidePresenter.setGuideListener(this);
        guidePresenter.setSourceType(this.sceneType);
        guidePresenter.setGuideVisible(true);
        // init leftscrollReceiver
        setLeftScrollSwitch2(true);
        return rootView;
    }



    @Override
    public void setCallback(PortraitDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * Only rebinds every item. This relies on adapter, which exists only after getRootView has
     * run.
     */
    @Override
    public void onDestroyView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Called with the index of a page that was removed. A count of zero or an index still inside
     * the list only needs a full rebind. An index equal to the count means the last page went
     * away, so the list also jumps to the new last page; other indexes are ignored.
     */
    @Override
    public void onPageScroll(int location) {
        int count = getArticleCount();
        LogUtils2.debug(TAG, "delete :" + location + " data size:" + count + " total:" + adapter.getItemCount());
        if (count == 0 || (location < count && location >= 0)) {
            adapter.notifyDataSetChanged();
            LogUtils2.debug(TAG, " has notifyed" + location + count);
            return;
        }
        // Example: with 5 articles left and location 5, the adapter is refreshed and the list
        // scrolls to position 4.
        if (location == count) {
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(count - 1);
            LogUtils2.debug(TAG, " has notifyed" + location + count);
        }
    }

    /**
     * Refreshes only the page's mutable info through a MUTABLE_INFO payload, for indexes inside
     * the current article list.
     */
    @Override
    public void onPageSettled(int location) {
        int count = getArticleCount();
        if (location < count && location >= 0) {
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyItemChanged(location, new ListPayLoad().setType(ListPayLoad.Type.MUTABLE_INFO));
            }
        }
    }

    /**
     * Rebinds offset items starting at startIndex, but only when the whole range fits. With 10
     * articles, startIndex 8 and offset 2 passes (8 + 2 = 10), while offset 3 is dropped.
     */
    @Override
    public void onScrollChanged(int startIndex, int offset) {
        int count = getArticleCount();
        if (startIndex < count && startIndex >= 0 && startIndex + offset <= count) {
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyItemRangeChanged(startIndex, offset);
            }
        }
    }


    /**
     * Despite its name, returns the adapter position of the current page: the first visible item,
     * or the constructor position when there is no layout manager or it returns a negative value.
     */
    @Override
    public int getPageCount() {
        int current = position;
        if (layoutManager != null) {
            current = layoutManager.findFirstVisibleItemPosition();
        }
        if (current < 0) {
            current = position;
        }
        return current;
    }

    @Override
    public int getSelectedPosition() {
        return this.listener != null ? this.listener.getCurrentPosition2() : 0;
    }

    @Override
    public void onTabChanged(int sceneType) {
        recyclerView.onLoadFinished(sceneType);
    }

    @Override
    public void setLabel(int sceneType, String token) {
        recyclerView.onLoadFinishedWithScene(sceneType, token);
    }

    @Override
    public void onResumeView() {
        recyclerView.initAdapter();
    }

    /**
     * Sends the NETERROR payload to the current page and, in onStop, the STARTPLAY payload. Both
     * are skipped if a layout pass is in progress, because RecyclerView rejects adapter
     * notifications during layout.
     */
    @Override
    public void onStart() {
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyItemChanged(getPageCount(), new ListPayLoad().setType(ListPayLoad.Type.NETERROR));
        }
    }

    @Override
    public void onStop() {
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyItemChanged(getPageCount(), new ListPayLoad().setType(ListPayLoad.Type.STARTPLAY));
        }
    }

    /**
     * Returns null when the page at that position is not bound to a visible holder, for example
     * while it is off screen.
     */
    @Override
    public ViewGroup getPageContainer(int pageCount) {
        PortraitVideoListAdapter.BaseViewHolder holder = getViewHolder(pageCount);
        return holder == null ? null : holder.videoWrapper;
    }

    /**
     * True only when the current page's holder exists and its mDislikeVisible flag is set.
     * onKeyEvent uses this to decide whether Back is consumed.
     */
    public boolean isCurrentPlaying() {
        PortraitVideoListAdapter.BaseViewHolder holder = getViewHolder(getPageCount());
        return holder != null && holder.mDislikeVisible ? true : false;
    }

    @Override
    public void setGuideEnabled(boolean visible) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Back is consumed while the browser app's guide is showing, or when isCurrentPlaying holds
     * and the page's views could be reset. Volume keys set the music stream volume themselves and
     * show it on the page's volume bar.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (AppPackageUtils.isBrowserApp()) {
                    if (guidePresenter.isGuideShowing()) {
                        // back to stop guide animaiton
                        return true;
                    }
                }
                // Resets the page instead of letting Back leave the screen. The news app resets
                // with the feed at that index, the browser app restores the content views.
                if (isCurrentPlaying()) {
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    PortraitVideoListAdapter.BaseViewHolder holder = getViewHolder(pos);
                    if (holder == null) {
                        // holder此刻已经移除视图树了，忽略当前事件
                        return false;
                    }
                    if (AppPackageUtils.isNewsApp()) {
                        if (getVideoList() != null) {
                            holder.resetViews((ArticleFeed) (getVideoList().get(pos)));
                        }
                    } else if (AppPackageUtils.isBrowserApp()) {
                        holder.showContent();
                    }
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // After onHide has cleared activity, volume keys fall through to the system by
                // returning false.
                if (layoutManager == null || activity == null) {
                    return false;
                }
                boolean volumeDown = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
                int pos = layoutManager.findFirstVisibleItemPosition();
                LogUtils2.debug(TAG, "volume key down:" + volumeDown + " pos:" + pos);
                PortraitVideoListAdapter.BaseViewHolder holder = getViewHolder(pos);
                if (holder == null || holder.volumeBar == null) {
                    return false;
                }
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                setViewVisibility(holder.volumeBar, View.VISIBLE);
                if (holder instanceof PortraitVideoListAdapter.VideoViewHolder) {
                    setViewVisibility(((PortraitVideoProgressHolder) ((PortraitVideoListAdapter.VideoViewHolder) holder).getFollowPresenter()).getProgressLayout(), View.GONE);
                }
                // VolumeUtils works out the next stream volume, with the boolean meaning up (true)
                // or down (false). The result is applied without a system volume UI, because the
                // flags argument is 0.
                int volume = volumeDown ? VolumeUtils.calculateVolume(SkinDrawables.getContext(), false) : VolumeUtils.calculateVolume(SkinDrawables.getContext(), true);
                LogUtils2.debug(TAG, "current volume:" + volume);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                // Converts the stream volume into a percentage for the bar. For example, volume 7
                // of a maximum of 15 gives 700 / 15 = 46 with integer division.
                int curProgress = 100 * volume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                holder.volumeBar.setProgress(curProgress);
                // Passing false makes scheduleSelect post with a 1000 ms delay, so the volume bar
                // stays up for a second after the last key press before the progress layout
                // returns; each new press restarts that delay.
                scheduleSelect(pos, false);
                return true;
            default:
                return false;
        }
    }


    /**
     * Has an effect only when the inflated root is a LeftScrollFrameLayout, the same check
     * getRootView makes before registering the scroll listener.
     */
    public void setLeftScrollSwitch2(boolean switchable) {
        if (this.rootView instanceof LeftScrollFrameLayout){
            ((LeftScrollFrameLayout) this.rootView).setLeftScrollSwitch(switchable);
        }
    }

    /*** detail page methods***/

    @Override
    public void showVideoItem(TinyVideoItem item, int pos) {
        // 向固定的位置发通知
        if (!recyclerView.isComputingLayout()) {
            // Targets the given position with a FOLLOW_RESULT payload so only that holder updates
            // its follow state. onVideoSelected sends FOLLOW_WAITING the same way.
            LogUtils2.debug(TAG, "follow result back:" + pos);
            adapter.notifyItemChanged(pos, new ListPayLoad().setType(ListPayLoad.Type.FOLLOW_RESULT));
        }
    }

    @Override
    public void onVideoSelected(TinyVideoItem item, int pos) {
        // 向固定的位置发通知
        if (!recyclerView.isComputingLayout()) {
            LogUtils2.debug(TAG, "follow result waiting:" + pos);
            adapter.notifyItemChanged(pos, new ListPayLoad().setType(ListPayLoad.Type.FOLLOW_WAITING));
        }
    }

    /**
     * Only acts when both a callback and a holder exist. The cover views are adjusted before the
     * callback receives the page's video wrapper.
     */
    @Override
    public void onAutoPlayPosition(int position, RecyclerView.ViewHolder holder) {
        if (listener == null) {
            return;
        }
        if (holder != null) {
            boolean night = BrowserSettings.getInstance().isNightSkinEnabled();
            View coverView = ((PortraitVideoListAdapter.BaseViewHolder)holder).videoCover;
            View nightView = ((PortraitVideoListAdapter.BaseViewHolder)holder).nightBufferCover;
            // In night skin, the night buffer cover is shown and then faded out; fadeOutView sets
            // it to GONE when the fade ends.
            if (nightView != null && night) {
                nightView.setVisibility(View.VISIBLE);
                fadeOutView(nightView);
            }
            FrameLayout wrapper = ((PortraitVideoListAdapter.BaseViewHolder) holder).videoWrapper;
            if (sceneType == 5) {
                setViewVisibility(coverView, View.GONE);
            }
            listener.showGuideOverlay(position, wrapper);
        }
    }

    @Override
    public boolean isMultiWindow() {
        return WindowUtils.isInMultiWindowMode(activity);
    }

    @Override
    public void onHotTagClicked(TinyVideoItem item, int pos) {
        if (listener != null) {
            listener.onVideoPlayEnd(item, pos);
        }
    }

    @Override
    public void onAuthorClicked(TinyVideoItem item, int pos) {
        if (listener != null) {
            listener.onVideoCommentClick(item, pos);
        }
    }

    @Override
    public void onFollowClicked(TinyVideoItem item, int pos) {
        if (listener != null) {
            listener.onVideoRecommendClick(item, pos);
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Undoes what getRootView and the constructor registered. After this, activity is null, so
     * gesture animations and volume keys have no activity to use until a new instance is built.
     */
    @Override
    public void onHide() {
        if (this.rootView instanceof LeftScrollFrameLayout) {
            ((LeftScrollFrameLayout) this.rootView).removeScrollListener(this);
        }
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().setContentView(null);
        }
        // Drops any pending SCHEDULE_SELECTED message so the handler does not touch holders of a
        // hidden page.
        handler.removeCallbacksAndMessages(null);
        activity = null;
        NetworkStateManager.getInstance().removeListener(networkListener);
        guidePresenter.stopAnimations();
    }

    /**
     * Gives the video player the root view back for the news app, mirroring onHide, and looks up
     * the current page's holder.
     */
    @Override
    public void onShow() {
        if (AppPackageUtils.isNewsApp()) {
            VideoPlayManager.getInstance().setContentView(rootView);
        }
        getViewHolder(getPageCount());
    }

    /**
     * video operation
     */
    @Override
    public void onVideoPlayRequestedWithFlag(TinyVideoItem item, int pos, ViewGroup wrapper, boolean fullScreen) {
        LogUtils2.debug(TAG, "onVideoPlayclick");
        if (listener != null) {
            listener.showVideoMore(item, pos, wrapper, fullScreen);
        }
    }

    @Override
    public void onShareClicked(TinyVideoItem item, int pos) {

        LogUtils2.debug(TAG, "onshareiconclick");
        if (listener != null) {
            listener.onVideoLiked(item, pos);
        }
    }

    @Override
    public void onLikeClicked(TinyVideoItem item, int pos, boolean isUp, ImageView icon, FrameLayout likeCtrl, TextView likeCount) {
        LogUtils2.debug(TAG, "onApprovalIconClick:" + isUp);
        // 点赞动画
        if (isUp) {
            // The icon animation plays only when isUp is true, but the callback is told about the
            // change in both directions.
            ApprovalAnimHelper.playLikeIconAnimation(SkinDrawables.getContext(), likeCtrl, icon);
        }

        if (listener != null) {
            listener.updateVideoStatus(item, pos, false, isUp);
        }
    }

    /**
     * gesture
     ***/
    @Override
    public void onVideoGestureAt(TinyVideoItem item, int pos, int x, int y) {
        // A gesture always counts as a like: the animation plays at the touch point and the
        // callback receives true for both flags.
        LogUtils2.debug(TAG, "onDoubleApprovalIconClick");
        ApprovalAnimHelper.playLikeAnimation(x, y, activity);
        if (listener != null) {
            listener.updateVideoStatus(item, pos, true, true);
        }
    }

    @Override
    public void onVideoTapped(TinyVideoItem item) {
        if (listener != null) {
            listener.onVideoClicked(item);
        }
    }

    @Override
    public void onCommentClicked(TinyVideoItem item, int pos) {
        LogUtils2.debug(TAG, "onCommentIconClick");
        // CommonUtils.isCalledTooFrequently throttles repeated taps, so a burst of comment clicks
        // reaches the callback once. onCommentBarClicked uses the same check.
        if (listener != null && !CommonUtils.isCalledTooFrequently()) {
            listener.onVideoDetailShown(item, pos);
        }
    }

    @Override
    public void onCommentBarClicked(TinyVideoItem video, int pos) {
        LogUtils2.debug(TAG, "onCommentBarClick");
        if (listener != null && !CommonUtils.isCalledTooFrequently()) {
            listener.onVideoFollowed(video, pos);
        }
    }

    @Override
    public void onDislikeClicked(TinyVideoItem item, int pos) {
        LogUtils2.debug(TAG, "onDislikeclick");
        if (listener != null) {
            listener.onVideoExposed(item, pos);
        }
    }

    @Override
    public void onBackClicked(TinyVideoItem item, int pos) {
        LogUtils2.debug(TAG, "on back press:" + pos);
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onVideoPlayRequested(TinyVideoItem item, int pos, ViewGroup wrapper) {
        LogUtils2.debug(TAG, "on retry");
        if (listener != null) {
            listener.showVideoShare(item, pos, wrapper);
        }
    }

    @Override
    public List<TinyVideoItem> getVideoList() {
        return this.listener != null ? this.listener.getVideoList() : null;
    }

    @Override
    public boolean isDocMarked(String documentId) {
        return listener != null ? listener.checkFlagShown(documentId) : false;
    }

    /**
     * The browser app only asks the callback whether it is loading. Other apps also refuse while
     * the network UI reports the network as unavailable and intercepted.
     */
    @Override
    public boolean canShowGuide() {
        if (AppPackageUtils.isBrowserApp()) {
            return listener != null ? listener.isLoading() : false;
        }
        boolean isNetWorkError = !NetworkUiFactory.getCurrentUi().isAvailable() &&
                NetworkUiFactory.getCurrentUi().isIntercepted();
        // Because of operator precedence, this reads as (no network error and callback present) ?
        // isLoading() : false.
        return !isNetWorkError && listener != null? listener.isLoading() : false;
    }

    @Override
    public void onGuideFinished() {
        LogUtils2.debug(TAG, "on guide show finish");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onGuideShow() {
        LogUtils2.debug(TAG, "play video by show guide");
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onGuideStarted() {
        LogUtils2.debug(TAG, "on guide show start");
        if (listener != null) {
            listener.onBackPressed();
        }
    }

    @Override
    public List<PortraitVideoDetailGuideModel.GuideType> getGuideTypes() {
        return this.listener != null ? this.listener.getGuideTypes() : null;
    }

    /**
     * Returns the holder bound at that adapter position, or null when the list is not built yet,
     * the position has no attached holder, or the holder is of another type.
     */
    @Override
    public PortraitVideoListAdapter.BaseViewHolder getViewHolder(int pageCount) {
        if(recyclerView == null){
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pageCount);
        if (holder instanceof PortraitVideoListAdapter.BaseViewHolder) {
            return (PortraitVideoListAdapter.BaseViewHolder)holder;
        }
        return null;
    }

    /**
     * True only when the list exists and is not scrolling.
     */
    @Override
    public boolean isDetached() {
        return recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * Rebinds the current page and its neighbours with a NETWORKCHAGNE payload, clamped to the
     * list. With 10 articles, page 3 refreshes 2 to 4, page 0 refreshes 0 to 1, page 8 refreshes 7
     * to 9, and page 9 refreshes 8 to 9.
     */
    @Override
    public void onRelease() {
        // 刷新当前项及其前后项
        if (!recyclerView.isComputingLayout()) {
            int pageCount = getPageCount();
            int startIndex = pageCount - 1;
            if (startIndex < 0) {
                startIndex = 0;
            }
            // When pageCount + 1 is past the last index, the count runs to the end of the list (N
            // - startIndex). Otherwise it covers startIndex through pageCount + 1.
            adapter.notifyItemRangeChanged(startIndex, pageCount + 1 > getArticleCount() - 1 ?
                    getArticleCount() - startIndex : pageCount - startIndex + 2,
                    new ListPayLoad().setType(ListPayLoad.Type.NETWORKCHAGNE));
        }
    }

    /**
     * Making the list scrollable dismisses a guide that is still showing; passing false changes
     * nothing here.
     */
    @Override
    public void setScrollable(boolean scrollable) {
        if (scrollable) {
            // hide guide
            if (guidePresenter.isGuideShowing()) {
                guidePresenter.dismissGuide();
            }
        }
    }

    @Override
    public int getCurrentIndex() {
        return this.sceneType;
    }

    @Override
    public void onHotListDismissed(ViewGroup container, FeedsVideoItem video, boolean hidden) {
        if (listener != null) {
            listener.attachCommentPanel(container, video, hidden);
        }
    }

    /**
     * private methods
     **/

    private void scheduleSelect(int pos, boolean delay) {
        // Only one selection message is pending at a time: a new request cancels the previous one,
        // whatever its position.
        handler.removeMessages(SCHEDULE_SELECTED);
        Message msg = handler.obtainMessage(SCHEDULE_SELECTED);
        msg.arg1 = pos;
        // The flag works inversely to its name: false waits 1000 ms, true sends at once.
        if (!delay) {
            handler.sendMessageDelayed(msg, 1000);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Treats a missing callback or a null list as zero articles, so the range checks above never
     * see a null list.
     */
    private int getArticleCount() {
        // 需要判断data是否为空
        List<TinyVideoItem> items = getVideoList();
        return items == null ? 0 : items.size();
    }

    /**
     * Ties a one-second alpha animation from 0.9 to 0 to the view. Its listener hides the view
     * when the animation ends, so the cover does not stay on screen at full opacity afterwards.
     */
    private void fadeOutView(final View view) {
        Animation animation = new AlphaAnimation(0.9f, 0f);
        animation.setDuration(1000);
        view.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Forwards the positions reported by the left-scroll root layout to the callback unchanged.
     */
    @Override
    public void onLeftScrolled(int[] position) {
        if (listener != null){
            listener.onPositionsChanged(position);
        }
    }

    /**
     * Reports whether the guide is currently showing.
     */
    @Override
    public boolean isReady() {
        return guidePresenter.isGuideShowing();
    }

    /**
     * Hides the cover of the current page if it has a bound holder; otherwise it does nothing.
     */
    public void playCurrentVideo(){
        if (getViewHolder(getPageCount()) != null) {
            getViewHolder(getPageCount()).hideCover();
        }
    }

}
