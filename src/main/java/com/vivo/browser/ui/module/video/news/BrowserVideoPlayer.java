/*
 * Drives playback of one video at a time for feed, news, ad and local views. It owns a
 * UnitedPlayer obtained through a PlayerAutoSwitcher, a BrowserVivoPlayerView, and up to five
 * PlayerControllerView presenters (small, full, landscape, list, short); `presenter` is the active
 * one and receives progress, size, battery and network updates. Callers build it with a container
 * and then drive playFromPosition, resumePlayback, pausePlayback, switchVideo or reloadVideo, and
 * stopPlayback. Player callbacks turn player states into integer play statuses on the VideoData
 * and dispatch them through VideoPlayManager. The flags isNetFullscreen and isNetSmallscreen
 * select the live screen mode, and they decide whether views sit in the embedded container or the
 * activity-level one; a static block configures the shared proxy cache and player SDK once per
 * class load.
 */
package com.vivo.browser.ui.module.video.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.ArticlePageHost;
import com.vivo.browser.comment.CommentUrlHelper;
import com.vivo.browser.dataanalytics.articledetail.NewsDetailReadStamp;
import com.vivo.browser.dataanalytics.articledetail.ReadReportManager;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.ad.AfterAdVideoItem;
import com.vivo.browser.feeds.host.ContainerProvider;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.fullscreen.ExtendedPlaybackListener;
import com.vivo.browser.ui.module.video.fullscreen.FullscreenHelper;
import com.vivo.browser.ui.module.video.fullscreen.FullscreenVideoPresenter;
import com.vivo.browser.ui.module.video.fullscreen.LocalFullScreenController;
import com.vivo.browser.ui.module.video.fullscreen.NewsVideoControllerPresenter;
import com.vivo.browser.ui.module.video.fullscreen.PlaybackListener;
import com.vivo.browser.ui.module.video.fullscreen.PortraitVideoPresenter;
import com.vivo.browser.ui.module.video.fullscreen.SmallScreenVideoPresenter;
import com.vivo.browser.ui.module.video.fullscreen.VideoTypeItem;
import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.browser.utils.preload.PreloadCacheControl;
import com.vivo.browser.utils.preload.PreloadPlayerManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.BundleUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.base.utils.ScreenshotHelper;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.content.common.player.BrowserVivoPlayerView;
import com.vivo.content.common.player.PlayerAutoSwitcher;
import com.vivo.content.common.player.VideoControlPanel;
import com.vivo.content.common.player.VideoPlayerUtils;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.controllerview.PlayerControllerView;
import com.vivo.content.common.player.controllerview.TimeFormatter;
import com.vivo.content.common.player.localitem.LocalVideoModel;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ProxyDataManager;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUi;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.content.report.CompatibilityMonitor;
import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.listener.IProxyCacheListener;
import com.vivo.mediacache.utils.StorageUtils;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.Constants.PlayerState;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.playersdk.ui.VivoPlayerView;
import com.vivo.support.browser.ui.base.BaseNavActivity;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.NavigationBarUtils;
import com.vivo.support.browser.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance serves as the audio focus listener, as the VideoControlPanel that presenters call
 * back into, and as the info and state listener of the player, so all of those callbacks update
 * the same fields.
 */
public class BrowserVideoPlayer implements AudioManager.OnAudioFocusChangeListener, VideoControlPanel, IMediaPlayer.OnInfoListener, IPlayerListener {
    private static final String TAG = "Video.BrowserVideoPlayer";
    private PlayerAutoSwitcher playerFactory;
    private PlayerControllerView smallPresenter;
    private PlayerControllerView fullPresenter;
    private PlayerControllerView landscapePresenter;
    private PlayerControllerView listPresenter;
    private PlayerControllerView presenter;
    /**
     * Replaced on each setVideoViewContainer; its mute flag drives applySilence and makes
     * requestAudioFocus return early, and its player type decides whether page-host start and
     * state notifications are sent.
     */
    private PlayConfig playerConfig; //播放配置
    private VideoData videoItem;
    private Context context;
    private ViewGroup videoContainer;
    /**
     * Last position read by updateProgress; it is written into play history and the cached
     * progress record, and it is reset to 0 by switchVideo and on playback completion.
     */
    private long playPosition = 0; //播放位置
    /**
     * Kept only for AdFeedItem, whose progress never goes to FeedConfigManager; showControls
     * restarts an ad from this value.
     */
    private long adPlayPosition = 0;
    private long videoDuration = 0;
    private long playStartTime = 0;
    private int videoWidth;
    private int videoHeight;
    /**
     * Toggled by startProgressUpdate and readable through isMuted(); handleBackPressed consumes
     * back while it is true in fullscreen and the status is not 5.
     */
    private boolean isMuted = false; // whether the fullscreen controls are locked; the lock button toggles it
    /**
     * Becomes PAUSE_MANUAL when recordNetworkPause finds the mobile-data prompt pending, or when
     * onNetworkChanged pauses for it; onNetworkChanged then continues playback once data-free
     * returns, and resumePlayback and onPlayEnd put it back to PAUSE_NO_MANUAL.
     */
    private int pauseReason = PAUSE_NO_MANUAL;
    private static final int PAUSE_NO_MANUAL = 0; //非主动暂停
    static final int PAUSE_MANUAL = 1; //主动暂停
    private Handler handler;
    private AudioManager audioManager;
    /**
     * Created lazily by the first playFromPosition that has a non-empty URL and reused afterwards,
     * so later posts and removals all target the same Runnable.
     */
    private Runnable progressUpdater;

    private boolean isSeeking = false;
    /**
     * Set by onBatteryChanged and pushed to a freshly built fullscreen presenter after switchVideo
     * or reloadVideo.
     */
    private boolean isCharging; //是否正在充电
    /**
     * Holds the reported level while not charging; it is stored as 0 while charging.
     */
    private int batteryLevel; //当前电量
    private BroadcastReceiver batteryReceiver;

    /**
     * Set only by playNetInFullscreen and cleared by setScreenMode(false, …) in
     * playNetInSmallscreen and exitLocalFullscreen; isFullScreen counts it as fullscreen.
     */
    private boolean isNetFullscreen = false; //是否处于网络横屏模式 区别于横屏
    /**
     * Set true only by the constructor for video type 3, where landscapePresenter drives the UI;
     * isFullScreen treats it as fullscreen too.
     */
    private boolean isNetSmallscreen = false;
    /**
     * True once focus was granted; requestAudioFocus skips while it is set, and focus loss and
     * stopPlayback clear it.
     */
    private boolean audioRequested = false;
    /**
     * -1 means no gesture seek is pending; setProgressFloat accumulates a target position here,
     * and resetPanel applies it and returns it to -1.
     */
    private long pendingSeek = -1;
    /**
     * Guards against double registration and against unregistering a receiver that was never
     * registered.
     */
    private boolean receiverRegistered = false;
    private UnitedPlayer player;
    private BrowserVivoPlayerView playerView;
    /**
     * Raised by playNetInFullscreen and read-and-cleared by consumePendingFullscreenReturn.
     */
    private boolean pendingFullscreenReturn = false;
    /**
     * Window brightness on the 0–255 scale, clamped to 20–255 by setProgressWithUser; it is
     * re-read from the system setting whenever a fullscreen UI is shown.
     */
    private int brightness = 20;
    private boolean inBackground = false; // 当前页面不在前台
    /**
     * Set by onPause only when the player was playing and the page was not in the background;
     * resumeIfNeeded consumes it and always clears it.
     */
    private boolean resumeAfterHide = false; // 不可见的时候需要重置播放
    /**
     * Copied from resumeAfterHide in resumeIfNeeded or set through setAutoResume; resumePlayback
     * uses it with wasDataFree and then clears it on the network-player path.
     */
    private boolean autoResume = false;

    /**
     * Snapshot of data-free state taken in onPause, compared on resume to tell whether playback
     * moved from data-free to paid mobile data.
     */
    private boolean wasDataFree = false;
    /**
     * Makes the first-frame compatibility report in onInfo happen once per instance.
     */
    private boolean firstReport = true;
    /**
     * Makes onReleased idempotent; initPlayer clears it, and hasActivePlayer needs it false.
     */
    private boolean released = false;

    /**
     * Shown in place of the player view when an AfterAdVideoItem has no video; it is transparent
     * for video type 9 and black otherwise.
     */
    private View backgroundView;
    private PlayerControllerView shortPresenter;
    /**
     * Static, so it holds the URL of the last non-preload play across all instances.
     */
    private static String lastPlayUrl; //最后一次的播放的播放信息
    /**
     * Static, so the 10-second throttle in updateProgress is shared by every instance.
     */
    private static long lastSaveTime; //上次上报播放进度的时间
    /**
     * Created only by the VideoNetData constructor while PreloadPlayerManager is enabled;
     * preload() does nothing while it is null.
     */
    private UnitedPlayer preloadPlayer;
    /**
     * Last state accepted by onStateChanged; it lets a repeated BEGIN_PLAY after the first frame
     * be dropped.
     */
    private Constants.PlayerState playerState = Constants.PlayerState.IDLE;
    /**
     * Together with firstFrameShown it decides when STARTED is raised: onInfo fires STARTED only
     * when prepared, and BEGIN_PLAY passes onStateChanged only after the first frame.
     */
    private boolean isPrepared = false; // 是否准备就绪
    private boolean firstFrameShown = false;

    private float progressRatio = -1;
    public static final Map<String, String> sExtras = new ConcurrentHashMap<String, String>();
    private static boolean initialized;

    /**
     * Installed on every player the switcher produces in initPlayer. For extra codes 407 and -1004
     * it asks ProxyDataManager to re-check proxy data, and it returns true for every error.
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mediaPlayer, int what, int extra, Map<String, Object> info) {
            if (extra == 407 || extra == -1004) {
                ProxyDataManager.getInstance().detectProxyData("IMediaPlayer.OnErrorListener");
            }
            return true;
        }
    };

    static {
        // Runs once when the class is first loaded, so CoreContextHolder must already hold a
        // context at that point.
        Context context = CoreContextHolder.getContext();
        final File cacheDir = StorageUtils.getVideoCacheDir(context);
        // Cache size: the product 2*1024*1024 is an int (2097152) and becomes long at the final
        // 1024L, giving 2147483648 bytes; without the L suffix it would overflow to a negative
        // int. The limit buffer is 800*1024 = 819200 bytes, and all three timeouts are 60*1000 =
        // 60000.
        VideoCacheConfig config = new VideoProxyCacheManager.Build(context).
                setCacheRoot(cacheDir).
                setCacheSize(2 * 1024 * 1024 * 1024L).
                setFlowControl(true).
                setLimitBufferSize(800 * 1024).
                setAutoClean(true).
                setMp4Enable(true).
                setIgnoreHeader(true).
                setUseOkHttp(true).
                setUseBlockingProxy(true).
                setTimeOut(60 * 1000, 60 * 1000, 60 * 1000).buildConfig();
        VideoProxyCacheManager.getInstance().initConfig(config);
        // SDK-wide settings apply to every player created afterwards, including the ones made by
        // PlayerAutoSwitcher.
        PlaySDKConfig.getInstance().setRunInWorkThread(true);
        PlaySDKConfig.getInstance().setUseBlockingProxy(true);
        PlaySDKConfig.getInstance().setShouldClearSurface(false);
        PlaySDKConfig.PlayerTypeConfig playerTypeConfig= new PlaySDKConfig.PlayerTypeConfig();
        PlaySDKConfig.getInstance().init(context,playerTypeConfig);
        // Every finished, limited, failed or internally failed cache task lets PreloadCacheControl
        // trigger the next preload; the second argument is false only for code 6, the case logged
        // as "limit cache finished", and true for codes 8, 7 and 300.
        VideoProxyCacheManager.getInstance().setGlobalProxyCacheListener(new IProxyCacheListener() {
            @Override
            public void onProxyCacheInfo(int code, Map<String, Object> data) {
                if (code == 8) { // finish cache
                    String url = (String) data.get("url");
                    PreloadCacheControl.getInstance().triggerPreload(url, true);
                } else if (code == 6) {
                    String url = (String) data.get("url");
                    LogUtils2.debug("CacheControl", "limit cache finished for url:" + url);
                    PreloadCacheControl.getInstance().triggerPreload(url, false);
                } else if (code == 7) {
                    String url = (String) data.get("url");
                    LogUtils2.debug("CacheControl", "cache error for url:" + url);
                    PreloadCacheControl.getInstance().triggerPreload(url, true);
                } else if (code == 300) {
                    String url = (String) data.get("url");
                    LogUtils2.debug("CacheControl", "cache internal error for url:" + url);
                    PreloadCacheControl.getInstance().triggerPreload(url, true);
                }
            }
        });
    }

    /**
     * Forces autoplay off, builds the background view, picks the first active presenter from the
     * video type, and finally installs the container, which runs the full container-change path
     * because videoContainer is still null.
     */
    public BrowserVideoPlayer(Context context, ViewGroup videoContainer, @NonNull VideoData videoItem, PlayConfig
            playerConfig) {
        this.context = context;
        playerFactory = new PlayerAutoSwitcher(this.context);
        this.handler = new Handler(this.context.getMainLooper());
        this.audioManager = (AudioManager) this.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.videoItem = videoItem;
        this.videoItem.setAutoPlay(false);
        this.backgroundView = new FrameLayout(this.context);

        // Type 9 keeps a transparent background; initPlayer applies the same rule to the player
        // view.
        if (this.videoItem.getVideoType() == 9) {
            // 不能有黑色背景
            this.backgroundView.setBackgroundColor(0x00000000); // ARGB
        } else {
            this.backgroundView.setBackgroundColor(this.context.getResources().getColor(R.color.black));
        }
        // Maps video type to controller kind. Types 3, 4, 5 and 6 pass their own number, types 7,
        // 8 and 9 all ask for kind 8, anything else gets kind 1, and type 2 creates no presenter,
        // so presenter stays null.
        switch (this.videoItem.getVideoType()) {
            case 2:
                break;
            case 3: // 本地横屏模式
                landscapePresenter = VideoControllerFactory.createController(this.context, null, this.videoItem, this,
                        3);
                setPresenter(landscapePresenter);
                // Type 3 is the only path that sets isNetSmallscreen, so isFullScreen is true from
                // construction on.
                setScreenMode(false, true);
                break;
            case 4:
                this.listPresenter = VideoControllerFactory.createController(this.context, null, this.videoItem, this,
                        4);
                setPresenter(this.listPresenter);
                break;
            case 5:
                this.smallPresenter = VideoControllerFactory.createController(this.context, null, this
                        .videoItem, this, 5);
                setPresenter(this.smallPresenter);
                break;
            case 6:
                this.smallPresenter = VideoControllerFactory.createController(this.context, null, this
                        .videoItem, this, 6);
                setPresenter(this.smallPresenter);
                break;
            case 7:
                this.shortPresenter = VideoControllerFactory.createController(this.context, null, this.videoItem,
                        this, 8);
                setPresenter(this.shortPresenter);
                break;
            case 8:
            case 9:
                this.shortPresenter = VideoControllerFactory.createController(this.context, null, this.videoItem, this,
                        8);
                // Types 8 and 9 mark the news controller as embedded; type 7 builds the same kind
                // but skips this.
                if (this.shortPresenter instanceof NewsVideoControllerPresenter) {
                    ((NewsVideoControllerPresenter) this.shortPresenter).setEmbedded();
                }
                setPresenter(this.shortPresenter);
                break;
            default: {
                this.smallPresenter = VideoControllerFactory.createController(this.context, null, this
                        .videoItem, this, 1);
                setPresenter(this.smallPresenter);
                break;
            }
        }

        // playIfPaused is false, so the old-container cleanup is skipped (there is none yet), and
        // the new container receives the presenter view and, when it exists, the player view.
        setVideoViewContainer(videoContainer, videoItem, playerConfig, false);
    }

    /**
     * Preload-only instance: context, handler, audioManager and any container stay null here, and
     * when PreloadPlayerManager is disabled no player is made either, so preload() returns at
     * once.
     */
    public BrowserVideoPlayer(VideoNetData item) {
        this.videoItem = item;
        boolean enable = PreloadPlayerManager.isEnabled();
        if (enable) {
            if (player != null) {
                player.release();
            }
            playerFactory = new PlayerAutoSwitcher(CoreContextHolder.getContext());
            // Each player switch only re-applies the proxy; no play or error listener is attached
            // to this player.
            preloadPlayer = createPlayer(new PlayerAutoSwitcher.PlayerSwitchListener() {
                @Override
                public void onPlayerChanged(@NonNull UnitedPlayer newPlayer) {
                    applyProxy();
                }
            });
            this.videoItem = item;
        }
    }

    /**
     * Starts a proxy cache download without any player; its end is reported through the global
     * cache listener set in the static block.
     */
    public static void preloadVideo(String url) {
        LogUtils2.debug(TAG, "preloadVideo uri:" + url);
        VideoProxyCacheManager.getInstance().startCacheTask(url);
    }

    /**
     * Re-sends the last size from onVideoSizeChanged, so a presenter swapped in after the size
     * arrived still lays out for that size; 0×0 means no size is known yet.
     */
    private void setPresenter(@NonNull PlayerControllerView controllerView) {
        this.presenter = controllerView;
        if (this.videoWidth != 0 && this.videoHeight != 0) {
            this.presenter.setVideoSize(this.videoWidth, this.videoHeight);
        }
    }

    /**
     * Relies on VideoData.equals, so another instance that is equal counts as the current video.
     */
    boolean isCurrentVideo(VideoData item) {
        return videoItem.equals(item);
    }

    /**
     * Side effect: when the items are equal, the incoming item takes the current status before the
     * check. The result is true only for the same video whose status PlayStateUtils does not count
     * as idle or end.
     */
    boolean shouldSwitchVideo(VideoData item) {
        if (videoItem.equals(item)) {
            item.setIndex(videoItem.getIndex());
        }
        boolean isIdleOrEnd = PlayStateUtils.isIdleOrEnd(item.getIndex());
        return videoItem.equals(item) && !isIdleOrEnd;
    }

    void changeVideoViewContainer(@NonNull ViewGroup newContainer, @NonNull VideoData item, @NonNull PlayConfig config) {
        changeVideoViewContainerAndPlay(newContainer, item, config, false);
    }

    /**
     * playIfPaused only picks the container-move path in setVideoViewContainer; the resume
     * decision comes from config.isPlayIfPaused() and fires only at status 4, which toPlayStatus
     * gives to PAUSED.
     */
    void changeVideoViewContainerAndPlay(@NonNull ViewGroup newContainer, @NonNull VideoData item, @NonNull PlayConfig config, boolean playIfPaused) {
        LogUtils2.info(TAG, "changeVideoViewContainer, playIfPaused = " + config.toString());
        setVideoViewContainer(newContainer, item, config, playIfPaused);
        applySilence(config);
        if (config.isPlayIfPaused()) {
            if (videoItem.getIndex() == 4) {
                resumePlayback();
            }
        }
    }

    boolean isFullScreen() {
        return this.isNetFullscreen || this.isNetSmallscreen;
    }

    // 通知ui视频信息发生变化
    private void notifyPresenters(VideoData item) {
        if (smallPresenter != null) {
            smallPresenter.onBindPlayer(playerConfig, item);
        }

        if (fullPresenter != null) {
            fullPresenter.onBindPlayer(playerConfig, item);
        }

        if (listPresenter != null) {
            listPresenter.onBindPlayer(playerConfig, item);
        }

        if (shortPresenter != null) {
            shortPresenter.onBindPlayer(playerConfig, item);
        }

        if (landscapePresenter != null) {
            landscapePresenter.onBindPlayer(playerConfig, item); //横屏播放界面
        }
    }

    /**
     * The item and config are always rebound first; when the container is unchanged the method
     * stops there and no view moves.
     */
    private void setVideoViewContainer(@NonNull ViewGroup newVideoViewContainer, @NonNull VideoData item,
                                       @NonNull PlayConfig playerConfig, boolean playIfPaused) {
        videoItem = item;
        this.playerConfig = playerConfig;
        notifyPresenters(item);
        if (videoContainer == newVideoViewContainer) {
            return;
        }
        // On this path the old container is cleared and the new one installed and emptied. The
        // player view and presenter are then added to the new container.
        if (playIfPaused) {
            // The player view is told a screen switch is coming before its old container drops all
            // children.
            if (playerView != null) {
                playerView.beginSwitchScreen();
            }
            videoContainer.removeAllViews();
            videoContainer = newVideoViewContainer;
            if (AppPackageUtils.isNewStyle()) {
                // In the new style, whenever the small presenter's content view is added, its top
                // and bottom overlays are re-added to the same parent after it. The portrait list
                // presenter's overlay goes into VideoPlayManager's container instead, and removing
                // a content view takes its overlays out.
                videoContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (smallPresenter instanceof SmallScreenVideoPresenter && smallPresenter.getContentView() ==
                                child) {
                            removeFromParent(((SmallScreenVideoPresenter) smallPresenter).getTopOverlay());
                            removeFromParent(((SmallScreenVideoPresenter) smallPresenter).getBottomOverlay());
                            addChildView(parent, ((SmallScreenVideoPresenter) smallPresenter).getTopOverlay());
                            addChildView(parent, ((SmallScreenVideoPresenter) smallPresenter).getBottomOverlay());
                        } else if (listPresenter instanceof PortraitVideoPresenter && listPresenter.getContentView() ==
                                child) {
                            removeFromParent(((PortraitVideoPresenter) listPresenter).getOverlayView());

                            addChildView(VideoPlayManager.getInstance().getVideoContainer(), ((PortraitVideoPresenter) listPresenter).getOverlayView());

                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        if (smallPresenter instanceof SmallScreenVideoPresenter && smallPresenter.getContentView() ==
                                child) {
                            removeFromParent(((SmallScreenVideoPresenter) smallPresenter).getTopOverlay());
                            removeFromParent(((SmallScreenVideoPresenter) smallPresenter).getBottomOverlay());
                        } else if (listPresenter instanceof PortraitVideoPresenter && listPresenter.getContentView() ==
                                child) {
                            removeFromParent(((PortraitVideoPresenter) listPresenter).getOverlayView());
                        }
                    }
                });
            }
            // The listener is installed before the presenter view is added below, so it fires for
            // that view and places the overlays.
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.removeAllViews();
            if (presenter != null) {
                removeFromParent(presenter.getContentView());
                presenter.setVideoModel(this.videoItem);
                videoContainer.addView(presenter.getContentView());
            }
            // Index 0 keeps the player surface under the presenter UI; nothing is added when
            // playerView does not exist yet.
            addToContainer(playerView);
            return;
        }
        LogUtils2.info(TAG, "onVideoViewContainerChanged! mVideoViewContainer is null ? " + (videoContainer ==
                null));
        // The old container is emptied and hidden, and the player view is detached explicitly so
        // it can be re-parented below.
        if (videoContainer != null) {
            if (playerView != null) {
                playerView.beginSwitchScreen();
                removeFromParent(playerView);
            }
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.INVISIBLE);
        }
        videoContainer = newVideoViewContainer;
        if (AppPackageUtils.isNewStyle()) {
            // Same overlay handling as on the playIfPaused path, bound to the new container.
            videoContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (smallPresenter instanceof SmallScreenVideoPresenter && smallPresenter.getContentView() ==
                            child) {
                        removeFromParent(((SmallScreenVideoPresenter) smallPresenter).getTopOverlay());
                        removeFromParent(((SmallScreenVideoPresenter) smallPresenter).getBottomOverlay());
                        addChildView(parent, ((SmallScreenVideoPresenter) smallPresenter).getTopOverlay());
                        addChildView(parent, ((SmallScreenVideoPresenter) smallPresenter).getBottomOverlay());
                    } else if (listPresenter instanceof PortraitVideoPresenter && listPresenter.getContentView() ==
                            child) {
                        removeFromParent(((PortraitVideoPresenter) listPresenter).getOverlayView());

                        addChildView(VideoPlayManager.getInstance().getVideoContainer(), ((PortraitVideoPresenter) listPresenter).getOverlayView());

                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (smallPresenter instanceof SmallScreenVideoPresenter && smallPresenter.getContentView() ==
                            child) {
                        removeFromParent(((SmallScreenVideoPresenter) smallPresenter).getTopOverlay());
                        removeFromParent(((SmallScreenVideoPresenter) smallPresenter).getBottomOverlay());
                    } else if (listPresenter instanceof PortraitVideoPresenter && listPresenter.getContentView() ==
                            child) {
                        removeFromParent(((PortraitVideoPresenter) listPresenter).getOverlayView());
                    }
                }
            });
        }
        // removeAllViews runs after the listener is set, so overlays from an earlier bind are
        // removed through onChildViewRemoved as well.
        videoContainer.setVisibility(View.VISIBLE);
        videoContainer.removeAllViews();
        // A fullscreen presenter is swapped for the small one when a list presenter and a small
        // presenter exist.
        if (presenter instanceof FullscreenVideoPresenter) {
            if (listPresenter != null && smallPresenter != null) {
                setPresenter(smallPresenter);
            }
        }
        // The presenter view is detached from wherever it sat before being added, because a view
        // can have only one parent.
        if (presenter != null) {
            removeFromParent(presenter.getContentView());
            presenter.setVideoModel(this.videoItem);
            videoContainer.addView(presenter.getContentView());
        }
        addToContainer(playerView);

        // If the player was fullscreen during the move, padding and orientation are applied again;
        // type 3 chooses its orientation through playNetInLandscapeDefault, and other types are
        // forced to landscape.
        if (isFullScreen()) {
            if (this.videoItem.getVideoType() != 3) {
                resumeInContext(context);
                VideoPlayerUtils.setLandscape(context, isInBackground());
            } else {
                playNetInLandscapeDefault();
            }
        }
    }

    /**
     * Names only the switches between type 7 and type 4 in either direction; null items and every
     * other pair give "none", which handleVideoTypeChange ignores.
     */
    @ChangeContainerType.TypeDef
    private String getContainerChangeType(VideoData oldItem, VideoData newItem) {
        if (oldItem == null || newItem == null) {
            return "none";
        }
        if (oldItem.getVideoType() == 7 && newItem.getVideoType() == 4) {
            return "from_portrait_to_newsvideo";
        } else if (oldItem.getVideoType() == 4 && newItem.getVideoType() == 7) {
            return "from_newsvideo_to_portrait";
        }
        return "none";
    }

    /**
     * Null while no presenter exists, for example for type 2 before a presenter is set.
     */
    public SeekBar getSeekBar() {
        if (presenter != null) {
            return presenter.getProgressBar();
        }
        return null;
    }

    /**
     * Assumes videoItem is a LocalVideoModel and landscapePresenter a LocalFullScreenController. A
     * title3 of "2" selects portrait and forwards the current configuration to the controller; any
     * other value selects landscape.
     */
    private void playNetInLandscapeDefault() {
        String type = ((LocalVideoModel) videoItem).getTitle3();
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            VideoPlayerUtils.setPortrait(context, isInBackground());
            ((LocalFullScreenController) landscapePresenter).dispatchConfigurationChanged(context.getResources().getConfiguration());
        } else {
            VideoPlayerUtils.setLandscape(context, isInBackground());
        }
    }

    @Override
    public Bitmap getCoverBitmap() {
        if (playerView != null) {
            return playerView.captureFrame();
        }
        return null;
    }

    @Override
    public boolean isShowing() {
        if (playerView != null) {
            return playerView.isFrameRendered();
        }
        return false;
    }

    /**
     * For local fullscreen the controller's own portrait flag decides; without a landscape
     * presenter landscape is used.
     */
    private void applyLocalOrientation() {
        if (landscapePresenter != null && ((LocalFullScreenController) landscapePresenter).isPortrait()) {
            VideoPlayerUtils.setPortrait(context, isInBackground());
        } else {
            VideoPlayerUtils.setLandscape(context, isInBackground());
        }
    }

    public void applyProxy() {
        // Skipped when the switcher is missing or released; otherwise the player the switcher
        // currently holds for the item takes the current proxy from NetworkStateManager.
        if (isPlayerAvailable()) {
            getPlayer().setProxy(NetworkStateManager.getInstance().getProxy());
        }
    }

    /**
     * Each time the switcher hands out a player, this instance is attached as play listener and
     * error listener and the proxy is set. The player view is created once, inserted at index 0,
     * and re-pointed at the new player, and released is cleared so hasActivePlayer becomes true.
     */
    private void initPlayer() {
        player = createPlayer(new PlayerAutoSwitcher.PlayerSwitchListener() {
            @Override
            public void onPlayerChanged(@NonNull UnitedPlayer newPlayer) {
                newPlayer.addPlayListener(BrowserVideoPlayer.this);
                newPlayer.setOnErrorListener(errorListener);
                applyProxy();
            }
        });
        if (playerView == null) {
            playerView = new BrowserVivoPlayerView(context);
            if (videoItem.getVideoType() == 9) {
                playerView.setBackgroundColor(0x00000000);
            } else {
                playerView.setBackgroundColor(0xFF000000);
            }
            videoContainer.addView(playerView, 0);
        }
        playerView.setPlayer(player);
        player.setOnInfoListener(this);
        released = false;
    }

    void playFromPosition(long startPosition) {
        // Player type 3 never plays through this class. The player is built on demand; for network
        // videos (type 1) the network state decides whether it starts at once, and then audio
        // focus, wake mode, mute, URL opening and progress polling follow.
        if (VideoPlayerUtils.getPlayerType(videoItem) == 3) {
            return;
        }
        if (!hasActivePlayer()) {
            initPlayer();
        }
        // Network videos: off data-free on mobile data with the prompt enabled, the URL still
        // opens below but playWhenReady is false and the network UI is refreshed; with the prompt
        // disabled it plays. With neither data-free nor mobile, status becomes 102, error
        // "error_url_no_network" is reported, and the method returns before opening anything.
        if (VideoPlayerUtils.getPlayerType(videoItem) == 1) {
            boolean isDataFree = NetworkUiFactory.getInstance().isDataFree();
            boolean isMobileConnected = NetworkUtils.isMobileConnected(context);

            LogUtils2.info(TAG, "play, id = " + videoItem.getVideoId() + ", position = " + startPosition +
                    ", isDataFree = " + isDataFree + ", isMobileConnected = " + isMobileConnected);

            if (!isDataFree) {
                if (isMobileConnected) {
                    boolean isOpened = NetworkUiFactory.getCurrentUi().isPromptEnabled();
                    if (isOpened) {
                        player.setPlayWhenReady(false);
                        updateNetworkUi();
                    } else {
                        player.setPlayWhenReady(true);
                        notifyMobileDataPlay(false);
                    }
                } else {
                    videoItem.setIndex(102);
                    VideoPlayManager.getInstance().dispatchPlayState(videoItem);
                    videoItem.getEventListener().onReport(9, BundleUtils.createBundle("videoError", "error_url_no_network"));
                    if (videoItem.shouldShowToast()) {
                        ToastUtil.showShortToast(R.string.video_mediadate_cancle_toast);
                    }
                    return;
                }
            } else {
                // On data-free an item not yet ready is marked waiting and opened paused; a ready
                // item plays and may show the data-free toast once.
                if (!videoItem.isReadyToPlay()) {
                    videoItem.setWaitingToPlay(true);
                    player.setPlayWhenReady(false);
                } else {
                    player.setPlayWhenReady(true);
                    showDataFreeToast();
                }
            }
        } else {
            // Any other player type starts immediately and switches to the local landscape UI.
            player.setPlayWhenReady(true);
            showLocalLandscapeUi();
        }
        requestAudioFocus();

        player.setWakeMode(context.getApplicationContext(), 10);
        // Mute follows the current config, so a config change before play takes effect here.
        applySilence(playerConfig);
        String playUrl;

        // With preloading enabled the preload manager is told which item started.
        if (PreloadPlayerManager.isEnabled() && videoItem instanceof VideoNetData) {
            VideoNetData videoNetItem = (VideoNetData) videoItem;
            PreloadPlayerManager.getInstance().onVideoPlay(videoNetItem);
        }
        playUrl = videoItem.getPlayUrl();

        LogUtils2.info(TAG, "video play url:" + playUrl);
        if (!TextUtils.isEmpty(playUrl)) {
            PlayerParams params = new PlayerParams(playUrl);
            params.setCacheMedia(videoItem.isCacheMedia());
            params.setOpenTrafficStat(true);
            // Playback resumes from startPosition through the player's bookmark point.
            params.setBookmarkPoint((int) startPosition); // 从这个点开始播放
            // Without the preload manager, this player uses the proxy cache directly and records
            // its URL in the shared lastPlayUrl.
            if (!PreloadPlayerManager.isEnabled()) {
                params.setUseProxyCache(true);
                params.setPreloadMode(0);
                lastPlayUrl = params.getPlayUrl();
            }
            player.openPlay(params);
            updateCustomViewMode();
            videoItem.getEventListener().onReport(7, (Bundle) null);
            if (!videoItem.getClass().equals(FeedsVideoItem.class) && videoItem.getClass().equals(AfterAdVideoItem.class)) {
                AfterAdVideoItem afterAdVideoItem = (AfterAdVideoItem) videoItem;
            }

            if (progressUpdater == null) {
                // Each run updates progress and re-posts itself 100 ms later, and does nothing
                // while isSeeking is set. At status 5 it runs updateProgress once more and removes
                // the callback it had just posted, so polling stops after completion.
                progressUpdater = new Runnable() {
                    @Override
                    public void run() {
                        if (isSeeking) {
                            return;
                        }

                        updateProgress();
                        handler.postDelayed(progressUpdater, 100);
                        if (videoItem.getIndex() == 5) {
                            updateProgress();
                            handler.removeCallbacks(progressUpdater);
                        }
                    }
                };
            }
            // Any earlier tick is removed first so only one polling loop runs.
            handler.removeCallbacks(progressUpdater);
            // When resuming mid-video the first tick waits 100 ms; starting from 0 also notifies
            // the page host that a feed video started and ticks at once.
            if (startPosition > 0) {
                handler.postDelayed(progressUpdater, 100);
            } else {
                notifyFeedsVideoStart();
                handler.post(progressUpdater);
            }
            // Reused as "videoPlayTime" in later reports and in the elapsed time of the
            // compatibility reports.
            playStartTime = System.currentTimeMillis();
        }
    }


    /**
     * Needs playerView to exist, which initPlayer ensures. News types use mode 1 and leave gravity
     * unchanged, type 9 uses mode 2, other portrait videos use mode 1 pinned to the top, and
     * everything else clears the mode and centres the content.
     */
    private void updateCustomViewMode(){

        if(isNewsVideo(videoItem)){
            playerView.setCustomViewMode(1);
        }else if(videoItem != null && videoItem.getVideoType() == 9){
            playerView.setCustomViewMode(2);
        }else if (videoItem != null && videoItem.isPortraitVideo()) {
            playerView.setCustomViewMode(1);
            setContentGravity(Gravity.TOP);
        } else {
            playerView.clearCustomViewMode();
            setContentGravity(Gravity.CENTER);
        }
    }

    private void setContentGravity(int gravity){
        // Only a child with id player_content_frame that has FrameLayout params has its gravity
        // changed; missing containers or other layout types leave it as it is.
        if (videoContainer == null) return;
        ViewGroup container = (ViewGroup) videoContainer.findViewById(R.id.player_content_frame);
        if (container == null) return;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        }
    }

    boolean isPlayerAvailable() {
        // False when there is no switcher or after stopPlayback released it; createPlayer resets
        // it.
        return playerFactory != null && !playerFactory.isReleased();
    }

    public UnitedPlayer getPlayer() {
        // The switcher picks the player for the current item, so the result can differ from the
        // player field after a switch; the field is used only when no switcher exists.
        if (playerFactory != null) {
            return playerFactory.getCurrentPlayer(videoItem);
        }
        return player;
    }

    public View getSurfaceView() {
        if (playerView != null) {
            // Reads the private "surfaceView" field of VivoPlayerView by reflection; any missing
            // or non-View value gives null.
            Object surfaceView = ScreenshotHelper.getFieldValue(VivoPlayerView.class, playerView, "surfaceView");
            if (surfaceView instanceof View) {
                return (View) surfaceView;
            }
        }
        return null;
    }

    private UnitedPlayer createPlayer(PlayerAutoSwitcher.PlayerSwitchListener listener) {
        // resetReleased runs before switchPlayer so that a switcher released by stopPlayback
        // counts as available again.
        if (playerFactory != null) {
            playerFactory.resetReleased();
            return playerFactory.switchPlayer(videoItem, listener);
        } else {
            return player;
        }
    }


    public void applySilence(PlayConfig config) {
        // Ignored for a null config or when no player is available.
        if (config != null && isPlayerAvailable()) {
            getPlayer().setSilence(config.isMute());
        }
    }

    private void notifyMobileDataPlay(boolean isAuto) {
        // Only presenters that implement PlaybackListener are told playback continues on mobile
        // data.
        if (presenter instanceof PlaybackListener) {
            ((PlaybackListener) presenter).onPlaybackChanged();
        }
    }

    void resumePlayback() {
        // Resuming always clears a manual pause reason, even when the network prompt stops the
        // resume below.
        pauseReason = PAUSE_NO_MANUAL;
        if (isPlayerAvailable()) {
            if (VideoPlayerUtils.getPlayerType(videoItem) == 1) {
                boolean isDataFree = NetworkUiFactory.getInstance().isDataFree();
                boolean isMobileConnected = NetworkUtils.isMobileConnected(context);

                LogUtils2.info(TAG, "resume, id = " + videoItem.getVideoId() + ", isDataFree = " + isDataFree + ", isMobileConnected = "
                        + isMobileConnected);

                // On mobile data without data-free and with the prompt enabled, the network UI is
                // refreshed and the method returns before start, focus or progress polling. A
                // resume that follows a pause taken while data-free notifies the presenter of the
                // move to mobile data.
                if (!isDataFree) {
                    if (isMobileConnected) {
                        boolean isOpened = NetworkUiFactory.getCurrentUi().isPromptEnabled();
                        if (isOpened) {
                            updateNetworkUi();
                            return;
                        }
                        if (autoResume && wasDataFree) {
                            notifyMobileDataPlay(true);
                        }
                    }
                } else {
                    if (NetworkStateManager.getInstance().isFreeFlowEnabled()) {
                        showDataFreeToast();
                    }
                }

                if (autoResume) {
                    autoResume = false;
                }
            }

            // Focus is requested before start so sound does not play without focus; with the
            // config muted the request is skipped.
            requestAudioFocus();
            getPlayer().start();
            // A resume from position 0 counts as a fresh start for the page host.
            if (getPlayer().getCurrentPosition() == 0) {
                notifyFeedsVideoStart();
            }
        }

        // The ticker is restarted even when no player is available.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);

        playStartTime = System.currentTimeMillis();
    }

    void pausePlayback(int reason) {
        // Cancels a pending auto-play in the news controller before anything else.
        if(shortPresenter!= null && shortPresenter instanceof NewsVideoControllerPresenter){
            ((NewsVideoControllerPresenter)shortPresenter).cancelAutoPlay();
        }
        LogUtils2.info(TAG, "--------pause---------" + "mIsFirstFrameShown:" + firstFrameShown);
        LogUtils2.info(TAG, "pause, id = " + videoItem.getVideoId());
        pauseReason = reason;

        // A pause report with the play time is sent only when the player is actually in a playing
        // state.
        if (isPlayerAvailable() && PlayStateUtils.isPlaying(toPlayStatus(getPlayer().getCurrentPlayState()))) {
            videoItem.getEventListener().onReport(2, BundleUtils.createBundle("videoPlayTime", playStartTime));
        }
        if (isPlayerAvailable()) {
            long pos = 0;
            // Example: status 3 at 42000 stores 42000 and becomes status 4; status 5 stores 0 and
            // keeps status 5, so a completed video restarts from the beginning.
            if (videoItem.getIndex() != 5) {
                pos = getPlayer().getCurrentPosition();
                videoItem.setIndex(4);
            }
            videoItem.setDuration(pos);
            getPlayer().pause();
        }
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Reports the end of the old item, resets position, stops the old stream and turns autoplay on
     * for the new item. The presenter is rebuilt only when the switch is between FeedsVideoItem
     * and AfterAdVideoItem; otherwise the existing presenter just takes the new model.
     */
    void switchVideo(@NonNull VideoData item) {
        if (videoItem != null) {
            videoItem.getEventListener().onReport(3, BundleUtils.createBundle("videoPlayTime", playStartTime));
        }
        VideoData oldItem = videoItem;
        videoItem = item;
        playPosition = 0;  //切换视频播放位置归0
        if (isPlayerAvailable()) {
            getPlayer().stop(); //切换视频停止播放旧视频
        }
        handler.removeCallbacks(progressUpdater);
        item.setAutoPlay(true);

        // The fullscreen presenter is rebuilt with the kind from getPlayerType2 and placed in the
        // activity-level container from findVideoGroup; an AfterAdVideoItem without video shows
        // backgroundView instead of the player view.
        if (this.isFullScreen() && fullPresenter != null) {
            if (isAfterAdSwap(item, oldItem)) {
                removeFromParent(fullPresenter.getContentView());
                removeFromParent(backgroundView);
                removeFromParent(playerView);

                fullPresenter.onRelease();
                fullPresenter = VideoControllerFactory.createController(context, null, item, this, getPlayerType2(item, true));

                // The cast requires context to be an Activity here.
                ViewGroup videoContainer = findVideoGroup((Activity) context);
                if (item instanceof AfterAdVideoItem && !((AfterAdVideoItem) item).hasVideo()) {
                    videoContainer.addView(backgroundView, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    videoContainer.addView(playerView, new ViewGroup.LayoutParams(-1, -1));
                }
                videoContainer.addView(fullPresenter.getContentView());
                setPresenter(fullPresenter);
                if (presenter != null) {
                    // A freshly built fullscreen presenter gets the last battery state at once
                    // instead of waiting for the next battery broadcast.
                    presenter.updateBatteryState(this.isCharging, this.batteryLevel);
                    presenter.onCastClick();
                    resumeInContext(context);
                }
            } else {
                fullPresenter.setVideoModel(item);
            }
        } else if (smallPresenter != null) {
            // Same swap in the embedded container, using the small-screen kinds 6 or 1.
            if (isAfterAdSwap(item, oldItem)) {
                removeFromParent(playerView);
                removeFromParent(backgroundView);
                removeFromParent(smallPresenter.getContentView());
                smallPresenter.onRelease();
                smallPresenter = VideoControllerFactory.createController(context, null, item, this, getPlayerType2(item, false));

                if (item instanceof AfterAdVideoItem && !((AfterAdVideoItem) item).hasVideo()) {
                    videoContainer.addView(backgroundView, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    videoContainer.addView(playerView, new ViewGroup.LayoutParams(-1, -1));
                }
                videoContainer.addView(smallPresenter.getContentView());
                setPresenter(smallPresenter);
            } else {
                smallPresenter.setVideoModel(item);
            }
        }
    }

    void reloadVideo(VideoData newItem, VideoData oldItem) {
        // History and progress are recorded before videoItem is replaced, because both read the
        // current item and playPosition; the reverse order would file the old position under the
        // new video.
        recordHistoryForState(PlayerState.END);  //切换视频被强制停止
        savePlayProgress(PlayerState.END);

        videoItem = newItem;
        if (isPlayerAvailable()) {
            getPlayer().stop(); //切换视频停止播放旧视频
        }
        if (oldItem != null) {
            oldItem.getEventListener().onReport(2, BundleUtils.createBundle("videoPlayTime", playStartTime));
        }

        // Only the full and small presenters are reset; the list, short and landscape presenters
        // keep their state.
        resetPresenters();

        if (fullPresenter != null) {
            fullPresenter.cancelPendingTasks();
        }

        handler.removeCallbacks(progressUpdater);
        newItem.setAutoPlay(true);

        // From here on videoItem is newItem, so the background-or-player choice looks at the new
        // item.
        if (this.isFullScreen() && fullPresenter != null) {
            if (isAfterAdSwap(newItem, oldItem)) {
                removeFromParent(playerView);
                removeFromParent(backgroundView);

                removeFromParent(fullPresenter.getContentView());
                fullPresenter.onRelease();
                fullPresenter = VideoControllerFactory.createController(context, null, newItem, this, getPlayerType2(newItem, true));

                ViewGroup videoContainer = findVideoGroup((Activity) context);
                if (videoItem instanceof AfterAdVideoItem && !((AfterAdVideoItem) videoItem).hasVideo()) {
                    videoContainer.addView(backgroundView, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    videoContainer.addView(playerView, new ViewGroup.LayoutParams(-1, -1));
                }
                videoContainer.addView(fullPresenter.getContentView());
                setPresenter(fullPresenter);
                if (presenter != null) {
                    presenter.updateBatteryState(this.isCharging, this.batteryLevel);
                    presenter.onCastClick();
                    resumeInContext(context);
                }
            } else {
                fullPresenter.setVideoModel(newItem);
            }

        } else if (smallPresenter != null) {
            if (isAfterAdSwap(newItem, oldItem)) {
                removeFromParent(playerView);
                removeFromParent(backgroundView);

                removeFromParent(smallPresenter.getContentView());
                smallPresenter.onRelease();
                smallPresenter = VideoControllerFactory.createController(context, null, newItem, this, getPlayerType2(newItem, false));

                if (videoItem instanceof AfterAdVideoItem && !((AfterAdVideoItem) videoItem).hasVideo()) {
                    videoContainer.addView(backgroundView, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    videoContainer.addView(playerView, new ViewGroup.LayoutParams(-1, -1));
                }
                videoContainer.addView(smallPresenter.getContentView());
                setPresenter(smallPresenter);

            } else {
                smallPresenter.setVideoModel(newItem);
            }
        }
    }


    void handleVideoTypeChange(VideoData oldItem, VideoData newItem) {
        // Swaps the active presenter between news and portrait styles without moving any view.
        // Going to portrait also unmutes the shared config and asks for audio focus; going the
        // other way leaves mute as it was.
        @ChangeContainerType.TypeDef String typeChange = getContainerChangeType(oldItem, newItem);
        if ("from_newsvideo_to_portrait".equals(typeChange)) {
            if (presenter instanceof NewsVideoControllerPresenter) {
                NewsVideoControllerPresenter controllerView = (NewsVideoControllerPresenter) presenter;
                controllerView.updateState(8);
                if (listPresenter == null) {
                    // The list presenter is created once, with kind 4 and the old item, and reused
                    // on later switches.
                    listPresenter = VideoControllerFactory.createController(context, null, oldItem, this, 4);
                }
                setPresenter(listPresenter);
                VideoPlayManager.getInstance().dispatchPlayState(oldItem);
                // The playing state is shown only when no data prompt will stop playback, that is
                // when data-free is on or the prompt is disabled.
                boolean isStarted = NetworkUiFactory.getInstance().isDataFree();
                boolean isOpened = NetworkUiFactory.getCurrentUi().isPromptEnabled();
                if (isStarted || !isOpened) {
                    if (listPresenter instanceof PortraitVideoPresenter) {
                        ((PortraitVideoPresenter) listPresenter).showPlayingState();
                    }
                }
                onNetworkChanged(false);
                // This changes the shared config object, so every later applySilence with it plays
                // with sound.
                playerConfig.mute = false;
                applySilence(playerConfig);
                requestAudioFocus();
            }
        } else if ("from_portrait_to_newsvideo".equals(typeChange)) {
            if (presenter instanceof PortraitVideoPresenter) {
                if (shortPresenter == null) {
                    shortPresenter = VideoControllerFactory.createController(context, null, oldItem, this, 8);
                }
                setPresenter(shortPresenter);
                VideoPlayManager.getInstance().dispatchPlayState(oldItem);
                boolean isStarted = NetworkUiFactory.getInstance().isDataFree();
                boolean isOpened = NetworkUiFactory.getCurrentUi().isPromptEnabled();
                if (isStarted || !isOpened) {
                    if (shortPresenter instanceof NewsVideoControllerPresenter) {
                        ((NewsVideoControllerPresenter) shortPresenter).showPlayingState();
                    }
                }
                onNetworkChanged(false);
            }
        }
    }

    /**
     * Uses exact class equality, so subclasses of either class never count. The check is
     * symmetric, so callers that pass new and old in either order get the same answer.
     */
    private boolean isAfterAdSwap(VideoData oldItem, VideoData newItem) {
        if (oldItem == null || newItem == null) {
            return false;
        } else if (oldItem.getClass().equals(FeedsVideoItem.class) && newItem.getClass().equals(AfterAdVideoItem.class)) {
            return true;
        } else if (oldItem.getClass().equals(AfterAdVideoItem.class) && newItem.getClass().equals(FeedsVideoItem.class)) {
            return true;
        }
        return false;
    }

    private int getPlayerType2(@NonNull VideoData item, boolean isFullScreen) {
        // AfterAdVideoItem uses 7 full / 6 small, everything else 2 full / 1 small.
        if (item instanceof AfterAdVideoItem) {
            return isFullScreen ? 7 : 6;
        }

        return isFullScreen ? 2 : 1;
    }

    void stopPlayback() {
        // Leaving fullscreen needs an Activity; without one the method returns before any
        // presenter, player or audio focus is released.
        if (this.isFullScreen()) {
            Activity activity = VideoPlayerUtils.getActivity(this.context);
            if (activity == null) {
                LogUtils2.error(TAG, "stop error, activity = null!");
                return;
            }

            VideoPlayerUtils.updateFullscreenFlag(activity, false, isInBackground());
            NavigationBarUtils.showNavigationBar(activity);
        }
        LogUtils2.info(TAG, "stop, id = " + this.videoItem.getVideoId());
        // Report 3 carries the time this playback started.
        this.videoItem.getEventListener().onReport(3, BundleUtils.createBundle("videoPlayTime", playStartTime));

        // News videos release only the list and short presenters. Other videos first return from
        // network fullscreen to small screen, then release small, full and landscape presenters
        // and cancel the news auto-play.
        if (isNewsVideo(this.videoItem)) {
            if (listPresenter != null) {
                listPresenter.onRelease();
            }
            if (shortPresenter != null) {
                shortPresenter.onRelease();
            }
        } else {

            if (isNetFullscreen) {
                playNetInSmallscreen();
            }

            if (smallPresenter != null) {
                smallPresenter.onRelease();
            }

            if (fullPresenter != null) {
                fullPresenter.onRelease();
            }

            if (landscapePresenter != null) {
                landscapePresenter.onRelease();
            }
            if (shortPresenter != null && shortPresenter instanceof NewsVideoControllerPresenter) {
                ((NewsVideoControllerPresenter) shortPresenter).cancelAutoPlay();
            }
        }


        if (isPlayerAvailable()) {
            // The read stamp takes percent and end position from the player before it is released.
            ReadReportManager.getInstance().reportStamp(
                    new NewsDetailReadStamp().setVideoPer(Integer.valueOf(VideoPlayerUtils.getPlaybackPercent(getPlayer())))
                            .setVideoEnd(Long.valueOf(getPlayer().getCurrentPosition())).setAction(5));
            long pos = 0;
            // At status 5 the item keeps 0 so the next play starts from the beginning.
            if (this.videoItem.getIndex() != 5) {
                pos = getPlayer().getCurrentPosition();
            }
            this.videoItem.setDuration(pos);
            getPlayer().release();
        }
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
        audioManager.abandonAudioFocus(this);
        audioRequested = false;
        handler.removeCallbacks(progressUpdater);
        // Releasing the switcher makes isPlayerAvailable false until createPlayer resets it.
        if (playerFactory != null) {
            playerFactory.release();
        }
    }

    public void onOrientationChanged(int orientation) { //横竖屏切换
        // Only padding is refreshed, with toPortrait false; the orientation value passed in is not
        // read.
        if (isFullScreen()) {
            applyContext(context, false);
        }
    }

    public void onMultiWindowModeChanged(boolean isPortait) {

        // Only the full and landscape presenters are adjusted in fullscreen, and the method stops
        // early when neither exists; the list and short presenters below are told in every mode.
        if (this.isFullScreen()) {
            if(fullPresenter == null && landscapePresenter == null){
                return;
            }
            if (isPortait) {
                NavigationBarUtils.showNavigationBar(context);
                final Activity activity = VideoPlayerUtils.getActivity(context);

                View contentView;
                if(fullPresenter != null){
                    contentView = fullPresenter.getContentView();
                }else{
                    contentView = landscapePresenter.getContentView();
                }
                // The status-bar-height top padding is used only on ear-display devices whose
                // Activity is in portrait and at the screen edge; otherwise padding is zero.
                if (!EarDisplayUtils.isEarDisplaySupported() || activity == null || !VideoPlayerUtils.isPortrait(activity)
                        || (!WindowUtils.isActivityAtEdge(activity, VideoPlayerUtils.isPortrait(activity)))) {
                    contentView.setPadding(0, 0, 0, 0);
                } else {
                    contentView.setPadding(0, BrowserUtils.getStatusBarHeight(activity), 0, 0);
                }
            } else {
                // Leaving multi-window portrait re-applies fullscreen padding and orientation:
                // type 3 keeps its own portrait or landscape choice, other types are forced to
                // sensor landscape.
                resumeInContext(context);
                Activity activity = VideoPlayerUtils.getActivity(context);
                if (activity != null) {
                    if (videoItem.getVideoType() == 3) {
                        applyLocalOrientation();
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        VideoPlayerUtils.updateFullscreenFlag(activity, true, isInBackground());
                    }
                } else {
                    LogUtils2.debug(TAG, "onMultiWindowModeChanged activity is null.");
                }
            }

            if(fullPresenter != null) {
                fullPresenter.onMultiWindowModeChanged(isPortait);
            }
            if(landscapePresenter != null) {
                landscapePresenter.onMultiWindowModeChanged(isPortait);
            }
        }
        if (listPresenter != null) {
            listPresenter.onMultiWindowModeChanged(isPortait);
        }
        if (shortPresenter != null) {
            shortPresenter.onMultiWindowModeChanged(isPortait);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.isFullScreen()) {
            resumeInContext(context);
        }
        Activity activity = VideoPlayerUtils.getActivity(context);
        // The cast requires the Activity to be a BaseNavActivity; the configuration reaches the
        // local controller only while that Activity is resumed.
        if (landscapePresenter != null && activity != null && ((BaseNavActivity) activity).isActivityResumed()) {
            ((LocalFullScreenController) landscapePresenter).dispatchConfigurationChanged(newConfig);
        }
    }

    void onResume() {
        // The fullscreen UI is restored before the presenter and player resume, so orientation,
        // brightness and battery updates are in place first.
        if (isNetFullscreen) {
            showNetFullscreenUi();
        } else if (isNetSmallscreen) {
            restoreLocalFullscreenUi();
        }
        if (presenter != null) {
            presenter.onHostResume();
        }
        resumeIfNeeded();

        updateNetworkUi();
    }

    void onPause() {
        // The data-free snapshot lets resumePlayback tell that playback moved onto paid mobile
        // data while paused.
        this.wasDataFree = NetworkUiFactory.getInstance().isDataFree();
        // Only a video playing while the page was in the foreground is marked to resume in
        // onResume.
        if (isPlayerAvailable() && PlayStateUtils.isPlaying(toPlayStatus(getPlayer().getCurrentPlayState()))) {
            videoItem.getEventListener().onReport(2, BundleUtils.createBundle("videoPlayTime", playStartTime));
            resumeAfterHide = !inBackground;
        }

        if (playerView != null) {
            playerView.onPause();
        }

        // A lifecycle pause counts as non-manual, so network changes can still continue playback.
        pausePlayback(PAUSE_NO_MANUAL);
        unregisterBatteryReceiver();

        if (presenter != null) {
            presenter.onHostPause();
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // implements UnitedPlayer Listener
    ///////////////////////////////////////////////////////////////////////
    @Override
    public void onReleased() {
        // Runs at most once per player set-up: released blocks repeats until initPlayer clears it
        // again.
        if (released) {
            return;
        }
        released = true;
        if (this.playerView != null) {
            this.playerView.unbindPlayer();
        }

        if (this.getPlayer() != null) {
            this.getPlayer().removePlayListener(this);
            this.getPlayer().release();
        }
    }

    /**
     * Player commands are only logged.
     */
    @Override
    public void onCmd(Constants.PlayCMD cmd) {
        LogUtils2.info(TAG, "PlayState onCmd " + cmd);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Download speed reaches the presenter only at status 2, which toPlayStatus gives to
     * INITIALIZED, PREPARING and BUFFERING_START.
     */
    @Override
    public void onBufferingSpeedUpdate(long bytesPerSecond) {
        if (videoItem != null && videoItem.getIndex() == 2) {
            if (presenter != null) {
                presenter.onPositionChanged(bytesPerSecond);
            }
        }
    }

    @Override
    public void onError(int errorCode, String detailCode, Map<String, Object> info) {
        // Every error is reported with the code and start time. With network available and another
        // URL left on the item, playback restarts through VideoPlayManager and no toast is shown.
        if (videoItem != null) {
            Bundle bundle = BundleUtils.createBundle("videoError", String.valueOf(errorCode));
            bundle.putLong("videoPlayTime", playStartTime);
            videoItem.getEventListener().onReport(9, bundle);
            CompatibilityMonitor.getInstance().reportVideoStatus(videoItem.getVideoType(), 0, errorCode, System.currentTimeMillis() - playStartTime, videoItem.getPlayUrl());
            LogUtils2.info(TAG, "onError, err = " + errorCode + ", msg = " + detailCode);

            if (NetworkUtils.isNetworkAvailable(context) // 有网络
                    && videoItem.tryNextUrl()) { // 且失败重试
                VideoPlayManager.getInstance().playVideo(context, videoContainer, videoItem, playerConfig);
                return;
            }
        }

        // Local files: 201200 and 205400 show their own toasts and leave through
        // handleBackPressed; any other code shows the generic local toast and stays.
        if (videoItem instanceof LocalVideoModel) {
            if (201200 == errorCode) {
                ToastUtil.showShortToast(R.string.local_video_error_text_file_delete);
                handleBackPressed();
            } else if (205400 == errorCode) {
                ToastUtil.showShortToast(R.string.local_video_error_text_format_unsupport);
                handleBackPressed();
            } else {
                ToastUtil.showShortToast(R.string.local_video_error_text_unkwon);
            }
        } else {
            boolean hasNetworkProblem = false;
            // Example: 404000 falls in 400000–499999, so video_error_text_unknown is shown; 301000
            // shows video_mediadate_cancle_toast.
            if (errorCode >= 400000 && errorCode <= 499999) {
                hasNetworkProblem = true;
            }
            ToastUtil.showShortToast(hasNetworkProblem ? R.string.video_error_text_unknown : R.string
                    .video_mediadate_cancle_toast);
        }
    }

    @Override
    public void onStateChanged(Constants.PlayerState playState) {
        LogUtils2.info(TAG, "onStateChanged Constants.PlayState = " + playState + "player hashcode" + player.hashCode() + ", id = "
                + videoItem.getVideoId() + ", pre play status:" + videoItem.getIndex());
        int percent = 0;
        // PREPARED sets isPrepared. BEGIN_PLAY passes only after the first frame and when it
        // differs from the stored state, otherwise it is dropped; onInfo later sends STARTED
        // instead. Any other state clears isPrepared.
        switch (playState) {
            case PREPARED:
                isPrepared = true;
                break;
            case BEGIN_PLAY:
                isPrepared = true;
                // 首帧出现之后才处理开始播放
                if (playerState != playState && firstFrameShown) {
                    break;
                }
                return;
            default:
                isPrepared = false;
                break;
        }


        playerState = playState;
        notifyPageHost(playState);

        // History and progress are not recorded again for an END that follows completion (status
        // 5), so the reset to 0 made at completion is kept.
        if (playState != Constants.PlayerState.END || videoItem.getIndex() != toPlayStatus(PlayerState.PLAYBACK_COMPLETED)) {
            recordHistoryForState(playState);

            savePlayProgress(playState);
        }
        // Completion resets the position and the item's stored value to 0 so the video restarts
        // from the beginning.
        if (playState == Constants.PlayerState.PLAYBACK_COMPLETED) {
            playPosition = 0;//播放完成设置成0
            videoItem.getEventListener().onReport(5, BundleUtils.createBundle("videoPlayTime", playStartTime));
            videoItem.setDuration(0);

            LogUtils2.info(TAG, "mVideoItem hashCode: " + videoItem.hashCode());
        }

        long pos = 0;
        Bundle extra;

        if (isPlayerAvailable()) {
            pos = getPlayer().getCurrentPosition();
        }
        long duration = getDuration2();
        if (duration > 0) {
            // Percent is per mille: 30000 of 120000 gives 250. It stays 0 while the duration is
            // unknown.
            percent = (int) (((pos * 1000) / duration));
        }

        extra = new Bundle();
        extra.putInt("videoProgress", percent);
        extra.putLong("videoBeginTime", playStartTime);
        extra.putBoolean("videoFullScreen", isFullScreen());
        videoItem.getEventListener().onPlayerStateChanged(playState, getPlayer(), extra);
        int srcStatus = videoItem.getIndex();
        // The new status is not applied in three cases: status 102 while VideoPlayManager is
        // retrying or auto-playing next; status 1 or 2 when the new state is IDLE or END; status 5
        // when the state is STOPPED, auto-play next is on, and the player is fullscreen.
        if ((srcStatus != 102 || !VideoPlayManager.getInstance().isRetrying() && !VideoPlayManager.getInstance().isAutoPlayNext())
                && (srcStatus != 1 && srcStatus != 2 || playState != Constants.PlayerState.IDLE && playState != Constants.PlayerState.END)
                && (srcStatus != 5 || playState != Constants.PlayerState.STOPPED || !VideoPlayManager.getInstance().isAutoPlayNext() || !isFullScreen())) {
            videoItem.setIndex(toPlayStatus(playState));
        }

        // END of a type 7 video is not dispatched; every other state change is.
        if (videoItem.getVideoType() != 7 || playState != Constants.PlayerState.END) {
            VideoPlayManager.getInstance().dispatchPlayState(videoItem);
        }
    }

    private void notifyPageHost(PlayerState playState) {
        // Nothing is sent from the background, and configs with a player type other than 1, 4 or 7
        // are skipped; a null config still notifies.
        if(isInBackground()){
            return;
        }
        if (playerConfig != null && playerConfig.getPlayerType() != 1
                && playerConfig.getPlayerType() != 4
                && playerConfig.getPlayerType() != 7) {
            return;
        }
        // 发送播放通知
        if (AppComponents.getInstance().getPageHost() != null) {
            AppComponents.getInstance().getPageHost().onVideoStateChanged(playState);
        }
    }

    private void notifyFeedsVideoStart() {
        // Same gate as notifyPageHost, and ad feed items never count as a feed video start; the
        // page host can also ask to ignore starts.
        if (!isInBackground() && AppComponents.getInstance().getPageHost() != null
                && !AppComponents.getInstance().getPageHost().isVideoStartIgnored()) {
            if ((playerConfig != null
                    && playerConfig.getPlayerType() != 1
                    && playerConfig.getPlayerType() != 4
                    && playerConfig.getPlayerType() != 7)
                    || (videoItem instanceof FeedsVideoItem && ((FeedsVideoItem)
                    videoItem).isAd())) {
                return;
            }
            AppComponents.getInstance().getPageHost().onVideoStart();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Kept so setPresenter can pass the size to presenters created later.
        this.videoWidth = width;
        this.videoHeight = height;
        if (presenter != null) {
            presenter.setVideoSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void showControls() {
        // Acts as a play toggle keyed on status: 3 pauses, 4 resumes, and an idle or ended video
        // restarts from its saved position. The status is posted on the EventBus first, before it
        // changes.
        int status = this.videoItem.getIndex();

        // 发送当前视频的播放状态
        EventBus.getDefault().post(new VideoTypeItem(videoItem.getVideoId(), status, videoItem.getVideoType()));

        if (status == 3) {
            pausePlayback(PAUSE_NO_MANUAL);
            videoItem.getEventListener().onUserAction(2, getPlayer());
        } else if (status == 4) {
            resumePlayback();
            videoItem.getEventListener().onUserAction(1, getPlayer());
        } else if (PlayStateUtils.isIdleOrEnd(status)) {
            resetPresenters();

            // An existing media player is paused through VideoPlayManager before a new play
            // begins.
            if (playerView != null && playerView.getPlayer() != null && Constants.PlayerType.MEDIA_PLAYER.equals(playerView.getPlayer().getPlayerType())) {
                VideoPlayManager.getInstance().pausePlayer();
            }
            long currProgress = 0;
            //拿出缓存数据判断播放历史
            if (videoItem instanceof AdFeedItem) {
                currProgress = this.adPlayPosition;
            } else {
                Long position;
                FeedConfigManager.getInstance();
                position = FeedConfigManager.getVideoRecord(videoItem.getVideoId());

                currProgress = position == null ? 0 : position;
            }
            videoItem.setDuration(currProgress);

            VideoPlayManager.getInstance().playVideo(context, videoContainer, videoItem, playerConfig);

            videoItem.getEventListener().onReport(4, (Bundle) null);
            videoItem.getEventListener().onUserAction(3, getPlayer());
        }
    }

    @Override
    public void hideControls() {
        // Only a paused item (status 4) is resumed.
        if (videoItem != null && videoItem.getIndex() == 4) {
            resumePlayback();
        }
    }

    @Override
    public void showLoading() {
        // Same as hideControls: a paused item (status 4) is resumed.
        if (videoItem != null && videoItem.getIndex() == 4) {
            resumePlayback();
        }
    }

    @Override
    public void hideLoading() {
        // Pauses as non-manual.
        pausePlayback(PAUSE_NO_MANUAL);
    }

    @Override
    public void showError() {
        // Network videos toggle between small and full screen; local fullscreen (type 2) exits it;
        // other types do nothing.
        switch (VideoPlayerUtils.getPlayerType(videoItem)) {
            case 1:
                if (isNetFullscreen) {
                    playNetInSmallscreen();
                } else {
                    playNetInFullscreen();
                }
                break;
            case 2:
                exitLocalFullscreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSeekChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move the preview; bar updates from updateProgress are ignored.
        if (!fromUser) {
            return;
        }

        long duration = getDuration2();
        // Progress is per mille of duration: 250 of a 120000 duration previews 30000, and the
        // preview counts as forward when it is not behind the current position.
        long newPosition = (progress * duration) / 1000L;
        boolean forward = isPlayerAvailable() && newPosition >= getPlayer().getCurrentPosition();
        if (presenter != null) {
            presenter.onProgressReport(forward, newPosition, duration);
        }
    }

    @Override
    public void onSeekStart(SeekBar seekBar) {
        // Polling stops so the ticker does not move the bar under the finger; isSeeking also makes
        // a tick already queued return at once.
        isSeeking = true;

        if (AppPackageUtils.isNewStyle() && seekBar != null && (presenter instanceof SmallScreenVideoPresenter || presenter
                instanceof FullscreenVideoPresenter)) {
            seekBar.setThumb(SkinDrawables.getDrawable(R.drawable.news_player_control_view_seekbar_thumb_pressed));
        }

        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onSeekStop(SeekBar seekBar) {
        isSeeking = false;
        if (presenter != null) {
            presenter.onShare();
        }

        // The per-mille bar value is turned back into a position and the player seeks there.
        if (isPlayerAvailable()) {
            long duration = getDuration2();
            long newPosition = (duration * seekBar.getProgress()) / 1000L;

            getPlayer().seekTo((int) newPosition);
            // A seek to 0 while playing is reported as a new start, through a posted runnable.
            if (getPlayer().getCurrentPlayState() == PlayerState.STARTED && newPosition == 0) {
                handler.post(seekToStartRunnable);
            }
        }

        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);

        // In the new style the thumb drawable is restored and a paused video resumes after the
        // drag.
        if (AppPackageUtils.isNewStyle()) {
            if (seekBar != null && (presenter instanceof SmallScreenVideoPresenter || presenter instanceof FullscreenVideoPresenter)) {
                seekBar.setThumb(SkinDrawables.getDrawable(R.drawable.news_player_control_view_seekbar_thumb_normal));
            }

            if (videoItem != null && videoItem.getIndex() == 4) {
                resumePlayback();
            }
        }
    }

    @Override
    public void resetPanel() {
        // Applies the position built up by setProgressFloat, refreshes the UI, and clears the
        // pending value back to -1.
        if (pendingSeek >= 0) {
            if (isPlayerAvailable()) {
                getPlayer().seekTo((int) pendingSeek);
            }
            updateProgress();

            // A gesture seek to 0 while playing counts as a new start, as in onSeekStop.
            if (isPlayerAvailable() && getPlayer().getCurrentPlayState() == PlayerState.STARTED
                    && pendingSeek == 0) {
                notifyFeedsVideoStart();
            }
            pendingSeek = -1;
        }

        if (presenter != null) {
            presenter.onShare();
        }
    }

    @Override
    public void setProgressFloat(float per) {
        // The first gesture step starts from the current position; later steps build on the
        // pending value.
        if (pendingSeek < 0 && isPlayerAvailable()) {
            pendingSeek = getPlayer().getCurrentPosition();
        }

        long duration = getDuration2();
        // Half the screen width spans the whole duration: duration 120000 and width 1080 give
        // 120000/540 = 222 per unit (long division), so per 27 adds 5994. The result is clamped to
        // 0–duration.
        long delta = (long) (duration / (ScreenConfigManager.getInstance().getScreenWidth() / 2) * per);
        pendingSeek += delta;
        pendingSeek = Math.max(0, pendingSeek);
        pendingSeek = Math.min(duration, pendingSeek);

        if (presenter != null) {
            presenter.onProgressReport(per > 0, pendingSeek, duration);
        }
    }

    @Override
    public void setProgressWithUser(float per, boolean isChangeLight) {
        float needPer;
        // The sign is flipped so that a negative movement raises brightness or volume.
        needPer = -per;
        if (isChangeLight) {
            brightness += (int) needPer;
            brightness = Math.max(20, brightness);
            brightness = Math.min(255, brightness);

            // Brightness 20–255 is shown as 0–100 percent: 137 gives (117*100)/235 = 49.
            int light = (brightness - 20) * 100 / (255 - 20);
            setScreenBrightness(brightness);
            if (presenter != null) {
                presenter.showBrightnessLevel(light);
            }

        } else {
            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Every 20 units change volume by one step, truncated toward zero: needPer 60 with
            // current 5 gives 8, and with max 15 that shows 8*100/15 = 53 percent.
            int currVolume = (int) (needPer / 20 + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            if (currVolume < 0) {
                currVolume = 0;
            } else if (currVolume > maxVolume) {
                currVolume = maxVolume;
            }

            int volume = currVolume * 100 / maxVolume;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
            if (presenter != null) {
                presenter.showVolumeLevel(volume);
            }
        }
    }

    @Override
    public void startProgressUpdate() {
        // The fullscreen lock button lands here: it toggles the lock of the fullscreen controls.
        isMuted = !isMuted;
        // Only the lock state is pushed to the presenter; playback is not affected.
        if (presenter != null) {
            presenter.setLocked(isMuted);
        }
    }

    /**
     * Exposes the flag toggled by startProgressUpdate.
     */
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public void stopProgressUpdate() {
        // Network videos return to small screen; local fullscreen exits it and sends a local
        // broadcast so other components can react; other types do nothing.
        switch (VideoPlayerUtils.getPlayerType(videoItem)) {
            case 1:
                playNetInSmallscreen();
                break;
            case 2:
                exitLocalFullscreen();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.vivo.browser.action.exit.local.fullscreen.video"));
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibilityMode(int claritySelected) {
        // Only network videos can change definition; the new definition is opened again from the
        // current position, or from 0 when no player is available.
        if (VideoPlayerUtils.getPlayerType(videoItem) == 1) {
            handler.removeCallbacks(progressUpdater);
            ((VideoNetData) videoItem).selectDefinition(claritySelected);
            long position = isPlayerAvailable() ? getPlayer().getCurrentPosition() : 0;
            playFromPosition(position);
        }
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {
        // Pauses only while status is 3.
        if (videoItem.getIndex() == 3) {
            pausePlayback(PAUSE_NO_MANUAL);
        }
    }

    @Override
    public void onPlayEnd() {
        // Dismisses the network hint and lets VideoPlayManager continue on mobile data, clearing a
        // manual pause first.
        pauseReason = PAUSE_NO_MANUAL;
        NetworkUiFactory.getCurrentUi().dismissHint();
        VideoPlayManager.getInstance().onMobileNetContinueClicked(context, videoItem);
    }

    @Override
    public void bindVideoItem(VideoData item) {
        // An item without a play URL is ignored.
        if (item != null) {
            LogUtils2.debug(TAG, "onNextBtnClicked");
            if (!TextUtils.isEmpty(item.getPlayUrl())) {
                VideoPlayManager.getInstance().playVideo(context, videoContainer, item, playerConfig);
            }

        }
    }

    VideoData getVideoItem() {
        return videoItem;
    }

    boolean handleBackPressed() {
        // A fullscreen presenter may consume back itself. Otherwise, while locked in fullscreen,
        // back is consumed. Then network fullscreen goes back to small screen, and local
        // fullscreen (type 2 in the isNetSmallscreen mode) exits through stopProgressUpdate.
        if (presenter instanceof FullscreenVideoPresenter && ((FullscreenVideoPresenter) presenter).onBackPressed()) {
            return true;
        }

        if (presenter != null && presenter instanceof ExtendedPlaybackListener) {
            ((ExtendedPlaybackListener) presenter).onPlaybackFinished();
        }

        // While locked in fullscreen and not completed, back is consumed and only the lock state is
        // pushed again.
        if (isMuted && isFullScreen() && presenter != null && videoItem != null && videoItem.getIndex() != 5) {
            presenter.setLocked(isMuted);
            return true;
        }

        switch (VideoPlayerUtils.getPlayerType(videoItem)) {
            case 1:
                if (isNetFullscreen) {
                    playNetInSmallscreen();
                    return true;
                }
                break;
            case 2:
                if (isNetSmallscreen) {
                    stopProgressUpdate();
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }

    boolean consumePendingFullscreenReturn() {
        // Returns whether playNetInFullscreen ran since the last call and clears the flag.
        boolean pending = pendingFullscreenReturn;
        pendingFullscreenReturn = false;
        return pending;
    }

    Context getContext() {
        return context;
    }

    /**
     * Posted from onSeekStop so the start is reported after the seek call returns.
     */
    private Runnable seekToStartRunnable = new Runnable() {
        @Override
        public void run() {
            notifyFeedsVideoStart();
        }
    };

    private void exitLocalFullscreen() {
        // Detaches the player and landscape UI, restores brightness and portrait, and finally
        // stops playback. Without an Activity it returns before stopPlayback, so the player keeps
        // running.
        setScreenMode(false, false);
        if (playerView != null) {
            playerView.beginSwitchScreen();
        }
        removeFromParent(playerView);

        if (landscapePresenter != null) {
            removeFromParent(landscapePresenter.getContentView());
            landscapePresenter.exitFullscreen();
            landscapePresenter.setInactive(true);
        }


        unregisterBatteryReceiver();
        resetScreenBrightness();

        Activity activity = VideoPlayerUtils.getActivity(context);
        if (activity == null) {
            LogUtils2.error(TAG, "playNetInSmallscreen error, activity = null!");
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoPlayerUtils.clearFullscreenFlag(activity);
        NavigationBarUtils.showNavigationBar(activity);

        if (activity instanceof BaseNavActivity) {
            ((BaseNavActivity) activity).setNavBarVisible(true);
        }
        removeFromParent(videoContainer);
        stopPlayback();
    }

    private void removeFromParent(View child) {
        if (child == null) {
            return;
        }

        // The parent is assumed to be a ViewGroup; unattached views are left alone.
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
        }
    }

    private void addToContainer(View child) {
        if (videoContainer == null || child == null) {
            return;
        }
        // Inserted at index 0 with MATCH_PARENT (-1) in both directions so the surface fills the
        // container beneath the controls.
        videoContainer.addView(child, 0, new ViewGroup.LayoutParams(-1, -1));
    }

    private void addChildView(View parent, View child) {
        if (child == null) {
            return;
        }

        // Non-ViewGroup parents and null children are skipped.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(child, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    private void playNetInFullscreen() {
        // Moves playback into the activity-level container: the mode is switched first, the player
        // and background views leave the embedded container, and the fullscreen presenter is
        // created or re-created before being added above the player view.
        if (!isFullScreen() && playerView != null) {
            Activity activity = VideoPlayerUtils.getActivity(context);
            if (activity == null) {
                LogUtils2.error(TAG, "playInFullScreen error, activity = null!");
                return;
            }

            setScreenMode(true, false);
            LogUtils2.info(TAG, "playNetInFullscreen");

            playerView.beginSwitchScreen();
            removeFromParent(playerView);

            removeFromParent(backgroundView);

            videoContainer.removeAllViews();
            videoItem.setAutoPlay(false);

            // A new fullscreen presenter uses kind 7 for type 6 and kind 2 otherwise, and is bound
            // to the current config at once.
            if (fullPresenter == null) {
                if (videoItem.getVideoType() == 6) {
                    fullPresenter = VideoControllerFactory.createController(context, null, videoItem, this, 7);
                } else {
                    fullPresenter = VideoControllerFactory.createController(context, null, videoItem, this,
                            2);
                }
                fullPresenter.onBindPlayer(playerConfig, videoItem);
            } else if (fullPresenter instanceof FullscreenVideoPresenter) {
                // An existing fullscreen presenter is rebuilt with kind 7 when the item is an
                // AfterAdVideoItem.
                if (videoItem.getClass().equals(AfterAdVideoItem.class)) {
                    removeFromParent(fullPresenter.getContentView());
                    fullPresenter.onRelease();
                    fullPresenter = VideoControllerFactory.createController(context, null, videoItem, this,
                            7);
                }
            }
            fullPresenter.setPageInBackground(inBackground);
            // Fullscreen needs a page host; without one this throws instead of leaving the views
            // detached.
            if (AppComponents.getInstance().getPageHost() == null) {
                throw new RuntimeException("FeedsHandler must regist!");
            }
            ViewGroup containerView = findVideoGroup(activity);
            if (containerView == null) {
                LogUtils2.debug(TAG, "containerView is null");
                return;
            }
            if (videoItem instanceof AfterAdVideoItem && !((AfterAdVideoItem) videoItem).hasVideo()) {
                containerView.addView(backgroundView, new ViewGroup.LayoutParams(-1, -1));
            } else {
                containerView.addView(playerView, new ViewGroup.LayoutParams(-1, -1));
            }

            containerView.addView(fullPresenter.getContentView(), new ViewGroup.LayoutParams(-1, -1));
            fullPresenter.onVideoChanged(videoItem);
            setPresenter(fullPresenter);
            // Set only after the views are placed, so consumePendingFullscreenReturn reports a
            // completed switch.
            pendingFullscreenReturn = true;
            showNetFullscreenUi();

        } else {
            LogUtils2.error(TAG, "playInFullScreen error, mIsNetPlayInFullscreen = " + isNetFullscreen +
                    ", mVivoPlayerView = " + playerView);
        }
    }

    private ViewGroup findVideoGroup(Activity activity) {
        ViewGroup containerView;
        // The feeds service container is preferred; the page host's container is the fallback,
        // which needs a page host.
        ContainerProvider containerProvider = AppComponents.getInstance().getFeedsService();
        if (containerProvider != null) {
            containerView = containerProvider.getContainer(activity);
        } else {
            containerView = AppComponents.getInstance().getPageHost().getVideoContainer(activity);
        }

        if (AppPackageUtils.isNewStyle() && containerView != null) {
            // In the new style the fullscreen presenter's overlay is re-added inside its own
            // content view whenever that view joins this container, and removed when it leaves.
            containerView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (fullPresenter instanceof FullscreenVideoPresenter && fullPresenter.getContentView() ==
                            child) {
                        removeFromParent(((FullscreenVideoPresenter) fullPresenter).getOverlayView());
                        addChildView(fullPresenter.getContentView(), ((FullscreenVideoPresenter) fullPresenter)
                                .getOverlayView());
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (fullPresenter instanceof FullscreenVideoPresenter && fullPresenter.getContentView() ==
                            child) {
                        removeFromParent(((FullscreenVideoPresenter) fullPresenter).getOverlayView());
                    }
                }

            });
        }

        return containerView;
    }

    private void resumeInContext(Context context) {
        applyContext(context, true);
    }

    private void applyContext(Context context, boolean toPortrait) { //context发生改变时需要收到修改UI显示
        // Network fullscreen pads the full presenter, with an extra AfterAdVideoItem case; local
        // mode pads the landscape presenter; otherwise nothing changes.
        if (isNetFullscreen && fullPresenter != null) {
            VideoPlayerUtils.applyPadding(context, fullPresenter.getContentView(), toPortrait, videoItem instanceof AfterAdVideoItem);
        } else if (isNetSmallscreen && landscapePresenter != null) {
            VideoPlayerUtils.updatePadding(context, landscapePresenter.getContentView(), toPortrait);
        }
    }

    private void showNetFullscreenUi() { // 切换到网络横屏模式 UI
        // Entering network fullscreen: padding, progress and network UI refresh, brightness is
        // read from the system, the battery receiver starts, the small presenter is covered and
        // the full one uncovered, and orientation goes to landscape.
        resumeInContext(context);
        updateProgress();

        brightness = readScreenBrightness();
        updateNetworkUi();
        registerBatteryReceiver();
        if (smallPresenter != null) {
            smallPresenter.setCovered(true);
        }

        if (isNetFullscreen && fullPresenter != null) {
            fullPresenter.setCovered(false);
        }

        VideoPlayerUtils.setLandscape(context, isInBackground());
    }

    private void showLocalLandscapeUi() { // 切换到本地横屏模式 UI
        // Called when local playback starts. Unlike restoreLocalFullscreenUi, the landscape case
        // goes through playNetInLandscapeDefault, so a local item can still be shown in portrait.
        resumeInContext(context);
        updateProgress();

        brightness = readScreenBrightness();
        registerBatteryReceiver();

        if (isNetSmallscreen && landscapePresenter != null) {
            landscapePresenter.setCovered(false);
            if (((LocalFullScreenController) landscapePresenter).isPortrait()) {
                VideoPlayerUtils.setPortrait(context, isInBackground());
            } else {
                playNetInLandscapeDefault();
            }
        }
    }

    private void restoreLocalFullscreenUi() { // 恢复本地全屏模式 UI
        // Called from onResume in local mode; it restores the controller's own portrait or
        // landscape choice directly.
        resumeInContext(context);
        updateProgress();

        brightness = readScreenBrightness();
        registerBatteryReceiver();
        if (isNetSmallscreen && landscapePresenter != null) {
            landscapePresenter.setCovered(false);
            if (((LocalFullScreenController) landscapePresenter).isPortrait()) {
                VideoPlayerUtils.setPortrait(context, isInBackground());
            } else {
                VideoPlayerUtils.setLandscape(context, isInBackground());
            }
        }
    }

    private void playNetInSmallscreen() {
        // Needs network fullscreen, a player view and a small presenter; otherwise nothing moves
        // and only an error is logged.
        if (!this.isNetFullscreen || this.playerView == null || this.smallPresenter == null) {
            LogUtils2.error(TAG, "playNetInSmallscreen error, mIsNetPlayInFullscreen = " + this.isNetFullscreen + ", " +
                    "mVivoPlayerView = " + this.playerView + " " + "mSmallPresenter" + this.smallPresenter);
            return;
        }
        setScreenMode(false, false);
        LogUtils2.info(TAG, "playNetInSmallscreen");
        this.playerView.beginSwitchScreen();
        removeFromParent(this.playerView);
        removeFromParent(backgroundView);
        if (this.fullPresenter != null) {
            removeFromParent(this.fullPresenter.getContentView());
            this.fullPresenter.exitFullscreen();
        }
        removeFromParent(this.smallPresenter.getContentView());
        this.videoItem.setAutoPlay(false);
        // For an AfterAdVideoItem the small presenter is rebuilt with kind 6 and without a title.
        if (this.smallPresenter instanceof SmallScreenVideoPresenter) {
            if (this.videoItem.getClass().equals(AfterAdVideoItem.class)) {
                this.smallPresenter.onRelease();
                this.smallPresenter = VideoControllerFactory.createController(this.context, null, this.videoItem, this, 6);
                this.smallPresenter.setTitleVisible(false);
            }
        }

        this.videoContainer.setVisibility(View.VISIBLE);

        // An AfterAdVideoItem without video shows backgroundView; otherwise the player view goes
        // back into the embedded container, under the small presenter view added next.
        if (videoItem instanceof AfterAdVideoItem && !((AfterAdVideoItem) videoItem).hasVideo()) {
            this.videoContainer.addView(backgroundView, new ViewGroup.LayoutParams(-1, -1));
        } else {
            this.videoContainer.addView(this.playerView, new ViewGroup.LayoutParams(-1, -1));
        }

        this.videoContainer.addView(this.smallPresenter.getContentView());
        if (this.videoContainer.getVisibility() != View.VISIBLE) {
            this.videoContainer.setVisibility(View.VISIBLE);
        }
        this.smallPresenter.setVideoModel(this.videoItem);

        setScreenMode(false, false);
        setPresenter(this.smallPresenter);
        showNetSmallscreenUi();
    }

    private void setScreenMode(boolean isNetFullscreen, boolean isNetSmallscreen) {
        this.isNetSmallscreen = isNetSmallscreen;
        this.isNetFullscreen = isNetFullscreen;
    }

    private void showNetSmallscreenUi() {
        // Leaving fullscreen stops battery updates, restores system brightness, makes the full
        // presenter inactive and the small one active, and returns the Activity to portrait with
        // the navigation bar shown.
        updateProgress();
        updateNetworkUi();
        unregisterBatteryReceiver();
        resetScreenBrightness();

        if (fullPresenter != null) {
            fullPresenter.setInactive(true);
        }

        if (smallPresenter != null) {
            smallPresenter.setInactive(false);
        }

        Activity activity = VideoPlayerUtils.getActivity(context);
        if (activity == null) {
            LogUtils2.error(TAG, "playNetInSmallscreen error, activity = null!");
            return;
        }
        NavigationBarUtils.showNavigationBar(activity);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoPlayerUtils.clearFullscreenFlag(activity);

        if (AppPackageUtils.isNewStyle()) {
            StatusBarUtils.setStatusBarDefault(activity);
        }
        if (activity instanceof BaseNavActivity) {
            ((BaseNavActivity) activity).setNavBarVisible(true);
        }

        // A local broadcast tells listeners that playback is back in small screen.
        sendSmallScreenBroadcast();
    }

    private void sendSmallScreenBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_video_play_in_smallscreen");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private boolean shouldExitFullscreen() {
        // Fullscreen is kept while a foreground fullscreen holder is held or the fullscreen
        // presenter is locked. Otherwise it is left in the background, when auto-play next is off,
        // or when no next item exists.
        if (!inBackground && VideoPlayManager.getInstance().getFullscreenHolder() != null && FullscreenHelper.isHolding()) {
            return false;
        }
        if (fullPresenter != null && fullPresenter.isLocked()) {
            return false;
        }
        return inBackground || !VideoPlayManager.getInstance().isAutoPlayNext() || VideoPlayManager.getInstance().getNextItem() == null;
    }

    void onPlayStateChanged(VideoData videoData) {
        // Only the state of the current item is mirrored; copying the status keeps this player's
        // item in step with the dispatched one.
        if (!videoItem.equals(videoData)) {
            return;
        }

        int status = videoData.getIndex();
        videoItem.setIndex(status);

        // On completion in network fullscreen the player drops to small screen unless
        // shouldExitFullscreen keeps it.
        if (status == 5 && isNetFullscreen && shouldExitFullscreen()) {//视频播放完成时 横屏切换竖屏
            playNetInSmallscreen();
        }

        if (presenter != null) {
            // A local controller only shows local items and a non-local presenter only non-local
            // items; mismatches are skipped.
            if (presenter instanceof LocalFullScreenController && !(videoItem instanceof LocalVideoModel)) {
                return;
            } else if (!(presenter instanceof LocalFullScreenController) && videoItem instanceof LocalVideoModel) {
                return;
            }

            presenter.onVideoChanged(videoItem);
        }
    }

    public static int toPlayStatus(PlayerState playState) {
        int status = 0;
        // Maps states to statuses: playing-like states 3, ERROR 101, loading states 2,
        // RENDER_STARTED 6, PAUSED 4, PLAYBACK_COMPLETED 5, and every other state (such as IDLE,
        // END or STOPPED) 0.
        switch (playState) {
            case PREPARED:
            case BEGIN_PLAY:
            case BUFFERING_END:
            case STARTED:
            case GOP_STARTED:
                status = 3;
                break;
            case ERROR:
                status = 101;
                break;
            case INITIALIZED:
            case PREPARING:
            case BUFFERING_START:
                status = 2;
                break;
            case RENDER_STARTED:
                status = 6;
                break;
            case PAUSED:
                status = 4;
                break;
            case PLAYBACK_COMPLETED:
                status = 5;
                break;
            default:
                break;
        }

        return status;
    }

    private void updateProgress() {
        // The && chain binds tighter than ||, so this returns when no presenter exists at all or
        // when no player is available.
        if (smallPresenter == null && fullPresenter == null && presenter == null && listPresenter == null
                && shortPresenter == null && landscapePresenter == null || !isPlayerAvailable()) {
            return;
        }
        playPosition = getPlayer().getCurrentPosition();
        videoDuration = getDuration2();
        long bufferedPosition = getPlayer().getBufferedPosition();
        int progress = 0;
        int bufferedProgress;
        // Both values are per mille of duration: position 45000 and buffered 90000 of 180000 give
        // 250 and 500; an unknown duration shows 0 for both.
        if (videoDuration > 0) {
            progress = (int) (playPosition * 1000L / videoDuration);
            bufferedProgress = (int) (1000L * bufferedPosition / videoDuration);
        } else {
            playPosition = 0;
            bufferedProgress = 0;
        }
        if (videoDuration > 0 && videoItem != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("videoProgress", progress);
            bundle.putLong("videoBeginTime", playStartTime);
            bundle.putBoolean("videoFullScreen", isFullScreen());
            videoItem.getEventListener().onReport(6, bundle);
        }
        String positionText = TimeFormatter.formatTime(playPosition);
        String durationText = TimeFormatter.formatTime(videoDuration);
        if (presenter != null) {
            presenter.onInfo(progress, bufferedProgress, positionText, durationText);
            presenter.onTimeUpdate(playPosition, videoDuration);
        }
        VideoPlayManager.getInstance().dispatchProgress(videoItem, playPosition, videoDuration);
        long currentTimeMillis = System.currentTimeMillis();
        // 每隔10秒上报一次播放进度
        if (isPlayerAvailable() && Math.abs(lastSaveTime - currentTimeMillis) >= 10000L) {
            lastSaveTime = currentTimeMillis;
            UnitedPlayer currentPlayer = getPlayer();
            if (currentPlayer != null) {
                ReadReportManager.getInstance().reportCompletion(null, null, null, null, null,
                        Long.valueOf(currentPlayer.getCurrentPosition()),
                        Integer.valueOf(VideoPlayerUtils.getPlaybackPercent(currentPlayer)), true);
            }
        }
        LogUtils2.debug(TAG, "getvideopos:" + playPosition);
        // Position is also passed to VideoProgressDispatcher together with the container it plays
        // in.
        VideoProgressDispatcher.dispatch(videoItem, videoContainer, playPosition);
    }

    private long getDuration2() {
        // Non-positive durations become 0, which every caller checks before dividing.
        if (!isPlayerAvailable()) {
            return 0;
        }
        long duration = 0;
        if (getPlayer().getDuration() > 0) {
            duration = getPlayer().getDuration();
        }
        return duration;
    }


    private int readScreenBrightness() {
        // Falls back to 20, the lower clamp used elsewhere, when the system setting cannot be
        // read.
        int curBrightness = 20;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            /*
             * 当前屏幕亮度值 0-255
             */
            curBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return curBrightness;
    }

    private void setScreenBrightness(int value) {
        Activity activity = VideoPlayerUtils.getActivity(context);
        if (activity == null) {
            LogUtils2.error(TAG, "changeScreenBrightness error, mContext = " + context);
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Clamped to 20–255 and turned into the window's 0–1 fraction: 255 gives 1.0 and 20 about
        // 0.078.
        int brightness = Math.max(20, value);
        brightness = Math.min(255, brightness);
        params.screenBrightness = brightness * (1f / 255f);
        activity.getWindow().setAttributes(params);
    }

    private void resetScreenBrightness() {
        Activity activity = VideoPlayerUtils.getActivity(context);
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // -1 lets the window follow the system brightness again.
        params.screenBrightness = -1;
        activity.getWindow().setAttributes(params);
    }

    private void registerBatteryReceiver() {
        // The receiver object is built once and reused across fullscreen entries; only
        // registration is toggled.
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    onBatteryChanged(intent);
                }
            };
        }

        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state usually
        // arrives right after registering.
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    private void unregisterBatteryReceiver() {
        if (!receiverRegistered) {
            return;
        }
        receiverRegistered = false;

        // A receiver the system no longer knows only prints a stack trace instead of crashing.
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    void onNetworkChanged(boolean isNetworkChanged) {//网络状态改变
        // Only network videos react. Data-free continues a manually paused video or confirms the
        // resumed stream; mobile data with the prompt enabled pauses manually; with no connection
        // an unstarted video (status 0 or 1) becomes 102 and is reported as an error.
        if (VideoPlayerUtils.getPlayerType(videoItem) != 1) {
            return;
        }
        boolean isDataFree = NetworkUiFactory.getInstance().isDataFree();
        boolean isMobileConnected = NetworkUtils.isMobileConnected(context);
        LogUtils2.info(TAG, "onReceive -- Net" + ", isDataFree = " + isDataFree + ", isMobileConnected = " + isMobileConnected +
                ", isNetworkChanged = " + isNetworkChanged);

        boolean isPlaying = false;
        if (isPlayerAvailable() && getPlayer().isPlaying()) {
            isPlaying = true;
        }

        if (isDataFree) {
            // A video that was paused manually and is not playing continues through
            // VideoPlayManager once data-free is on; otherwise the data-free toast may show and
            // the presenter replays.
            if (!isPlaying && pauseReason == PAUSE_MANUAL) {
                VideoPlayManager.getInstance().onMobileNetContinueClicked(context, videoItem);
            } else if (NetworkStateManager.getInstance().isFreeFlowEnabled()) {
                showDataFreeToast();
                showWifiResumed();
            }
        } else if (isMobileConnected) {
            if (NetworkUiFactory.getCurrentUi().isPromptEnabled()) {
                pausePlayback(PAUSE_MANUAL);
            } else {
                // With the prompt disabled a playing video keeps going on mobile data; the switch
                // is flagged only when this call came from a real network change.
                if (isPlayerAvailable() && getPlayer().isPlaying()) {
                    if (isNetworkChanged) {
                        VideoPlayManager.getInstance().setNetworkSwitched(true);
                    }
                    notifyMobileDataPlay(false);
                }
            }


        } else {
            if (videoItem.getIndex() == 0 || videoItem.getIndex() == 1) {
                videoItem.setIndex(102);
                videoItem.getEventListener().onReport(9, BundleUtils.createBundle("videoError",
                        "error_url_no_network_auto"));
                if (videoItem.shouldShowToast()) {
                    ToastUtil.showShortToast(R.string.video_mediadate_cancle_toast);
                }
            }
            // The item's status is re-applied through onPlayStateChanged so the presenter sees the
            // offline state.
            onPlayStateChanged(videoItem);
        }
        updateNetworkUi();
    }

    private void showWifiResumed() {  //显示连接WIFI恢复播放
        if (presenter != null) {
            presenter.onReplayClick();
        }
    }

    void updateNetworkUi() {
        // The container is made visible again before the presenter refreshes its network hint.
        if (videoContainer != null && videoContainer.getVisibility() != View.VISIBLE) {
            videoContainer.setVisibility(View.VISIBLE);
        }
        if (presenter != null) {
            presenter.onCastClick();
        }
        recordNetworkPause();
    }

    private void recordNetworkPause() { //切换网络状态后视频弹框是否需要暂停记录
        // A pending mobile-data prompt (no data-free, prompt enabled, mobile connected) marks the
        // pause as manual so a later data-free switch continues playback.
        boolean isStarted = NetworkUiFactory.getInstance().isDataFree();
        boolean isOpened = NetworkUiFactory.getCurrentUi().isPromptEnabled();
        boolean isConnected = NetworkUtils.isMobileConnected(context);
        if (!isStarted && isOpened && isConnected) {
            pauseReason = PAUSE_MANUAL;
        }
    }

    private void onBatteryChanged(Intent intent) {
        if (intent == null) {
            return;
        }

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int currBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        // Charging reports level 0; discharging, not-charging and full report the actual level;
        // any other status leaves the stored state unchanged.
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                isCharging = true;
                batteryLevel = 0;
                if (presenter != null) {
                    presenter.updateBatteryState(true, 0);
                }
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            case BatteryManager.BATTERY_STATUS_FULL:
                isCharging = false;
                batteryLevel = currBatteryLevel;
                if (presenter != null) {
                    presenter.updateBatteryState(false, currBatteryLevel);
                }
                break;
        }
    }

    private void requestAudioFocus() {
        LogUtils2.info(TAG, "requestAudioFocus, mAudioRequested = " + audioRequested);
        // A muted config never takes focus.
        if (playerConfig != null && playerConfig.isMute()) {
            LogUtils2.info(TAG, "requestAudioFocus, isMute, return");
            return;
        }

        if (audioRequested) {
            return;
        }

        // Focus is abandoned before it is requested again; audioRequested is true only when the
        // request is granted.
        audioManager.abandonAudioFocus(this);
        int ret = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        audioRequested = (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gains set the flag; transient losses only clear it; a permanent loss also pauses as
        // non-manual.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                audioRequested = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                audioRequested = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                audioRequested = false;
                pausePlayback(PAUSE_NO_MANUAL);
                break;
        }
    }

    public void setInBackground(boolean inBackground) {
        // The background flag gates page-host notifications and exit from fullscreen, and it is
        // forwarded to the active presenter.
        this.inBackground = inBackground;
        if (this.presenter != null) {
            this.presenter.setPageInBackground(inBackground);
        }
    }

    public boolean isInBackground() {
        return this.inBackground;
    }

    public void updateVideoItem(VideoData item) {
        // Only the active presenter's model changes; videoItem itself stays as it was.
        if (this.presenter != null) {
            this.presenter.setVideoModel(item);
        }
    }

    private void resetPresenters() {
        if (this.fullPresenter != null) {
            this.fullPresenter.onReset();
        }
        if (this.smallPresenter != null) {
            this.smallPresenter.onReset();
        }
    }

    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    private void recordHistoryForState(PlayerState playState) {
        // Ads never enter play history; other items record on end, error, pause, completion, idle
        // and start.
        if (videoItem instanceof AdFeedItem || (videoItem instanceof FeedsVideoItem && ((FeedsVideoItem) videoItem).isAd())) {
            return;
        }
        if (playState == PlayerState.END || playState == PlayerState.ERROR || playState == PlayerState.PAUSED
                || playState == PlayerState.PLAYBACK_COMPLETED || playState == PlayerState.IDLE || playState ==
                PlayerState.STARTED) {
            recordPlayHistory();
            LogUtils2.info(TAG, "record video play history, " + "current State= " + playState +
                    "  " + "mPostion = " + playPosition);
        }
    }

    private void recordPlayHistory() { //记录视频播放历史
        ArticlePageHost articlePageHost = AppComponents.getInstance().getPageHost();
        // With the no-trace preference on, no history entry is added, but the page host's progress
        // for the video is still updated; both calls need a page host.
        if (!BrowserPrefsHolder.getInstance().getBoolean("com.vivo.browser.key_toolbar_notrace", false)) {
            String locationInfo = "";
            if (videoItem instanceof FeedsVideoItem) {
                FeedsVideoItem item = (FeedsVideoItem) videoItem;
                locationInfo = CommentUrlHelper.buildLocationInfo(item.getDocId(),
                        item, item.getSource());
            }
            articlePageHost.addVideoHistory(videoItem, playPosition, videoDuration, locationInfo);
        }

        articlePageHost.updateVideoProgress(videoItem, playPosition, videoDuration);
    }

    private void resumeIfNeeded() {
        // Resumes only for a local fullscreen controller or when onPause marked the video. Network
        // types other than "4g" and "wifi", or having neither data-free nor mobile data, delay the
        // resume by 200 ms through ThreadManager.
        if (presenter instanceof LocalFullScreenController || this.resumeAfterHide) {
            boolean shouldResume = resumeAfterHide;
            autoResume = shouldResume;
            boolean isMobileConnected = NetworkUtils.isMobileConnected(context);
            boolean isDataFree = NetworkUiFactory.getInstance().isDataFree();
            String netType = NetworkUtils.getNetworkTypeName(context);
            LogUtils2.debug(TAG, "resume, mobileType = " + netType + ", isDataFree = " + isDataFree +
                    ", isMobileConnected = " + isMobileConnected);
            // 网络不是4g或wifi时延迟恢复播放
            if (shouldResume && (!(TextUtils.equals(netType, "4g") || TextUtils.equals(netType, "wifi")) || (!isDataFree && !isMobileConnected))) {
                ThreadManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumePlayback();
                    }
                }, 200);
            } else {
                resumePlayback();
            }
        }
        // Cleared in every case so an old pause cannot trigger a later resume.
        resumeAfterHide = false;
    }

    private void savePlayProgress(PlayerState playState) {
        // Ad positions stay in memory and on the item (0 after completion); local videos store
        // nothing; other videos cache only positive positions, and completion caches 0.
        if (videoItem instanceof AdFeedItem) {
            if (playState == PlayerState.PLAYBACK_COMPLETED) {
                adPlayPosition = 0;
            } else {
                adPlayPosition = playPosition;
            }
            videoItem.setDuration(adPlayPosition);
            return;
        } else if (videoItem instanceof LocalVideoModel) {
            return;
        }
        if (playState == PlayerState.END || playState == PlayerState.ERROR || playState == PlayerState.PAUSED
                || playState == PlayerState.IDLE
                || playState == PlayerState.STARTED) {
            if (playPosition > 0) {
                FeedConfigManager.getInstance();
                FeedConfigManager.cacheVideoRecord(videoItem.getVideoId(), playPosition);
                videoItem.setDuration(playPosition);
                LogUtils2.debug(TAG, "record video play position, " + "current State= " + playState + "  " +
                        "mPosition = " + playPosition);
            }
        } else if (playState == PlayerState.PLAYBACK_COMPLETED) {
            playPosition = 0;

            FeedConfigManager.getInstance();
            FeedConfigManager.cacheVideoRecord(videoItem.getVideoId(), 0);
            videoItem.setDuration(playPosition);
            LogUtils2.debug(TAG, "record video play position, " + "current State= " + playState + "  " +
                    "mPosition = 0");
        }
    }

    public static boolean isNewsVideo(VideoData videoData) {
        // Types 4, 2 and 7 count as news video; null never does.
        return videoData != null && (videoData.getVideoType() == 4 || videoData.getVideoType() == 2
                || videoData.getVideoType() == 7);

    }

    public static void showDataFreeToast() {
        NetworkUi networkUi = NetworkUiFactory.getCurrentUi();
        int toastTextRes = networkUi.getToastTextRes();
        // A toast resource of 0 means the current network UI has no toast; otherwise the toast
        // shows at most once, until the NetworkUi's shown mark is cleared.
        if (toastTextRes == 0) {
            return;
        }
        // The Throwable only puts a stack trace in the debug log showing who asked for the toast.
        LogUtils2.debug(TAG, "Show Vcard Toast: " + new Throwable("Toast"));
        if (networkUi.isToastEnabled()) {
            if (!networkUi.isToastShown()) {
                ToastUtil.showShortToast(toastTextRes);
                networkUi.markToastShown();
            }
        }
    }

    public void setAutoResume(boolean auto) {
        this.autoResume = auto;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int what, int bundle) {
        // For info codes 1002 and 3 the first-frame compatibility report is sent once and the
        // first frame is marked; STARTED is raised here when the player was already prepared.
        // Returning false leaves the info for other listeners.
        LogUtils2.debug(TAG, "PlayerOnInfo:" + player.toString() + what + " i1:" + bundle);
        if (what == 1002 || what == 3) {
            if (firstReport && videoItem != null) {
                CompatibilityMonitor.getInstance().reportVideoStatus(videoItem.getVideoType(), 1, -1, System.currentTimeMillis() - playStartTime, null);
                firstReport = false;
            }
            firstFrameShown = true;
            if (isPrepared) {
                onStateChanged(PlayerState.STARTED);
            }

        }
        return false;
    }

    public void preload(VideoNetData vItem) {
        // Opens the URL paused on the preload player so it fills the cache. A URL that parses
        // without a path is skipped; a parse exception is only logged and the URL is still opened.
        if (preloadPlayer == null) {
            return;
        }
        LogUtils2.debug(TAG, "new preload browserPlayer:" + preloadPlayer);
        String playUrl = vItem.getPlayUrl();
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(playUrl);
            if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                return;
            }
        } catch (Exception e) {
            LogUtils2.debug(TAG, "preload video is null");
        }
        PlayerParams pParams = new PlayerParams(playUrl);
        pParams.setCacheMedia(true);
        preloadPlayer.setPlayWhenReady(false);
        preloadPlayer.openPlay(pParams);
        LogUtils2.debug(TAG, "preload startInBackground: playUrl:" + playUrl);
    }

    boolean hasBuffered() {
        // True once anything has been buffered by an available player.
        return isPlayerAvailable() && getPlayer() != null && getPlayer().getBufferedPosition() > 0;
    }

    public void setSeeking(boolean isSeeking) {
        this.isSeeking = isSeeking;
    }

    public void setProgressUpdating(boolean isStartUpdate) {
        // Stops or restarts the polling loop; it does nothing before the first play has created
        // the runnable.
        if (handler == null) {
            return;
        }

        if (progressUpdater == null) {
            return;
        }
        handler.removeCallbacks(progressUpdater);
        if (isStartUpdate) {
            handler.post(progressUpdater);
        }
    }

    public void beginSwitchScreen() {
        if (playerView != null) {
            playerView.beginSwitchScreen();
        }
    }

    public void notifyPlayStateRefresh() {
        // Lets callers trigger the presenter's finished-playback handling without pressing back.
        if (presenter != null && presenter instanceof ExtendedPlaybackListener) {
            ((ExtendedPlaybackListener) presenter).onPlaybackFinished();
        }
    }

    private boolean hasActivePlayer() {
        // True only between initPlayer and the release callback.
        return !released && player != null;
    }

    @Override
    public void onTrackChanged(int index) {
    }

    public boolean isAudioRequested() {
        return audioRequested;
    }

    public void setVideoItem(com.vivo.browser.ui.module.video.model.VideoNetData videoItem) {
        this.videoItem = videoItem;
    }
}
