/*
 * Manages one shared inline video player, used from the main thread. playVideo checks the request
 * and then reuses, retargets or stops the BrowserVideoPlayer; startPlay then picks a start
 * position and either plays the URL or fetches one. Status and progress changes reach
 * VideoPlayListener objects through posts to a main-looper handler, which loop over a copy of the
 * listener list. onResume and onPause add and remove a network listener that feeds the player. A
 * stack of copied items, plus a pending and a next item, hold videos to come back to; release
 * tears all of this down, singleton included.
 */
package com.vivo.browser.ui.module.video.news;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.ad.AfterAdVideoItem;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.VideoUrlRequestHelper;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.content.base.utils.BundleUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.player.VideoPlayerUtils;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.config.PlayConfigFactory;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.ui.base.PendantPage;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Stack;

public class VideoPlayManager {

    /**
     * Created lazily by getInstance. release clears it, so the next getInstance builds a new
     * manager with fresh state.
     */
    private static VideoPlayManager sInstance;
    /**
     * Guarded by its own monitor, which also wraps the handler check and the post in both dispatch
     * methods. The posted runnables loop over a copy, so a listener may add or remove listeners
     * from inside a callback.
     */
    private final ArrayList<VideoPlayListener> mListeners = new ArrayList<VideoPlayListener>();
    /**
     * Set by onPause and release and cleared by onResume. isContextPlayingInternal shows its toast
     * only while this is false.
     */
    private boolean mPaused = false;

    private Context mContext;
    /**
     * The one player; null means none exists. stopVideo and release null it, so many methods below
     * check it before use.
     */
    private BrowserVideoPlayer mPlayer;
    private ViewGroup mVideoContainer;
    /**
     * The item last started or attached. Unlike getCurrentVideo, which asks the player, it
     * survives stopVideo and is cleared only by release. startPlay resumes the same item from this
     * object's duration.
     */
    private VideoData mCurrentVideo;
    /**
     * Bound to the main looper. release removes its queued runnables and nulls it, after which
     * both dispatch methods drop their events.
     */
    private Handler mHandler;
    /**
     * Built once and kept, so register and unregister pass the same instance to
     * NetworkStateManager.
     */
    private ConnectionStateListener mNetworkListener;
    private PlayConfig mPlayConfig;
    /**
     * Copies of network videos made by pushCurrentItem, handed back last-in first-out by popItem.
     */
    private Stack<FeedsVideoItem> mItemStack = new Stack<>();
    private FeedsVideoItem mPendingItem;
    private FeedsVideoItem mNextItem;
    /**
     * Read by isAutoPlayNext; stays true until setAutoPlayEnabled changes it.
     */
    private boolean mAutoPlayEnabled = true;
    private boolean mMobileNetPlayEnabled = true;
    private View mContentView;

    /**
     * Private, so the instance comes only from getInstance. The handler targets the main looper
     * whichever thread makes the first call.
     */
    private VideoPlayManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized, so two threads making the first call at once cannot build two managers.
     */
    public static synchronized VideoPlayManager getInstance() {
        if (null == sInstance) {
            sInstance = new VideoPlayManager();
        }
        return sInstance;
    }

    /**
     * Builds the PlayConfig for the numeric type with PlayConfigFactory, then runs playVideo with
     * it.
     */
    public void playVideoWithType(Context context, ViewGroup videoViewContaner, VideoData videoItem, int playType) {
        playVideo(context, videoViewContaner, videoItem, PlayConfigFactory.create(playType));
    }

    public SeekBar getSeekBar() {
        if (mPlayer != null) {
            return mPlayer.getSeekBar();
        }
        return null;
    }


    /**
     * Config, context and container are stored before the null check, so even an early return
     * replaces them. The order is: stop on a host mismatch; reuse the player in place when it
     * switches to this item; otherwise reload, switch or stop. Then set status 1; fail with 102
     * for a non-Activity context or an offline network video; build or retarget the player; and
     * finally start play or show the network UI.
     */
    public void playVideo(Context context, ViewGroup videoViewContaner, VideoData videoItem, PlayConfig playConfig) {
        mPlayConfig = playConfig;
        mContext = context;
        mVideoContainer = videoViewContaner;
        if (videoItem == null || videoViewContaner == null || playConfig == null) {
            LogUtils.error("Video.VideoPlayManager", "playVideo error, videoItem = " + videoItem + ", videoViewContaner = " + videoViewContaner);
            return;
        }
        VideoPlayerUtils.checkUiThread();
        // Forced visible first, so the player view placed into it can be seen.
        if (videoViewContaner.getVisibility() != View.VISIBLE) {
            videoViewContaner.setVisibility(View.VISIBLE);
        }
        // Registered on every play, so a network change during this video reaches the player.
        registerNetworkListener();
        // The player's background flag is set when its context was a PendantPage. If this same
        // item now comes from the other kind of context, the old player is stopped and a new one
        // is built below for the new host.
        if (mPlayer != null &&
                (mPlayer.isInBackground() && !isBrowserContext(context) || !mPlayer.isInBackground() && isBrowserContext(context)) &&
                mPlayer.isCurrentVideo(videoItem)) {
            // 如果上下文环境和当前播放器环境不匹配，且是当前视频，则停止播放
            stopVideo();
        }
        // Set only when a full-screen player of play type 7 or 8 moves to another item; the
        // retargeted player then starts playing at once.
        boolean isNeedAutoPlay = false;
        if(mPlayer != null){
            // The player switches to this item in place. Only the container and the current item
            // change, and the method returns before status 1, the checks and startPlay.
            if(mPlayer.shouldSwitchVideo(videoItem)){
                // Non-ad, non-recommended feed items of video type 4 start over: the stored
                // duration is cleared and the engine seeks to 0.
                if (videoItem instanceof FeedsVideoItem && 4 == videoItem.getVideoType() && !(videoItem instanceof AdFeedItem) && !((FeedsVideoItem) videoItem).isRecommended()) {
                    videoItem.setDuration(0L);
                    if (mPlayer.getPlayer() != null) {// 重复播放从头播放
                        mPlayer.getPlayer().seekTo(0L);
                    }
                }
                updateCurrentVideo(videoItem,getCurrentVideo());
                mPlayer.changeVideoViewContainer(videoViewContaner,videoItem,playConfig);
                mCurrentVideo = videoItem;
                LogUtils.info("Video.VideoPlayManager", "playVideo Repeat and return.");
                return;
            }
            // A different item. With configFlag, the player reloads it and is then retargeted
            // below. Otherwise, a full-screen player of type 7 or 8 switches item and keeps
            // playing. In any other case the old player is stopped, which nulls mPlayer, so a new
            // one is built below.
            if(!mPlayer.isCurrentVideo(videoItem)){
                LogUtils.info("Video.VideoPlayManager", "playVideo not isInCurrentPlayer.");
                if (playConfig.configFlag) {
                    changeVideo(videoItem, mCurrentVideo);
                } else {
                    if (mPlayer.isFullScreen() && (playConfig.playType == 8 || playConfig.playType == 7)) {
                        updateVideoItem(videoItem);
                        isNeedAutoPlay = true;
                    } else {
                        stopVideo();
                    }
                }
            }
        }

        // Status 1 is set and dispatched before the checks, so listeners receive it even when the
        // attempt then ends in 102.
        videoItem.setIndex(1);
        dispatchPlayState(videoItem);
        // Only an Activity context is played. Otherwise the item ends in 102, a type 2 video asks
        // the UI to restore itself, error report 9 is sent, and the new status is dispatched.
        if (!(context instanceof Activity)) {
            LogUtils.info("Video.VideoPlayManager", "playVideo need a Activity's context!");
            videoItem.setIndex(102);
            if (videoItem.getVideoType() == 2) {
                // 小视频播放失败，通知UI做恢复
                EventManager.getInstance().post(EventManager.Event.SmallVideoControllerViewHide, videoItem);
            }
            videoItem.getEventListener().onReport(9, BundleUtils.createBundle("videoError", "error_url_not_activity"));
            dispatchPlayState(videoItem);
            return;
        }
        // Network videos (player type 1) need a connection. Offline they fail the same way, with a
        // toast only when the item shows controls.
        if (VideoPlayerUtils.getPlayerType(videoItem) == 1 && !isNetworkConnected(context)) {
            LogUtils.info("Video.VideoPlayManager", "playVideo no network!");
            if (videoItem.isShowControls()) {
                ToastUtil.showShortToast(R.string.video_mediadate_cancle_toast);
            }
            videoItem.setIndex(102);
            if (videoItem.getVideoType() == 2) {
                // 小视频播放失败，通知UI做恢复
                EventManager.getInstance().post(EventManager.Event.SmallVideoControllerViewHide, videoItem);
            }
            videoItem.getEventListener().onReport(9, BundleUtils.createBundle("videoError", "error_url_no_network"));
            dispatchPlayState(videoItem);
            return;
        }
        // Stored again because stopVideo above may have cleared it.
        mVideoContainer = videoViewContaner;
        // No player, or the one just stopped: build a new one. Otherwise move the existing player
        // into this container.
        if (mPlayer == null) {
            mPlayer = new BrowserVideoPlayer(context, videoViewContaner, videoItem, playConfig);
        } else {
            if(isNeedAutoPlay){
                mPlayer.changeVideoViewContainerAndPlay(videoViewContaner,videoItem,playConfig,true);
            }else{
                // Video types 7, 8 and 9 keep the config's auto-play setting; for all other types
                // it is reset to false before retargeting.
                if(videoItem.getVideoType() != 7 && videoItem.getVideoType() != 8 && videoItem.getVideoType() != 9){
                    playConfig.setAutoPlay(false);// 清空状态
                }
                mPlayer.changeVideoViewContainer(videoViewContaner, videoItem, playConfig);
            }
        }

        // The background flag follows the context kind; the mismatch check above and
        // setPlayerShowing compare against it.
        if (isBrowserContext(context)) {
            mPlayer.setInBackground(true);
        } else {
            mPlayer.setInBackground(false);
        }
        // For a network video, when the current network UI wants a mobile-data tip, the player
        // updates that UI instead of starting. onMobileNetContinueClicked later starts or resumes
        // playback.
        if ((VideoPlayerUtils.getPlayerType(videoItem) == 1) && NetworkUiFactory.getCurrentUi().needShowMobileNetTip()) {
            mPlayer.updateNetworkUi();
        } else {
            startPlay(context, videoItem); 
        }
    }

    /**
     * Pauses with reason 0 instead of stopping, so the player and its container stay in place.
     */
    public void reset() {
        VideoPlayerUtils.checkUiThread();
        if (mPlayer != null) {
            mPlayer.pausePlayback(0);
        }
    }

    /**
     * The flag decides the player's auto-resume, and a resume is then requested.
     */
    public void updateLayout(boolean play) {
        VideoPlayerUtils.checkUiThread();
        if (mPlayer != null) {
            mPlayer.setAutoResume(play);
            mPlayer.resumePlayback();
        }
    }

    /**
     * Drops the player, container and context, and clears the config's callback so the config no
     * longer holds it. mCurrentVideo, the listeners and the network listener are kept.
     */
    public void stopVideo() {
        LogUtils.info("Video.VideoPlayManager", "stop video");
        VideoPlayerUtils.checkUiThread();
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        mPlayer = null;
        mVideoContainer = null;
        mContext = null;
        if (mPlayConfig != null) {
            mPlayConfig.callback = null;
        }
    }

    /**
     * Swaps the item inside the running player without rebuilding it; does nothing without a
     * player.
     */
    public void updateVideoItem(@NonNull VideoData videoItem) {
        if (mPlayer != null) {
            mPlayer.switchVideo(videoItem);
        }
    }

    public void updateCurrentVideo(VideoData videoItem, VideoData currentVideo){
        if (mPlayer != null) {
            mPlayer.handleVideoTypeChange(videoItem,currentVideo);
        }
    }

    public void changeVideo(VideoData videoItem, VideoData currentVideo) {
        if (mPlayer != null) {
            mPlayer.reloadVideo(videoItem, currentVideo);
        }
    }

    /**
     * Asks the player, so this is null after stopVideo even though mCurrentVideo is kept.
     */
    public VideoData getCurrentVideo() {
        return mPlayer != null ? mPlayer.getVideoItem() : null;
    }

    /**
     * Started means status 1, 2 or 3 on the player's item.
     */
    public boolean isPlaying() {
        if (mPlayer != null) {
            VideoData videoItem = mPlayer.getVideoItem();
            return PlayStateUtils.isStartedState(videoItem.getIndex());
        }
        return false;
    }

    /** As below for any video item; only network videos can be the current one. */
    public boolean isCurrentVideo(VideoData videoDataItem) {
        return videoDataItem instanceof VideoNetData && isCurrentVideo((VideoNetData) videoDataItem);
    }

    /**
     * Matches by title, not identity. The result is true only when the player's item has a
     * non-empty title equal to the argument's and the player is in a started state, so two videos
     * sharing a title count as one.
     */
    public boolean isCurrentVideo(VideoNetData videoDataItem){
        boolean isCurrentVideo = false;
        if (mPlayer != null) {
            VideoData videoItem = mPlayer.getVideoItem();
            if(videoItem != null && !TextUtils.isEmpty(videoItem.getTitle()) && videoDataItem != null){
                isCurrentVideo = TextUtils.equals(videoItem.getTitle(), videoDataItem.getTitle());
                return isPlaying() && isCurrentVideo;
            }
        }
        return false;
    }

    public boolean isAfterAdPlaying(VideoData videoItem) {
        return videoItem instanceof VideoNetData && isAfterAdPlaying((VideoNetData) videoItem);
    }

    /**
     * The player must hold an after-ad item whose end video carries the argument's title. It then
     * counts while playing once the end card is shown, or, before the end card, once its duration
     * passes 200. For example, with the end card not shown and a duration of 150 the result is
     * false, and with 250 it is true.
     */
    public boolean isAfterAdPlaying(VideoNetData videoItem) {
        if (mPlayer != null) {
            VideoData mVideoItem = mPlayer.getVideoItem();
            if (mVideoItem instanceof AfterAdVideoItem && videoItem != null) {
                AfterAdVideoItem afterAdVideoItem = (AfterAdVideoItem) mVideoItem;
                FeedsVideoItem endVideoItem = afterAdVideoItem.getEndVideoItem();
                if(endVideoItem == null){
                    return false;
                } else {
                    boolean isCurrentAfterAd = TextUtils.equals(endVideoItem.getTitle(),videoItem.getTitle());
                    return (isPlaying() && afterAdVideoItem.isEndCardShown() || !afterAdVideoItem.isEndCardShown() && afterAdVideoItem.getDurationMillis() > 200L) && isCurrentAfterAd;
                }
            }
        }
        return false;
    }

    /**
     * Reports full screen, not mere existence: an inline player gives false.
     */
    public boolean isPlayerActive() {
        if (mPlayer != null) {
            return mPlayer.isFullScreen();
        }
        return false;
    }

    /**
     * Forwards the flag to the player's multi-window mode handling.
     */
    public void setFullScreen(boolean isFullScreen){
        if (mPlayer != null) {
            mPlayer.onMultiWindowModeChanged(isFullScreen);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayer != null) {
            mPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Adds back the network listener that onPause removed, then resumes the player and clears the
     * paused flag.
     */
    public void onResume() {
        registerNetworkListener();
        if (mPlayer != null) {
            mPlayer.onResume();
        }
        mPaused = false;
    }




    public void onPause() {
        unregisterNetworkListener();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
        mPaused = true;
    }

    /**
     * Unlike stopVideo, also drops the handler with its queued dispatches, the listeners, the
     * current and next items and the singleton. Later dispatches on this object are dropped
     * because the handler is null.
     */
    public void release() {
        unregisterNetworkListener();
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        mPlayer = null;
        mContext = null;
        mCurrentVideo = null;
        mNextItem = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(mListeners != null){
            mListeners.clear();
        }
        if (mPlayConfig != null) {
            mPlayConfig.callback = null;
        }
        sInstance = null;
        mPaused = true;
    }

    /**
     * Hands the back key to the player (which leaves full screen) only when the player's
     * background flag equals the argument; otherwise it returns false.
     */
    public boolean setPlayerShowing(boolean isInBackground) {
        if (mPlayer != null && mPlayer.isInBackground() == isInBackground) {
            return mPlayer.handleBackPressed();
        }
        return false;
    }

    /**
     * Status 0 (idle) or 1 (set by playVideo before starting) means nothing has played yet, so
     * startPlay runs. Any other status resumes the existing player.
     */
    public void onMobileNetContinueClicked(Context context, VideoData videoItem) {
        if (videoItem == null) {
            return;
        }
        if ((videoItem.getIndex() != 0 &&
                videoItem.getIndex() != 1)) {
            LogUtils.info("Video.VideoPlayManager", "onMobileNetAreaContinueBtnClicked paused, resume to play video");
            if (mPlayer != null) {
                mPlayer.resumePlayback();
            }
        } else {
            LogUtils.info("Video.VideoPlayManager", "onMobileNetAreaContinueBtnClicked not paused, directly play video");
            startPlay(context, videoItem);
        }
    }

    /**
     * Unlike isCurrentVideo(VideoNetData), the player decides the match, and the started test
     * reads the argument's own status.
     */
    public boolean isCurrentPlayingVideo(VideoNetData video) {
        return mPlayer != null && mPlayer.isCurrentVideo(video) && PlayStateUtils.isStartedState(video.getIndex());
    }

    public boolean isCurrentPlayer(VideoNetData video) {
        LogUtils.info("Video.VideoPlayManager","player:" + mPlayer);
        return mPlayer != null && mPlayer.isCurrentVideo(video);
    }

    /**
     * Gives -1 when there is no player or no item.
     */
    public int getCurrentVideoType() {
        if (mPlayer != null) {
            VideoData videoItem = mPlayer.getVideoItem();
            if (videoItem != null) {
                return videoItem.getVideoType();
            }
        }
        return -1;
    }

    public boolean isAudioRequested() {
        if (mPlayer != null) {
            return mPlayer.isAudioRequested();
        }
        return false;
    }

    /**
     * True only when an active network exists and is connected; no active network gives false.
     */
    private boolean isNetworkConnected(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Null is ignored and duplicates are skipped, so each listener is called at most once per
     * event.
     */
    public void addListener(VideoPlayListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Null is ignored, and removing an absent listener does nothing.
     */
    public void removeListener(VideoPlayListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListeners) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * Moves the existing player into another container without playVideo's checks or status
     * dispatch; does nothing when there is no player.
     */
    public void attachVideo(ViewGroup videoContainer, VideoNetData item, PlayConfig config){
        if (videoContainer == null || item == null || mPlayer == null) {
            return;
        }
        mPlayer.changeVideoViewContainer(videoContainer, item, config);
        mCurrentVideo = item;
    }
    // 需要视频播放状态的话 实现 VideoPlayListener 监听状态回调
    public interface VideoPlayListener {
        void onPlayStateChanged(VideoData videoItem, int playState);

        void onProgressChanged(VideoData videoItem, long position, long duration);
    }

    public PlayConfig getPlayConfig() {
        return mPlayConfig != null ? mPlayConfig : null;
    }

    public void onPlayerStart(){
        if(mPlayer != null){
            mPlayer.resumePlayback();
        }
    }

    public void onPlayerStop(){
        if(mPlayer != null){
            mPlayer.stopPlayback();
        }
    }

    /**
     * Asks the UnitedPlayer engine directly, so it reflects the engine rather than the item's
     * status as isPlaying does.
     */
    public boolean isPlayerPlaying(){
        if(mPlayer != null){
            return mPlayer.isPlayerAvailable() && mPlayer.getPlayer().isPlaying();
        }
        return false;
    }

    public void onRotationChanged(int orient) {
        LogUtils.info("Video.VideoPlayManager", "On rotation change = " +orient);
        if (mPlayer != null) {
            mPlayer.onOrientationChanged(orient);
        }
    }

    /**
     * Refused while full screen and allowed when there is no player. Otherwise it is refused while
     * the player holds an ad of style 1 or 3, an item BrowserVideoPlayer.isNewsVideo accepts, or a
     * live stream (type 3).
     */
    public boolean isAllowedToPlay() {
        if (isPlayerActive()) {
            return false;
        }
        if (mPlayer == null) {
            return true;
        }
        if (isAdPlaying() || isFullScreenPlaying() || isLiveStream()) {
            return false;
        }
        return true;
    }

    public void pausePlayer() {
        if (mPlayer != null) {
            mPlayer.pausePlayback(BrowserVideoPlayer.PAUSE_MANUAL);
        }
    }

    //---------栈操作----------
    public void pushCurrentItem() {
        VideoData currentVideo = VideoPlayManager.getInstance().getCurrentVideo();
        if (VideoPlayerUtils.getPlayerType(currentVideo) == 1) {
            VideoNetData currentVideoItem = (VideoNetData) currentVideo;
            FeedsVideoItem item = VideoItemFactory.createEmpty();
            item.setTitle(currentVideoItem.getTitle());
            item.setSubtitle(currentVideoItem.getSubtitle());
            item.setReferer(currentVideoItem.getReferer());
            item.setCover(currentVideoItem.getCover());
            item.setSourceUrl(currentVideoItem.getSourceUrl());
            item.copyFrom(currentVideoItem);
            mItemStack.push(item);
        }
    }

    /**
     * Returns null when the stack is empty instead of throwing EmptyStackException.
     */
    public FeedsVideoItem popItem(){
        if(mItemStack != null && mItemStack.size() > 0){
            return mItemStack.pop();
        }
        return null;
    }

    public ViewGroup getVideoContainer(){
        if(mPlayer != null){
            return mPlayer.getVideoContainer();
        }
        return null ;
    }

    /**
     * Also drops the pending item and the play config, so isConfigFlagSet and isFullScreenType
     * give false afterwards.
     */
    public void clearStack(){
        if(mItemStack != null){
            mItemStack.clear();
        }
        mPendingItem = null;
        mPlayConfig = null;
    }

    public boolean hasStackItems(){
        return mItemStack != null && mItemStack.size() > 0;
    }
    //---------栈操作----------

    public FeedsVideoItem getPendingItem() {
        return mPendingItem;
    }

    public void setPendingItem(FeedsVideoItem pendingItem) {
        mPendingItem = pendingItem;
    }

    public boolean isConfigFlagSet(){
        return getPlayConfig() != null && getPlayConfig().configFlag;
    }

    public FeedsVideoItem getNextItem() {
        return mNextItem;
    }

    public void setNextItem(FeedsVideoItem nextItem) {
        mNextItem = nextItem;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        mAutoPlayEnabled = autoPlayEnabled;
    }

    public void setMobileNetPlayEnabled(boolean mobileNetPlayEnabled) {
        mMobileNetPlayEnabled = mobileNetPlayEnabled;
    }

    /**
     * Play types 7 and 8 count as full screen, the same pair playVideo uses to keep playing across
     * a switch.
     */
    public boolean isFullScreenType() {
        return getPlayConfig() != null && (getPlayConfig().playType == 7
                 || getPlayConfig().playType == 8);
    }

    /**
     * IDLE when there is no usable player.
     */
    public Constants.PlayerState getPlayerState(){
        if(mPlayer != null && mPlayer.isPlayerAvailable()){
            UnitedPlayer player = mPlayer.getPlayer();
            if(player != null){
                return player.getCurrentPlayState();
            }
        }
        return Constants.PlayerState.IDLE;
    }

    /**
     * Converts the engine state with toPlayStatus and tests for 3, the status PlayStateUtils
     * counts as both buffering and playing.
     */
    public boolean isPlayerPlayingState(){
        if(mPlayer != null && mPlayer.isPlayerAvailable()){
            return PlayStateUtils.isBufferingState(BrowserVideoPlayer.toPlayStatus(mPlayer.getPlayer().getCurrentPlayState()));
        }
        return false;
    }

    BrowserVideoPlayer getPlayer() {
        return mPlayer;
    }

    void setCurrentVideo(VideoData videoItem) {
        mCurrentVideo = videoItem;
    }

    public boolean isPausedFlag() {
        return mPaused;
    }

    /**
     * Shows the URL error toast only for the player's current item while not paused and showing
     * controls. It then stops the player whatever the item; null arguments return before the stop.
     */
    void isContextPlayingInternal(Context context, VideoNetData videoItem) {
        if (context == null || videoItem == null) {
            return;
        }
        if (mPlayer != null) {
            if (mPlayer.isCurrentVideo(videoItem) && !mPaused && videoItem.isShowControls()) {
                ToastUtil.showShortToast(R.string.video_error_get_url);
            }
        }
        stopVideo();
    }

    public void dispatchPlayState(final VideoData videoItem) {
        if(videoItem == null){
            return;
        }
        // The lock covers the handler check and the post; the listener loop runs later on the
        // main thread over a copy of the list taken under the same lock.
        synchronized (mListeners) {
            if (mHandler == null) {
                return;
            }
            // Captured at post time, so listeners get the status as it was when dispatched even if
            // the item changes before the runnable runs.
            final int playState = videoItem.getIndex();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.info("Video.VideoPlayManager", "onVideoPlayStateChanged" +
                            " playState = " + videoItem.getIndex() + ", id = " + videoItem.getTitle());
                    // Read before the player is notified; the title filter below uses this value.
                    VideoData currentVideo = (mPlayer != null) ? mPlayer.getVideoItem() : null;
                    if (mPlayer != null) {
                        mPlayer.onPlayStateChanged(videoItem);
                    }
                    // Listeners skip changes for an item whose title differs from the player's
                    // item. With no player or no item, every change passes; the player itself was
                    // already told in either case.
                    if (currentVideo != null && !TextUtils.equals(currentVideo.getTitle(),videoItem.getTitle())) {
                        return;
                    }
                    ArrayList<VideoPlayListener> listeners;
                    synchronized (mListeners) {
                        listeners = new ArrayList<VideoPlayListener>(mListeners);
                    }
                    for (VideoPlayListener listener : listeners) {
                        listener.onPlayStateChanged(videoItem, playState);
                    }
                }
            });
        }
    }

    /**
     * Same posting scheme as dispatchPlayState, but without the title filter. Outside the news
     * app, progress also goes to reportVideoProgress.
     */
    void dispatchProgress(final VideoData videoItem, final long position, final long duration) {
        if(videoItem == null){
            return;
        }
        synchronized (mListeners) {
            if (mHandler == null) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppPackageUtils.isNewsApp()) {
                        reportVideoProgress(videoItem, position, duration);
                    }
                    ArrayList<VideoPlayListener> listeners;
                    synchronized (mListeners) {
                        listeners = new ArrayList<VideoPlayListener>(mListeners);
                    }
                    for (VideoPlayListener listener : listeners) {
                        listener.onProgressChanged(videoItem, position, duration);
                    }
                }
            });
        }
    }

    private void reportVideoProgress(final VideoData videoItem, final long position, final long duration) {
        ThreadManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                if (videoItem.getClass() == FeedsVideoItem.class && (position < 0 || position >= duration)) {
                    return;
                }

            }
        });
    }

    private boolean isFullScreenPlaying() {
        if (mPlayer != null) {
            VideoData videoItem = mPlayer.getVideoItem();
            return BrowserVideoPlayer.isNewsVideo(videoItem);
        }
        return false;
    }

    /**
     * Ad styles are compared as the strings "1" and "3"; any other style, or a non-ad item, gives
     * false.
     */
    public boolean isAdPlaying() {
        if (mPlayer != null) {
            VideoData videoItem = mPlayer.getVideoItem();
            if (videoItem instanceof AdFeedItem) {
                AdFeedItem adItem = (AdFeedItem) videoItem;
                return "1".equals(adItem.getAdStyle()) || "3".equals(adItem.getAdStyle());
            }
        }
        return false;
    }

    private boolean isLiveStream() {
        if (mPlayer != null) {
            VideoData videoItem = mPlayer.getVideoItem();
            if (videoItem != null && videoItem.getVideoType() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lambda ignores isFree and reports a change with true, but only while a player holding an
     * item exists.
     */
    private void registerNetworkListener() {
        if (mNetworkListener == null) {
            mNetworkListener = isFree -> {
                    if(mPlayer == null){
                        return;
                    }
                    if(mPlayer.getVideoItem() != null){
                        mPlayer.onNetworkChanged(true);
                    }
                };
        }
        NetworkStateManager.getInstance().addListener(mNetworkListener);
    }

    /**
     * Leaves the field set, so the same instance is added again on the next register.
     */
    private void unregisterNetworkListener() {
        if (mNetworkListener == null) {
            return;
        }
        NetworkStateManager.getInstance().removeListener(mNetworkListener);
    }

    /**
     * A PendantPage context is the case that puts the player in background.
     */
    private boolean isBrowserContext(Context context) {
        return context instanceof PendantPage;
    }

    /**
     * 播放具体视频
     */
    private void startPlay(Context context, VideoData videoItem) {
        long duration = 0;
        if (videoItem.isLive()) {
            duration = videoItem.getDuration();
        } else {
            Long historyDuration = FeedConfigManager.getInstance().getVideoRecord(videoItem.getTitle());//获取历史播放进度
            if (null == historyDuration) {
                historyDuration = 0L;

            }
            duration = historyDuration;
        }
        if (mCurrentVideo != null && mCurrentVideo.equals(videoItem)) {
            duration = mCurrentVideo.getDuration();
        }
        if (4 == videoItem.getVideoType() && videoItem instanceof FeedsVideoItem &&
                !(videoItem instanceof AdFeedItem) && !((FeedsVideoItem) videoItem).isRecommended()) {
            duration = 0;
        }
        // The item's duration field is cleared after being read; the chosen position travels in
        // the local variable.
        videoItem.setDuration(0L);
        // With a play URL the player starts at once. A network item without one gets its URL
        // requested: the manager flags the request for isRetrying, and the response listener
        // receives the chosen position. Any other item without a URL does nothing.
        if (!TextUtils.isEmpty(videoItem.getPlayUrl())) {
            mPlayer.playFromPosition(duration);
            mCurrentVideo = videoItem;
        } else if (VideoPlayerUtils.getPlayerType(videoItem) == 1) {
            LogUtils.info("Video.VideoPlayManager", "playVideo get play url for net!");//网络请求视频真实playUrl
            mRequestingUrl = true;
            VideoUrlRequestHelper.requestVideoUrl((FeedsVideoItem) videoItem,
                    new VideoUrlResponseListener(this, (VideoNetData)videoItem, duration));
        }
    }

    public long getCurrentPosition() {
        if (mPlayer != null && mPlayer.isPlayerAvailable()) {
            return mPlayer.getPlayer().getCurrentPosition();
        }
        return 0;
    }

    /**
     * Ignored until the player is available.
     */
    public void seekTo(long position) {
        if (mPlayer == null || mPlayer.getPlayer() == null) {
            return;
        }
        if (mPlayer.isPlayerAvailable()) {
            mPlayer.getPlayer().seekTo(position);
        }
    }

    /**
     * Forwards the flag to the player's setSeeking; does nothing until the player is available.
     */
    public void setPlayerMute(boolean isSeeking){
        if (mPlayer != null && mPlayer.isPlayerAvailable()) {
            mPlayer.setSeeking(isSeeking);
        }
    }

    /**
     * Forwards the flag to the player's setProgressUpdating.
     */
    public void setControlsVisible(boolean hide){
        if (mPlayer != null && mPlayer.isPlayerAvailable()) {
            mPlayer.setProgressUpdating(hide);
        }
    }

    /**
     * Compares by identity with the player's own context.
     */
    public boolean isContextPlaying(Context activity) {
        return activity != null && mPlayer != null && mPlayer.getContext() == activity;
    }

    public View getVideoView() {
        if (mPlayer != null) {
            return mPlayer.getSurfaceView();
        }
        return null;
    }

    public Bitmap getVideoFrame() {
        if (mPlayer != null) {
            return mPlayer.getCoverBitmap();
        }
        return null;
    }

    public boolean isPlayerFullScreen() {
        if (mPlayer != null) {
            return mPlayer.isFullScreen();
        }
        return false;
    }

    /**
     * Status 4 on the player's item, a status that none of the PlayStateUtils groups includes.
     */
    public boolean isPaused() {
        if (mPlayer != null && mPlayer.isPlayerAvailable()) {
            VideoData videoItem = mPlayer.getVideoItem();
            return videoItem != null && videoItem.getIndex() == 4;
        }
        return false;
    }

    /**
     * Begins the player's screen switch, leaving the player in place.
     */
    public void releaseView(){
        if(mPlayer != null){
            mPlayer.beginSwitchScreen();
        }
    }

    public void setContentView(View mContentView) {
        this.mContentView = mContentView;
    }

    public View getContentView() {
        return mContentView;
    }

    /** The activity of the page that holds the video fullscreen (its content view), or null. */
    public Activity getFullscreenHolder() {
        return mContentView == null ? null : VideoPlayerUtils.getActivity(mContentView.getContext());
    }

    public void stopPlayback() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
    }

    /** Same as seekTo; the callers are to call seekTo. */
    public void seekTo2(long position) {
        seekTo(position);
    }

    /** Same as setPlayerShowing; the callers are to call setPlayerShowing. */
    public boolean isPlayerShowing(boolean isInBackground) {
        return setPlayerShowing(isInBackground);
    }

    /**
     * Set by startPlay when a URL request begins; reset through setRequestingUrl.
     */
    private boolean mRequestingUrl;

    /**
     * True while the current video's play URL is being fetched (again); a no-network status seen
     * meanwhile is not final.
     */
    public boolean isRetrying() {
        return mRequestingUrl;
    }

    void setRequestingUrl(boolean requestingUrl) {
        mRequestingUrl = requestingUrl;
    }

    /** Whether the next item plays on its own when the current one ends (setAutoPlayEnabled). */
    public boolean isAutoPlayNext() {
        return mAutoPlayEnabled;
    }

    private boolean networkSwitched;

    /** Set when playback went on over mobile data after the network changed. */
    public void setNetworkSwitched(boolean networkSwitched) {
        this.networkSwitched = networkSwitched;
    }

    /** Same as addListener; the callers are to call addListener. */
    public void addPlayListener(VideoPlayListener listener) {
        addListener(listener);
    }

    /** Same as setAutoPlayEnabled; the callers are to call setAutoPlayEnabled. */
    public void setAutoPlay(boolean autoPlayEnabled) {
        setAutoPlayEnabled(autoPlayEnabled);
    }

    /** Same as getCurrentVideo; the callers are to call getCurrentVideo. */
    public VideoData getVideoData() {
        return getCurrentVideo();
    }

    /** Same as setNextItem; the callers are to call setNextItem. */
    public void setNextVideo(FeedsVideoItem nextItem) {
        setNextItem(nextItem);
    }

    /** Same as removeListener; the callers are to call removeListener. */
    public void removePlayListener(VideoPlayListener listener) {
        removeListener(listener);
    }

    /** Same as stopVideo; the callers are to call stopVideo. */
    public void stop() {
        stopVideo();
    }

    /** Same as getPlayConfig (its playType is the scene); the callers are to call getPlayConfig. */
    public PlayConfig getPlayScene() {
        return getPlayConfig();
    }

    public boolean isFullScreen() {
        return isPlayerFullScreen();
    }

    public int getVideoType() {
        return getCurrentVideoType();
    }

    /**
     * Always false; no state backs it.
     */
    public boolean isPlaySwitched() {
        return false;
    }

    /**
     * No play URL came for the item (its no-network status 102 is already dispatched). Without a
     * network, a play the user started is told so, as the player tells it when it fails offline.
     */
    public void handlePlayError(Context context, VideoNetData videoItem) {
        LogUtils.info("Video.VideoPlayManager", "play url empty, id = " + videoItem.getVideoId());
        if (!isNetworkConnected(context) && videoItem.shouldShowToast()) {
            ToastUtil.showShortToast(R.string.video_mediadate_cancle_toast);
        }
    }

    /** The current video's play status (see BrowserVideoPlayer.toPlayStatus), 0 without one. */
    public int getPlayState() {
        // Reads mCurrentVideo, so after stopVideo it still gives the last item's status.
        return mCurrentVideo != null ? mCurrentVideo.getIndex() : 0;
    }

    /** Same as getCurrentPosition; the callers are to call getCurrentPosition. */
    public long getCurrentPosition4() {
        return getCurrentPosition();
    }

    /** How long the cover of the playing video fades out when play starts, in ms. */
    public int getCoverFadeDuration() {
        return VideoUiUtils.COVER_FADE_DURATION;
    }

    /** Same as playVideoWithType; the callers are to call playVideoWithType. */
    public void attachVideoView(Context context, ViewGroup videoContainer, VideoData videoItem, int playType) {
        playVideoWithType(context, videoContainer, videoItem, playType);
    }

    /** Same as attachVideo; the callers are to call attachVideo. */
    public void restoreVideoView(ViewGroup videoContainer, FeedsVideoItem videoItem, PlayConfig config) {
        attachVideo(videoContainer, videoItem, config);
    }

    /** Same as getCurrentVideo; the callers are to call getCurrentVideo. */
    public VideoData getCurrentItem() {
        return getCurrentVideo();
    }

    /** Same as isCurrentPlayingVideo; the callers are to call isCurrentPlayingVideo. */
    public boolean isPlayingArticle(FeedsVideoItem videoItem) {
        return isCurrentPlayingVideo(videoItem);
    }

    /** Same as getNextItem; the callers are to call getNextItem. */
    public FeedsVideoItem getNextVideoItem() {
        return getNextItem();
    }

    /** Same as isAutoPlayNext; the callers are to call isAutoPlayNext. */
    public boolean isPlayNextEnabled() {
        return isAutoPlayNext();
    }

    /** No video is playing or being shown. */
    public boolean isPlayerIdle() {
        return mPlayer == null;
    }

    /** Stops the inline video and takes its view away. */
    public void hidePlayer() {
        stopVideo();
    }
}
