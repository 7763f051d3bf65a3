/*
 * Adapts a shared UnitedPlayer to this module's player interface, turning its callbacks into the
 * listener types used here and timing startup for reports. Several wrappers may share one
 * SdkAwarePlayer: start() marks this instance as owner, and callbacks and getters check that
 * ownership through isPlayerAlive, so a superseded wrapper stops forwarding events and reads 0 or
 * an empty string. Most add methods only store wrappers that playerListener calls later;
 * addPrepareListener instead installs on the player at once. start() must run before playback
 * events reach this instance, since playerListener is created in getDefaultPlayerInstance, and
 * resume() tears the wrapper down. A static block configures the proxy cache once, when the class
 * loads.
 */
package com.vivo.video.player.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.TextureView;

import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.utils.StorageUtils;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ThreadUtils;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.event.listener.EmptyListener;
import com.vivo.video.player.event.listener.ErrorListener;
import com.vivo.video.player.event.listener.InfoListener;
import com.vivo.video.player.event.listener.ListenerUtils;
import com.vivo.video.player.event.listener.PlayerLifeCycleListener;
import com.vivo.video.player.event.listener.PrepareListener;
import com.vivo.video.player.event.listener.ProgressListener;
import com.vivo.video.player.event.listener.SeekListener;
import com.vivo.video.player.lifecycle.LifecycleTag;
import com.vivo.video.player.preload.CacheControl;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.preload.PreloadedVideos;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.player.view.UnitedPlayerView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.monitor.ReportMonitorVideoBean;
import com.vivo.video.sdk.report.inhouse.single.SinglePlayerFirstRenderBean;
import com.vivo.video.sdk.report.inhouse.single.SinglePlayerRedirectBean;
import com.vivo.video.sdk.report.inhouse.single.SinglePlayerStartBean;
import com.vivo.video.sdk.report.inhouse.single.UgcPlayReportBean;
import com.vivo.video.sdk.report.inhouse.single.UgcReportConstant;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;

import java.io.File;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class SinglePlayerSdk extends BasePlayer implements UgcReportConstant {
    /**
     * Shared player instance. resume() sets it to null, so most methods test it before use.
     */
    protected UnitedPlayer player;
    /**
     * lifeCycleListener, errorListener and the private listener fields below hold wrappers built
     * by the add methods. Each is null until its add method runs, and the internal callbacks
     * null-check all of them except infoListener.
     */
    protected PlayerLifeCycleListener lifeCycleListener;
    protected ErrorListener errorListener;

    private UnitedPlayerView playerView;
    private IPlayerListener playerListener;
    /**
     * bufferingListener carries both buffering percentages and byte-rate values. videoSizeListener
     * receives width and height through its onSeek method.
     */
    private ProgressListener bufferingListener;
    private SeekListener videoSizeListener;
    private InfoListener infoListener;
    private EmptyListener timedTextListener;
    /**
     * Bean last opened by setDataSource. pause() replays it, and resume() uses it to stop caching
     * and preloading.
     */
    private PlayerBean currentBean;
    /**
     * Last value given to setSpeed, which getVolume returns. It starts at 1.
     */
    private float speed = 1f;
    /**
     * Epoch-millisecond timestamps, where zero means not yet recorded. createTime is set in the
     * constructor and startPlayTime on the first setDataSource only. redirectTime is set on proxy
     * event 0 and firstRenderTime on the first info event 1002.
     */
    private long createTime;
    private long startPlayTime;
    private long firstRenderTime;
    private long redirectTime;
    /**
     * Cleared after the first BEGIN_PLAY or STARTED state that has a lifecycle listener, so the
     * first-start callbacks fire once per instance.
     */
    private boolean needNotifyStart = true;
    /**
     * Set by resume() so teardown runs once. While the shared player has no owner, it also makes
     * isPlayerAlive report false.
     */
    private boolean released = false;
    /**
     * optVolume and baseVolume are read from preferences in the constructor. They decide whether
     * setDataSource passes loudness values to the player.
     */
    private boolean optVolume = false;
    private float baseVolume;

    static {
        // Runs once when the class loads, so this cache config applies to all instances. The cache
        // size works out to 2 × 1024³ bytes (2 GiB), the weak-network limit to 1024² bytes (1
        // MiB), and each of the three timeouts to 60000 ms.
        Context context = GlobalContext.getContext();
        File videoCacheDir = StorageUtils.getVideoCacheDir(context);
        VideoCacheConfig config =
                new VideoProxyCacheManager.Build(context)
                        .setCacheRoot(videoCacheDir) // 设置视频缓存路径
                        .setCacheSize(1024L * 1024L * 1024L * 2) // 设置缓存大小
                        .setFlowControl(true) // 设置开启弱网控制
                        .setLimitBufferSize(1024L * 1024L * 1) // 弱网流控大小
                        .setAutoClean(true) // 设置自动清理
                        .setTimeOut(60000, 60000, 60000) // 设置超时时间
                        .buildConfig();
        VideoProxyCacheManager.getInstance().initConfig(config);
        // Turns on the SDK's player reuse setting for the whole process.
        PlaySDKConfig.getInstance().setReusePlayer(true);
    }

    /**
     * Starts a proxy cache download for url ahead of playback. No player instance is touched.
     */
    public static void preloadVideo(String url) {
        Logger.info("SingleRealPlayerSdk", "preloadVideo uri:" + url);
        VideoProxyCacheManager.getInstance().startCacheTask(url);
    }

    /**
     * Only records the player and the volume settings; listeners are not installed until start()
     * calls getDefaultPlayerInstance. baseVolume defaults to -12 when the preference is absent.
     */
    public SinglePlayerSdk(UnitedPlayer player) {
        ThreadUtils.checkThread();
        createTime = System.currentTimeMillis();
        log("player sdk create");
        this.player = player;

        optVolume = PreferenceManager.getInstance().getPreferences().getBoolean("ugc_enable_opt_volume", false);
        baseVolume = PreferenceManager.getInstance().getPreferences().getFloat("ugc_base_volume", -12f);
    }

    /**
     * Ignores the tag.
     */
    @Override
    public void setLifecycleTag(LifecycleTag tag) {
    }

    /**
     * playerView must be non-null, because its getUnitedPlayerView is called unconditionally.
     * Nothing is stored when player is already null.
     */
    @Override
    public void setPlayerView(PlayerView playerView) {
        log("setplayerview");
        if (player == null) {
            return;
        }
        this.playerView = playerView.getUnitedPlayerView();
        if (this.playerView != null) {
            this.playerView.setPlayer(player);
        }
    }

    private void log(String msg) {
        Logger.info("SingleRealPlayerSdk", msg + ":" + this);
    }

    /**
     * Static and shared by every instance, so it runs without any ownership check. Extra codes 407
     * and -1004 report an auth failure to VCardManager2, and every error returns true.
     */
    private static final IMediaPlayer.OnErrorListener sharedErrorListener = (mp, what, extra, errorMsg) -> {
        if (extra == 407 || extra == -1004) {
            VCardManager2.getInstance().onAuthFailed();
        }
        return true;
    };

    /**
     * Re-applies the current VCardManager2 proxy to the shared player.
     */
    @Override
    public void onRelease() {
        if (player != null) {
            player.setProxy(VCardManager2.getInstance().getProxy());
        }
    }

    /**
     * Empty hook called on the PREPARED state, before the lifecycle listener is told.
     */
    protected void createMediaPlayer() {
    }

    /**
     * Opens the bean's URL on the shared player and records the first call's start delay.
     * playerBean must be non-null, because getPlayUrl dereferences it before the later null
     * checks.
     */
    @Override
    public void setDataSource(PlayerBean playerBean) {
        log("startPlay");
        if (player == null) {
            return;
        }
        // Only the first call per instance sets startPlayTime. For example, createTime 1000 and a
        // first call at 1300 report a 300 ms start delay, and later calls report nothing.
        if (startPlayTime == 0) {
            startPlayTime = System.currentTimeMillis();
            long diffTime = startPlayTime - createTime;
            if (playerBean != null) {
                reportStart(playerBean.videoId, diffTime);
            }
            log("singler_player start time:" + diffTime);
        }

        // The URL comes from the per-videoId cache and is then resolved by MediaUtils before the
        // empty check.
        String playUrl = MediaUtils.resolveUri(Uri.parse(getPlayUrl(playerBean)));
        log("startPlay url:" + playUrl);

        // An empty URL reports error 20000 with -1 and returns before anything is opened or
        // preloads are touched.
        if (StringUtils.isEmpty(playUrl)) {
            if (errorListener != null) {
                errorListener.onError(self, "20000", -1);
            }
            return;
        }

        // Consumes any preload of this bean: it is recorded for reporting and dropped from the
        // preload manager before the open.
        PreloadedVideos.reportPlayAfterPreload(playerBean);
        PreloadPlayerManager.getInstance().remove(playerBean);

        PlayerParams params = new PlayerParams(playUrl);
        params.setOpenTrafficStat(true);

        //自动播放开启使用sdk内代理缓存
        if (playerBean.isPreloadable() && playerBean.autoPlay) {
            params.setUseProxyCache(true);
            log("use proxy cache");
        } else {
            log("use origin player");
            params.setCacheMedia(true);
        }

        // Loudness strings are read from albumName (mean) and albumId (max) with the dB suffix
        // removed, so -14.2 dB becomes -14.2f. A string that does not parse throws
        // NumberFormatException out of this method before openPlay.
        if (optVolume) {
            params.setBaseAudioVolume(baseVolume);
            String meanVolume = playerBean.albumName;
            if (!TextUtils.isEmpty(meanVolume)) {
                float mean = Float.parseFloat(meanVolume.replace(" dB", ""));
                params.setMeanAudioVolume(mean);
            }
            String maxVolume = playerBean.albumId;
            if (!TextUtils.isEmpty(maxVolume)) {
                float max = Float.parseFloat(maxVolume.replace(" dB", ""));
                params.setMaxAudioVolume(max);
            }
        }
        // Playback begins as soon as the player is ready, so no separate start call follows
        // openPlay.
        player.setPlayWhenReady(true);
        player.openPlay(params);
        // The extractor source is set off the calling thread. player is read again inside because
        // resume() may null it before the task runs, and any exception is only logged.
        ThreadPools.getThreadPoolExecutor().execute(() -> {
            try {
                if (player == null) {
                    Logger.error("SingleRealPlayerSdk", "setExtractorDataSource error.mPlayerImpl is null ");
                    return;
                }
                if (StringUtils.isEmpty(playUrl)) {
                    Logger.error("SingleRealPlayerSdk", "setExtractorDataSource error.playUrl:" + playUrl);
                    return;
                }
                player.setExtractorDataSource(GlobalContext.getContext(), Uri.parse(playUrl));
            } catch (Exception e) {
                Logger.printException(e);
            }
        });
        // Stored only after an open, so an empty-URL call leaves the previous bean in place.
        currentBean = playerBean;
    }

    /**
     * Resumes playback through player.start(). When another wrapper owns the shared player, this
     * instance first reclaims it with start(), which resets the player and reinstalls listeners,
     * then reopens currentBean. With no currentBean, the player stays reset.
     */
    @Override
    public void pause() {
        log("start");
        if (player == null) {
            return;
        }
        if (!isPlayerAlive()) {
            start();
            if (currentBean != null) {
                setDataSource(currentBean);
            }
            return;
        }
        player.start();
    }

    /**
     * True only when the player exists, this instance owns it, and the player reports that it is
     * playing.
     */
    @Override
    public boolean isPlaying() {
        boolean playerAlive = isPlayerAlive();
        if (!playerAlive) {
            Logger.warn("SingleRealPlayerSdk", "isLooping Failed");
        }

        return player != null && playerAlive && player.isPlaying();
    }

    /**
     * Only pauses the bound view, and only while this instance owns the player. The player itself
     * is not called.
     */
    @Override
    public void stop() {
        log("pause");
        boolean playerAlive = isPlayerAlive();
        if (!playerAlive) {
            Logger.warn("SingleRealPlayerSdk", "pause Failed");
        }

        if (playerView != null && playerAlive) {
            playerView.onPause();
        }
    }

    /**
     * The getters below share one pattern: they log a warning when not the owner, and return 0 or
     * an empty string unless the player exists and this instance owns it.
     */
    @Override
    public int getCurrentPosition() {
        boolean playerAlive = isPlayerAlive();
        if (!playerAlive) {
            Logger.warn("SingleRealPlayerSdk", "getCurrentPosition Failed");
        }

        return player != null && playerAlive ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        boolean playerAlive = isPlayerAlive();
        if (!playerAlive) {
            Logger.warn("SingleRealPlayerSdk", "getDuration Failed");
        }

        return player != null && playerAlive ? player.getDuration() : 0;
    }

    /**
     * Returns the player's buffered position cast to int, not a computed percentage.
     */
    @Override
    public int getBufferedPercent() {
        boolean playerAlive = isPlayerAlive();
        if (!playerAlive) {
            Logger.warn("SingleRealPlayerSdk", "getBufferedPosition Failed");
        }

        return player != null && playerAlive ? (int) player.getBufferedPosition() : 0;
    }

    /**
     * When this instance no longer owns the player, the seek is dropped after the warning.
     */
    @Override
    public void seekTo(int position) {
        log("seekTo");
        boolean playerAlive = isPlayerAlive();
        if (!playerAlive) {
            Logger.warn("SingleRealPlayerSdk", "seekTo Failed");
        }
        if (player != null && playerAlive) {
            player.seekTo(position);
        }
    }

    /**
     * Applies even when another wrapper owns the shared player, because only null is checked.
     */
    @Override
    public void setVolume(float volume) {
        log("setVolume");
        if (player == null) {
            return;
        }
        player.setVolume(volume);
    }

    /**
     * Tears this wrapper down once, guarded by released. The view is unbound before the null
     * check, so this happens even without a player. It then stops the proxy cache task and the
     * preload for currentBean, detaches playerListener and drops the reference; the shared player
     * is not reset here.
     */
    @Override
    public void resume() {
        if (released) {
            return;
        }
        log("release");
        ThreadUtils.checkThread();
        released = true;
        if (playerView != null) {
            playerView.unbindPlayer();
        }
        if (player == null) {
            return;
        }
        if (currentBean != null) {
            // Uses the URL stored by getPlayUrl, the same cache entry setDataSource resolved for
            // playback.
            VideoProxyCacheManager.getInstance().stopCacheTask(getPlayUrl(currentBean));
            CacheControl.getInstance().cancelPreload(currentBean.getUrl());
        }
        player.removePlayListener(playerListener);
        player = null;
    }

    /**
     * Wraps listener so each event reaches it only while this instance owns the player. A later
     * call replaces the wrapper, so only one listener is held.
     */
    @Override
    public void addStateListener(PlayerLifeCycleListener listener) {
        log("setOnLifeCycleListener");
        lifeCycleListener = new PlayerLifeCycleListener() {
            @Override
            public void onIdle() {
                log("onIdle");
                if (!isPlayerAlive()) {
                    return;
                }
                listener.onIdle();
            }

            @Override
            public void onPreparing() {
                log("onPreparing");
                if (!isPlayerAlive()) {
                    return;
                }
                listener.onPreparing();
            }

            @Override
            public void onPrepared() {
                log("onPrepared");
                if (!isPlayerAlive()) {
                    return;
                }
                listener.onPrepared();
            }

            @Override
            public void onStarted() {
                log("onStarted");
                if (!isPlayerAlive()) {
                    return;
                }
                listener.onStarted();
            }

            @Override
            public void onPaused() {
                log("onPaused");
                if (!isPlayerAlive()) {
                    return;
                }
                listener.onPaused();
            }

            @Override
            public void onStopped() {
                log("onStopped");
                if (!isPlayerAlive()) {
                    return;
                }
                listener.onStopped();
            }

            @Override
            public void onCompleted() {
                log("onCompleted");
                if (!isPlayerAlive()) {
                    return;
                }
                listener.onCompleted();
            }

            @Override
            public void onReleased() {
                log("onReleased");
                if (!isPlayerAlive()) {
                    return;
                }
                listener.onReleased();
            }

            // Not forwarded: it sets the wrapper's own enabled flag through ListenerUtils with the
            // value received.
            @Override
            public void onFirstStarted(boolean first) {
                ListenerUtils.setListenerEnabled(this, first);
            }
        };
    }

    /**
     * The stored wrapper gets buffering percentages from onBufferingUpdate and byte values from
     * state changes and speed updates, all through onProgress.
     */
    @Override
    public void addProgressListener(ProgressListener listener) {
        log("setOnBufferingUpdateListener");
        bufferingListener = (mp, percent) -> {
            if (!isPlayerAlive()) {
                return;
            }
            listener.onProgress(mp, percent);
        };
    }

    /**
     * Unlike the other add methods, this one installs on the player at once, so player must exist
     * when it is called. A seek completion is reported as onPrepare(self).
     */
    @Override
    public void addPrepareListener(PrepareListener listener) {
        log("setOnSeekCompleteListener");
        if (player == null) {
            return;
        }
        player.setOnSeekCompleteListener(mp -> {
            Logger.info("SingleRealPlayerSdk", "onSeekComplete");
            if (!isPlayerAlive()) {
                return;
            }
            listener.onPrepare(self);
        });
    }

    /**
     * The SeekListener is fed width and height from onVideoSizeChanged through its onSeek method.
     */
    @Override
    public void addVideoSizeListener(SeekListener listener) {
        log("setOnVideoSizeChangedListener");
        videoSizeListener = (mp, width, height) -> {
            if (!isPlayerAlive()) {
                return;
            }
            listener.onSeek(mp, width, height);
        };
    }

    /**
     * Returns the player's video format, or an empty string when the player is missing or unowned,
     * or a call throws.
     */
    @Override
    public String getKernelName() {
        try {
            boolean playerAlive = isPlayerAlive();
            if (!playerAlive) {
                Logger.warn("SingleRealPlayerSdk", "getVideoFormat Failed");
            }
            return player != null && playerAlive ? player.getVideoFormat() : "";
        } catch (Exception e) {
            Logger.printException(e);
        }
        return "";
    }

    /**
     * Returns the player's audio format, with the same empty-string fallbacks.
     */
    @Override
    public String getPlayerInfo() {
        try {
            boolean playerAlive = isPlayerAlive();
            if (!playerAlive) {
                Logger.warn("SingleRealPlayerSdk", "getAudioFormat Failed");
            }
            return player != null && playerAlive ? player.getAudioFormat() : "";
        } catch (Exception e) {
            Logger.printException(e);
        }
        return "";
    }

    /**
     * Returns the player's container format, with the same empty-string fallbacks.
     */
    @Override
    public String getDebugInfo() {
        try {
            boolean playerAlive = isPlayerAlive();
            if (!playerAlive) {
                Logger.warn("SingleRealPlayerSdk", "getContainerFormat Failed");
            }

            return player != null && playerAlive ? player.getContainerFormat() : "";
        } catch (Exception e) {
            Logger.printException(e);
        }
        return "";
    }

    /**
     * Passes the arguments to selectMediaTrack in the same height, width order. Exceptions are
     * logged and swallowed.
     */
    @Override
    public void notifyVideoSize(int height, int width) {
        try {
            if (player != null) {
                player.selectMediaTrack(height, width);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    /**
     * The wrapped listener is also called by setDataSource on an empty URL and by
     * playerListener.onError, both with a string code and -1.
     */
    @Override
    public void addErrorListener(ErrorListener listener) {
        log("setOnErrorListener");
        errorListener = (mp, what, extra) -> {
            if (!isPlayerAlive()) {
                return;
            }
            listener.onError(mp, what, extra);
        };
    }

    /**
     * The info callback installed in getDefaultPlayerInstance calls infoListener without a null
     * check, so it should be set before info events arrive.
     */
    @Override
    public void addInfoListener(InfoListener listener) {
        log("setOnInfoListener");
        infoListener = (mp, what, extra) -> {
            if (!isPlayerAlive()) {
                return;
            }
            listener.onInfo(mp, what, extra);
        };
    }

    /**
     * Wraps listener in a TimedTextProxy bound to this instance.
     */
    @Override
    public void addTrackListener(EmptyListener listener) {
        log("setOnTimedTextListener");
        timedTextListener = new TimedTextProxy(this, listener);
    }

    /**
     * Ignores its argument and detaches any texture view from the player by passing null.
     */
    @Override
    public void setTextureView(TextureView textureView) {
        log("setVideoTextureView null");
        if (player != null) {
            player.setVideoTextureView(null);
        }
    }

    /**
     * Claims the shared player before installing listeners. The ownership checks in those
     * listeners then pass for this instance and fail for the previous owner.
     */
    @Override
    public void start() {
        log("init");

        if (player instanceof SdkAwarePlayer) {
            ((SdkAwarePlayer) player).setSdk(this);
        }

        getDefaultPlayerInstance();
    }

    /**
     * Maps videoId to the first play URL seen. ConcurrentHashMap rejects null keys, so every bean
     * needs a videoId.
     */
    public static final Map<String, String> playUrlCache = new ConcurrentHashMap<String, String>();

    /**
     * Returns the URL cached for bean.videoId, storing bean.videoUri the first time that id is
     * seen. A later bean with the same videoId gets the first URL even if its videoUri differs.
     * For example, a second bean for id A with a new address still plays the old one. bean and its
     * videoUri must be non-null.
     */
    public synchronized static String getPlayUrl(PlayerBean bean) {
        if (!playUrlCache.containsKey(bean.videoId)) {
            playUrlCache.put(bean.videoId, bean.videoUri.toString());
        }
        return playUrlCache.get(bean.videoId);
    }

    /**
     * Ownership test used by every callback. A plain or null player always counts as alive. An
     * SdkAwarePlayer counts when its owner is this instance, or when it has no owner and this
     * wrapper is not released.
     */
    private boolean isPlayerAlive() {
        if (!(player instanceof SdkAwarePlayer)) {
            return true;
        }
        VideoPlayer sdk = ((SdkAwarePlayer) player).getSdk();
        return (sdk == null && !released) || sdk == this;
    }

    /**
     * Resets the shared player and installs this instance's callbacks. The old playerListener is
     * removed first, so repeated start() calls do not stack listeners.
     */
    protected void getDefaultPlayerInstance() {
        if (player == null) {
            return;
        }
        Logger.info("SingleRealPlayerSdk", "reset when init");
        player.reset();
        player.setPlayWhenReady(true);
        if (playerListener != null) {
            player.removePlayListener(playerListener);
        }
        player.setScreenOnWhilePlaying(true);
        // 10 = SCREEN_BRIGHT_WAKE_LOCK
        player.setWakeMode(GlobalContext.getContext(), 10);
        // Error events go to the static shared listener; this instance's errorListener is reached
        // only through playerListener.onError.
        player.setOnErrorListener(sharedErrorListener);
        player.setOnInfoListener((mp, what, extra) -> {
            if (!isPlayerAlive()) {
                return false;
            }
            // First-render timing runs once per instance, and a redirect moves the stage base to
            // redirectTime. With create 1000, start 1300, redirect 1500 and render 2100, the
            // redirect report is 500/200 and the first-render report 1100/600. Without a redirect,
            // the render stage is 2100-1300 = 800.
            if (what == 1002) {
                if (firstRenderTime == 0) {
                    long baseTime = startPlayTime;
                    if (redirectTime != 0) {
                        baseTime = redirectTime;
                        long diffCreateTime = redirectTime - createTime;
                        long diffStageTime = redirectTime - startPlayTime;

                        if (currentBean != null) {
                            reportRedirect(currentBean.videoId, diffCreateTime, diffStageTime);
                        }
                        log("singler_player redirect diffCreateTime: " + diffCreateTime + ",diffStageTime" + diffStageTime);
                    }
                    firstRenderTime = System.currentTimeMillis();
                    long diffCreateTime = firstRenderTime - createTime;
                    long diffStageTime = firstRenderTime - baseTime;
                    if (currentBean != null) {
                        reportFirstRender(currentBean.videoId, diffCreateTime, diffStageTime);
                    }
                    log("singler_player first render diffCreateTime: " + diffCreateTime + ",diffStageTime:" + diffStageTime);
                }
                Logger.info("SingleRealPlayerSdk", "first render");
            }
            // Every info event, not just 1002, is forwarded as self, and false is returned in all
            // cases.
            infoListener.onInfo(self, what, extra);
            return false;
        });
        // The preload triggers for events 8, 3 and 7 run whether or not this instance owns the
        // player. Only recording redirectTime for event 0 requires ownership.
        player.setOnProxyCacheListener((source, what, extraInfo) -> {
            if (what == 8) {
                String url = (String) extraInfo.get("url"); // 视频地址
                CacheControl.getInstance().preloadNext(url, true);
            } else if (what == 3) { // 如果已经缓存了512KB则进行预加载
                String url = (String) extraInfo.get("url");
                Object obj = extraInfo.get("cache_size");
                // A missing cache_size counts as 0 and never reaches the 524288-byte threshold.
                long cacheSize = obj == null ? 0 : (long) obj;
                if (cacheSize >= 1024 * 512) {
                    CacheControl.getInstance().preloadNext(url, false);
                }
            } else if (what == 7) {
                String url = (String) extraInfo.get("url");
                CacheControl.getInstance().preloadNext(url, true);
            }
            if (!isPlayerAlive()) {
                return;
            }
            if (what == 0) {
                redirectTime = System.currentTimeMillis();
            }
        });
        // Main bridge from player events to the stored wrappers. Each callback returns early when
        // this instance no longer owns the player.
        playerListener = new IPlayerListener() {
            // Time of the last IDLE state in ms, which PREPARED measures from. STARTED, ERROR and
            // a finished measurement reset it to 0.
            private long stateTime = 0;

            @Override
            public void onCmd(Constants.PlayCMD cmd) {
            }

            // The code is passed as a string with -1; message and extra are not forwarded.
            @Override
            public void onError(int code, String message, Map<String, Object> extra) {
                if (!isPlayerAlive()) {
                    return;
                }
                if (errorListener != null) {
                    errorListener.onError(self, String.valueOf(code), -1);
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                Logger.verbose("SingleRealPlayerSdk", "onBufferingUpdate: percent: "
                        + percent + ", buffer position:" + getBufferedPercent());
                if (!isPlayerAlive()) {
                    return;
                }
                if (bufferingListener != null) {
                    bufferingListener.onProgress(self, percent);
                }
                // The subclass hook gets the value from getBufferedPercent, not the percent
                // argument.
                onPlayProgress(getBufferedPercent());
            }

            @Override
            public void onStateChanged(Constants.PlayerState state) {
                log("onStateChanged: " + state.name());
                if (!isPlayerAlive()) {
                    return;
                }
                Logger.info("SingleRealPlayerSdk", "onStateChangedReceive: " + state.name());
                switch (state) {
                    // IDLE starts the timer that recordStartPlayTime reads.
                    case IDLE:
                        if (lifeCycleListener != null) {
                            lifeCycleListener.onIdle();
                        }
                        stateTime = System.currentTimeMillis();

                        break;
                    // INITIALIZED and PREPARING both map to onPreparing, and a byte value from
                    // createIjkPlayer is sent as progress.
                    case INITIALIZED:
                    case PREPARING:
                        if (lifeCycleListener != null) {
                            lifeCycleListener.onPreparing();
                        }
                        if (bufferingListener != null) {
                            bufferingListener.onProgress(self, createIjkPlayer());
                        }
                        break;
                    // createMediaPlayer runs before onPrepared, then the time from IDLE to
                    // PREPARED is reported.
                    case PREPARED:
                        createMediaPlayer();
                        if (lifeCycleListener != null) {
                            lifeCycleListener.onPrepared();
                        }
                        recordStartPlayTime();
                        break;
                    // The first start is announced only if a lifecycle listener exists. Without
                    // one, needNotifyStart stays true and the first-start callbacks wait for a
                    // later start.
                    case BEGIN_PLAY:
                    case STARTED:
                        if (lifeCycleListener != null) {
                            if (needNotifyStart) {
                                lifeCycleListener.onFirstStarted(needNotifyStart);
                                onFirstStart(needNotifyStart);
                                needNotifyStart = false;
                            }
                            lifeCycleListener.onStarted();
                        }

                        stateTime = 0;

                        break;
                    case PAUSED:
                        if (lifeCycleListener != null) {
                            lifeCycleListener.onPaused();
                        }
                        break;
                    case END:
                    case STOPPED:
                        if (lifeCycleListener != null) {
                            lifeCycleListener.onStopped();
                        }
                        break;
                    case PLAYBACK_COMPLETED:
                        if (lifeCycleListener != null) {
                            lifeCycleListener.onCompleted();
                        }
                        break;
                    // Clearing the timer means a later PREPARED with no new IDLE reports nothing.
                    case ERROR:

                        stateTime = 0;

                        break;
                    // Both buffering edges report onPreparing, so listeners see a return to
                    // preparing while the player buffers.
                    case BUFFERING_START:
                    case BUFFERING_END:
                        if (lifeCycleListener != null) {
                            lifeCycleListener.onPreparing();
                        }
                        Logger.verbose("SingleRealPlayerSdk", "onBufferingUpdate: speed byte: " + createIjkPlayer());
                        if (bufferingListener != null) {
                            bufferingListener.onProgress(self, createIjkPlayer());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTrackChanged(int index) {
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (!isPlayerAlive()) {
                    return;
                }
                if (videoSizeListener != null) {
                    videoSizeListener.onSeek(self, width, height);
                }
            }

            @Override
            public void onReleased() {
                if (!isPlayerAlive()) {
                    return;
                }
                if (lifeCycleListener != null) {
                    lifeCycleListener.onReleased();
                }
            }

            // Byte-rate updates share bufferingListener with the buffering percentages.
            @Override
            public void onBufferingSpeedUpdate(long speedByte) {
                if (!isPlayerAlive()) {
                    return;
                }
                if (bufferingListener != null) {
                    bufferingListener.onProgress(self, speedByte);
                }
            }

            // Reports the time since IDLE: IDLE at 5000 and PREPARED at 5800 gives 800. Nothing is
            // reported when no IDLE was seen since the last reset. The position and positive-time
            // test gate only the log line, not the report.
            private void recordStartPlayTime() {
                if (player == null) {
                    return;
                }
                if (stateTime == 0) {
                    return;
                }
                long time = System.currentTimeMillis() - stateTime;
                if (time > 0 && player.getCurrentPosition() < 100) {
                    Logger.verbose("SingleRealPlayerSdk", "recordStartPlayTime: " + time);
                }
                reportStartPlayTime(time);
                stateTime = 0;
            }
        };
        player.addPlayListener(playerListener);
        if (playerView != null) {
            playerView.setPlayer(player);
        }
    }

    /**
     * Empty hook run with true on the first start that has a lifecycle listener.
     */
    protected void onFirstStart(boolean firstStart) {

    }

    /**
     * Returns (100 + a random 0..99) × 1024, a value from 102400 to 203776, which is used as the
     * byte value in progress callbacks.
     */
    private long createIjkPlayer() {
        Random random = new Random();
        int nextInt = random.nextInt(100) + 100;
        return nextInt * 1024;
    }

    /**
     * Empty hook fed from onBufferingUpdate.
     */
    protected void onPlayProgress(int playProgress) {

    }


    /**
     * Sends only for beans with a videoId and an http URI. Network type is 1 on Wi-Fi, 2 when
     * VCardUtils reports all-free, and 3 otherwise. The same time also goes to reportBuffTime.
     */
    private void reportStartPlayTime(long time) {
        if (currentBean == null || TextUtils.isEmpty(currentBean.videoId)) {
            return;
        }
        if (currentBean.videoUri == null || !MediaUtils.isHttpUri(currentBean.videoUri)) {
            return;
        }
        String contentId = currentBean.videoId;
        String netWorkType;
        if (NetworkUtils.isWifiConnected()) {
            netWorkType = "1";
        } else if (VCardUtils.isCurrentAllFree()) {
            netWorkType = "2";
        } else {
            netWorkType = "3";
        }

        ReportMonitorVideoBean monitorVideoBean = new ReportMonitorVideoBean(String.valueOf(time), contentId, netWorkType);
        ReportFacade.onSingleImmediateEvent("00013|051", monitorVideoBean);
        reportBuffTime(contentId, time);
    }

    /**
     * Ignores the bean; the bean used for playback is set in setDataSource.
     */
    @Override
    public void bindBean(PlayerBean playerBean) {
    }

    /**
     * Only sent when HostApp.isUgcApp() is true.
     */
    private void reportBuffTime(String contentId, long time) {
        if (!HostApp.isUgcApp()) {
            return;
        }
        UgcPlayReportBean playReportBean = new UgcPlayReportBean();
        playReportBean.contentId = contentId;
        playReportBean.buffTime = String.valueOf(time);
        ReportFacade.onSingleImmediateEvent("00006|156", playReportBean);
    }

    /**
     * Stored before the player check, so getVolume returns it even when no player is attached.
     */
    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    /**
     * Returns the stored speed, not a volume; the player is not queried.
     */
    @Override
    public float getVolume() {
        return speed;
    }

    /**
     * Skipped when contentId is empty or the delay is exactly 0 ms.
     */
    private void reportStart(String contentId, long diffTime) {
        if (TextUtils.isEmpty(contentId) || diffTime == 0) {
            return;
        }

        SinglePlayerStartBean startBean = new SinglePlayerStartBean();
        startBean.contentId = contentId;
        startBean.startTime = String.valueOf(diffTime);

        ReportFacade.onSingleImmediateEvent("00013|156", startBean);
    }

    /**
     * Skipped when contentId is empty or either difference is exactly 0. Unlike the start and
     * first-render reports, this one is sent as a delayed event.
     */
    private void reportRedirect(String contentId, long diffCreateTime, long diffStageTime) {
        if (TextUtils.isEmpty(contentId) || diffCreateTime == 0 || diffStageTime == 0) {
            return;
        }

        SinglePlayerRedirectBean startBean = new SinglePlayerRedirectBean();
        startBean.contentId = contentId;
        startBean.redirectTime = String.valueOf(diffCreateTime);
        startBean.stageTime = String.valueOf(diffStageTime);
        ReportFacade.onSingleDelayEvent("00014|156", startBean);
    }

    /**
     * Uses the same empty and zero checks as reportRedirect, but is sent immediately.
     */
    private void reportFirstRender(String contentId, long diffCreateTime, long diffStageTime) {
        if (TextUtils.isEmpty(contentId) || diffCreateTime == 0 || diffStageTime == 0) {
            return;
        }

        SinglePlayerFirstRenderBean startBean = new SinglePlayerFirstRenderBean();
        startBean.contentId = contentId;
        startBean.firstRenderTime = String.valueOf(diffCreateTime);
        startBean.stageTime = String.valueOf(diffStageTime);
        ReportFacade.onSingleImmediateEvent("00015|156", startBean);
    }
}
