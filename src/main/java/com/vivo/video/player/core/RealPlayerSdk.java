/*
 * Wraps a UnitedPlayer engine behind the BasePlayer interface and forwards its callbacks to the
 * app's player listeners. The constructor counts each live instance in a static counter and
 * records the engine in a static, size-limited list of weak references shared by every instance.
 * init registers one engine listener that maps engine states onto the single stored
 * PlayerLifeCycleListener, ProgressListener, SeekListener and ErrorListener, which are read at
 * callback time, so they can be set before or after init. setDataSource opens a URL for immediate
 * playback, bindBean opens one without auto-play for preloading, and release detaches everything
 * and decrements the counter.
 */
package com.vivo.video.player.core;

import android.net.Uri;
import android.text.TextUtils;
import android.view.TextureView;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.monitor.MonitorCode;
import com.vivo.video.baselibrary.monitor.MonitorManager;
import com.vivo.video.baselibrary.monitor.MonitorUtils;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.PlayerView;
import com.vivo.video.player.event.listener.EmptyListener;
import com.vivo.video.player.event.listener.ErrorListener;
import com.vivo.video.player.event.listener.InfoListener;
import com.vivo.video.player.event.listener.PlayerLifeCycleListener;
import com.vivo.video.player.event.listener.PrepareListener;
import com.vivo.video.player.event.listener.ProgressListener;
import com.vivo.video.player.event.listener.SeekListener;
import com.vivo.video.player.lifecycle.LifecycleTag;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.preload.PreloadedVideos;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.player.view.UnitedPlayerView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.monitor.ReportMonitorVideoBean;
import com.vivo.video.sdk.report.inhouse.single.UgcPlayReportBean;
import com.vivo.video.sdk.report.monitor.MonitorPlayerReportBean;
import com.vivo.video.sdk.vcard.VCardManager2;
import com.vivo.video.sdk.vcard.VCardUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class RealPlayerSdk extends BasePlayer {
    /**
     * Shared by all instances and bounded by MonitorUtils.getPlayMaxCount() in addPlayer; weak
     * references let a dropped engine be collected even while its entry remains.
     */
    private static List<WeakReference<UnitedPlayer>> playerRefs = Collections.synchronizedList(new LinkedList<WeakReference<UnitedPlayer>>());
    private static Map<Integer, String> formatNames = new LinkedHashMap<>();
    /**
     * Counts live instances in the process: incremented by each constructor and decremented only
     * when release finds a non-null player, so three constructions and one release leave 2.
     */
    public static AtomicInteger playCount = new AtomicInteger(0);

    /**
     * 底层放回的player
     */
    protected UnitedPlayer player;
    /**
     * Only set by setPlayerView when an engine exists; pause goes through this view, so pause is a
     * no-op until a view is attached.
     */
    private UnitedPlayerView playerView;
    /**
     * Each listener field holds a single listener: a later add call replaces the earlier one
     * rather than adding a second.
     */
    private ProgressListener bufferListener;
    private SeekListener videoSizeListener;
    private InfoListener infoListener;
    private EmptyListener trackListener;
    protected ErrorListener errorListener;
    protected PlayerLifeCycleListener stateListener;
    private float speed = 1;
    /**
     * Set by setDataSource and read by reportStartTime when the start latency is reported.
     */
    private PlayerBean playerBean;
    /**
     * Kept so the same instance can be removed before re-registration in getDefaultPlayerInstance
     * and in release.
     */
    private IPlayerListener playerListener;

    /**
     * 是否第一次播放
     */
    private boolean firstPlay = true;

    /**
     * Counts and tracks the engine before reporting, so both reports already include this instance
     * in the count and list size.
     */
    public RealPlayerSdk(UnitedPlayer player) {
        DebugLog.reset();
        this.player = player;
        playCount.incrementAndGet();
        addPlayer(player);
        Logger.info("RealPlayerSdk", "RealPlayerSdk: add. Total play count =" + playCount);
        reportPlayCount(player, true);

        ReportFacade.onSingleDelayEvent(
                "00055|051",
                new MonitorPlayerReportBean(playCount.get(), playerRefs.size()));
        MonitorManager.getInstance().report("2IAPjmC8", new MonitorCode(playCount.get()));
        // Only logs once more than 10 instances are alive, for example on the eleventh; nothing
        // here refuses or releases a player.
        if (playCount.get() > 10) {
            MonitorUtils.printMessage(
                    "[ERROR]RealPlayerSdk: the count of player can't > 10. sPlayCount :"
                            + playCount);
        }
    }

    /**
     * Sends the caller's stack trace with the counts when debug logging is on, or when more than
     * 10 instances are alive and warn logging is on.
     */
    private void reportPlayCount(IMediaPlayer player, boolean isAdd) {
        boolean isNeedReport = DebugLog.isDebugEnabled() ||
                (playCount.get() > 10 && DebugLog.isWarnEnabled());
        if (isNeedReport) {
            ReportFacade.onSingleDelayEvent(
                    "00056|051",
                    new MonitorPlayerReportBean(DebugLog.getStackTraceString(), playCount.get(), playerRefs.size()));
        }
    }

    /**
     * 初始化播放器
     */
    @Override
    public void init() {
        getDefaultPlayerInstance();
    }

    /**
     * Requires a non-null PlayerView whenever an engine exists; if the engine is already released,
     * the view is neither stored nor bound.
     */
    @Override public void setPlayerView(PlayerView playerView) {
        if (player == null) {
            return;
        }
        this.playerView = playerView.getUnitedPlayerView();
        if (this.playerView != null) {
            this.playerView.setPlayer(player);
        }
    }

    @Override public void setTextureView(TextureView textureView) {
        if (player != null) {
            player.setVideoTextureView(null);
        }
    }

    /**
     * 设置播放地址
     */
    @Override
    public void setDataSource(PlayerBean playBean) {
        // After release the method returns without reporting an error or touching playerBean.
        if (player == null) {
            return;
        }
        final String playUrl = MediaUtils.resolveUri(playBean.videoUri);
        // An unresolved or empty URL reports code "20000" with extra -1 and leaves the engine and
        // playerBean unchanged.
        if (StringUtils.isEmpty(playUrl)) {
            if (errorListener != null) {
                errorListener.onError(self, "20000", -1);
            }
            return;
        }

        // The bean is reported and removed from the preload manager before the engine opens the
        // URL.
        PreloadedVideos.reportPlayAfterPreload(playBean);
        PreloadPlayerManager.getInstance().remove(playBean);

        final PlayerParams customParams = new PlayerParams(playUrl);
        customParams.setOpenTrafficStat(true);
        customParams.setCacheMedia(true);
        // Auto-play is on here, unlike bindBean, so playback begins as soon as the engine is
        // prepared without a separate start call.
        player.setPlayWhenReady(true);
        player.openPlay(customParams);

        // The extractor source is set on a background thread; the lambda re-checks player because
        // release may null the field before it runs.
        ThreadPools.getBackgroundExecutor().execute(() -> {
            try {
                if (player == null) {
                    Logger.error("RealPlayerSdk", "setExtractorDataSource error.mPlayerImpl is null ");
                    return;
                }
                if (StringUtils.isEmpty(playUrl)) {
                    Logger.error("RealPlayerSdk", "setExtractorDataSource error.playUrl:" + playUrl);
                    return;
                }
                player.setExtractorDataSource(GlobalContext.getContext(), Uri.parse(playUrl));
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        });
        playerBean = playBean;
    }

    /**
     * Prepares a URL without auto-playing, and only on Wi-Fi or a VCard free network; otherwise it
     * returns without opening anything.
     */
    @Override public void bindBean(PlayerBean bean) {
        if (player == null) {
            return;
        }

        final String playUrl = MediaUtils.resolveUri(bean.videoUri);
        if (StringUtils.isEmpty(playUrl)) {
            return;
        }

        if (!NetworkUtils.isWifiConnected() && !VCardUtils.isCurrentFreeNetwork()) {
            Logger.info("RealPlayerSdk", "not preload");
            return;
        }
            try {
                Uri downloadUri = Uri.parse(playUrl);
                if (downloadUri != null && !TextUtils.isEmpty(downloadUri.getPath())) {
                } else {
                    return;
                }
            } catch (Exception e) {
            }

        PlayerParams customParams = new PlayerParams(playUrl);
        customParams.setCacheMedia(true);
        if (!NetworkUtils.isWifiConnected()
                && !VCardUtils.isCurrentFreeNetwork()) {
            customParams.setUseCustomLoadControl(true);
            customParams.setPreloadMode(0);
        }
        // Auto-play off keeps the opened stream paused until start is called.
        player.setPlayWhenReady(false);
        player.openPlay(customParams);
        Logger.debug("RealPlayerSdk", "startInBackground: playUrl:" + playUrl);
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        if (player == null) {
            return;
        }
        player.start();
    }

    /**
     * 是否播放中
     */
    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    @Override
    public void pause() {
        // Pausing is delegated to the attached view instead of calling the engine directly.
        if (playerView == null) {
            return;
        }
        playerView.onPause();
    }

    @Override
    public void stop() {
        if (player == null) {
            return;
        }
        player.stop();
    }

    @Override
    public void resume() {
        // Resuming is the same call as start, so it also does nothing after release.
        start();
    }

    /**
     * seek
     */
    @Override
    public void seekTo(int msec) {
        if (player == null) {
            return;
        }
        player.seekTo(msec);
    }

    /**
     * Order matters: the view unbinds first, the engine leaves the shared list and loses its
     * listener before it is released, and only then is the field nulled.
     */
    @Override
    public void release() {
        DebugLog.reset();
        if (playerView != null) {
            playerView.unbindPlayer();
        }
        // The null check makes a second release harmless: the counter is decremented at most once
        // per instance.
        if (player != null) {
            removePlayer(player);
            player.removePlayListener(playerListener);
            player.release();
            player = null;
            playCount.decrementAndGet();
            reportPlayCount(player, false);
            Logger.info("RealPlayerSdk", "RealPlayerSdk: release. Total play count =" + playCount);
        }
    }

    /**
     * The engine's long position is truncated to int; values beyond Integer.MAX_VALUE milliseconds
     * (about 24.8 days) would wrap.
     */
    @Override public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return (int)player.getCurrentPosition();
    }

    @Override public int getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    /**
     * Returns the engine's buffered position truncated to int, or 0 after release.
     */
    @Override public int getBufferedPercent() {
        if (player == null) {
            return 0;
        }
        return (int)player.getBufferedPosition();
    }

    @Override public void setVolume(float vol) {
        if (player == null) {
            return;
        }
        player.setVolume(vol);
    }

    @Override public void addStateListener(PlayerLifeCycleListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override public void addProgressListener(ProgressListener bufferingListener) {
        this.bufferListener = bufferingListener;
    }

    /**
     * The prepare callback is driven by the engine's seek-complete event, so it fires after each
     * finished seek; it is not attached if no engine exists.
     */
    @Override public void addPrepareListener(final PrepareListener prepareListener) {
        if (player == null) {
            return;
        }
        player.setOnSeekCompleteListener(player -> {
            Logger.debug("RealPlayerSdk", "onSeekComplete");
            prepareListener.onPrepare(self);
        });

    }

    @Override public void addVideoSizeListener(SeekListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    @Override public void addErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override public void addInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override public void addTrackListener(EmptyListener trackListener) {
        this.trackListener = trackListener;
    }

    /**
     * When extra is 407 or -1004, a VCard authentication failure is signalled. Returning true marks
     * every error as handled.
     */
    private IMediaPlayer.OnErrorListener playerErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override public boolean onError(IMediaPlayer mp, int what, int extra, Map<String, Object> info) {
            if (extra == 407 || extra == -1004) {
                VCardManager2.getInstance().onAuthFailed();
            }
            return true;
        }
    };

    // Default player
    protected void getDefaultPlayerInstance() {
        if (player == null) {
            return;
        }
        // 释放老的listener
        if (playerListener != null) {
            player.removePlayListener(playerListener);
        }
        // 设置新的listener
        player.setScreenOnWhilePlaying(true);
        player.setWakeMode(GlobalContext.getContext(), 10);
        player.setOnErrorListener(playerErrorListener);
        // Returning false from the info callback after forwarding it.
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override public boolean onInfo(final IMediaPlayer mp, final int what, final int extra) {
                // Info events that arrive before an info listener is set are dropped.
                if (infoListener != null) {
                    infoListener.onInfo(self, what, extra);
                }
                return false;
            }
        });
        playerListener = new IPlayerListener() {
            @Override public void onStateChanged(Constants.PlayerState state) {
                Logger.info("RealPlayerSdk", "onStateChanged: " + state.name());
                switch (state) {
                    // The idle time stamp is the start point for the start-latency measurement
                    // taken at PREPARED.
                    case IDLE:
                        if (stateListener != null) {
                            stateListener.onIdle();
                        }
                        stateStartTime = System.currentTimeMillis();
                        break;
                    // Both early states are reported to the app as preparing.
                    case INITIALIZED:
                    case PREPARING:
                        if (stateListener != null) {
                            stateListener.onPreparing();
                        }
                        if (bufferListener != null) {
                            bufferListener.onProgress(self, createIjkPlayer());
                        }
                        break;
                    // The subclass hook runs before onPrepared, then the latency since IDLE is
                    // recorded.
                    case PREPARED:
                        createMediaPlayer();
                        if (stateListener != null) {
                            stateListener.onPrepared();
                        }
                        recordStartPlayTime();
                        break;
                    case BEGIN_PLAY:
                    case STARTED:
                        if (stateListener != null) {
                            // First-start callbacks fire once per instance, and only while a state
                            // listener is set; without one firstPlay stays true until a later
                            // STARTED with a listener.
                            if (firstPlay) {
                                stateListener.onFirstStarted(firstPlay);
                                onPlayStarted(firstPlay);
                                firstPlay = false;
                            }
                            stateListener.onStarted();
                        }
                        // Clearing the time stamp stops a later PREPARED without a fresh IDLE from
                        // reporting a stale latency.
                        stateStartTime = 0;
                        break;
                    case PAUSED:
                        if (stateListener != null) {
                            stateListener.onPaused();
                        }
                        break;
                    // Buffering start and end are both reported to the app as preparing.
                    case BUFFERING_START:
                    case BUFFERING_END:
                        if (stateListener != null) {
                            stateListener.onPreparing();
                        }
                        Logger.info("RealPlayerSdk", "onBufferingUpdate: speed byte: " + createIjkPlayer());
                        if (bufferListener != null) {
                            bufferListener.onProgress(self, createIjkPlayer());
                        }
                        break;
                    case PLAYBACK_COMPLETED:
                        if (stateListener != null) {
                            stateListener.onCompleted();
                        }
                        break;
                    case ERROR:
                        // Errors clear the latency timer; the error itself reaches the app through
                        // onError below.
                        stateStartTime = 0;
                        break;
                    case END:
                    case STOPPED:
                        if (stateListener != null) {
                            stateListener.onStopped();
                        }
                        break;
                    default:
                        break;
                }
            }

            // The engine's error code becomes the string code, with extra always -1 and the
            // message and pipeline map dropped.
            @Override public void onError(int what, String msg, Map<String, Object> pipeline) {
                if (errorListener != null) {
                    errorListener.onError(self, String.valueOf(what), -1);
                }
            }

            @Override public void onTrackChanged(int index) {
            }

            // Forwards the engine's percent to the progress listener and passes the buffered
            // position to the onProgress hook.
            @Override public void onBufferingUpdate(int percent) {
                Logger.info("RealPlayerSdk", "onBufferingUpdate: percent: "+ percent + ", buffer position:" + getBufferedPercent());
                if (bufferListener != null) {
                    bufferListener.onProgress(self, percent);
                }
                onProgress(getBufferedPercent());
            }

            @Override public void onCmd(Constants.PlayCMD cmd) {

            }

            @Override public void onReleased() {
                if (stateListener != null) {
                    stateListener.onReleased();
                }
            }

            @Override public void onVideoSizeChanged(int width, int height) {
                if (videoSizeListener != null) {
                    videoSizeListener.onSeek(self,  width, height);
                }
            }

            @Override public void onBufferingSpeedUpdate(long speed) {
                if (bufferListener != null) {
                    bufferListener.onProgress(self, speed);
                }
            }

            // Lives inside the listener, so each call to getDefaultPlayerInstance starts with a
            // fresh timer.
            private long stateStartTime = 0;

            // Example: IDLE at 1000 ms and PREPARED at 1850 ms give 850; it is logged only if the
            // position is under 100 ms but reported either way, then cleared. Nothing is reported
            // without a recorded IDLE.
            private void recordStartPlayTime() {
                if (player == null) {
                    return;
                }
                if (stateStartTime == 0) {
                    return;
                }
                long elapsed = System.currentTimeMillis() - stateStartTime;
                if (elapsed > 0 && player.getCurrentPosition() < 100) {
                    Logger.info("RealPlayerSdk", "recordStartPlayTime: " + elapsed);
                }
                reportStartTime(elapsed);
                stateStartTime = 0;
            }
        };
        player.addPlayListener(playerListener);
    }

    private long createIjkPlayer() {
        return (new Random().nextInt(100) + 100) * 1024;
    }

    /**
     * Hook for subclasses, run on PREPARED before the state listener; empty here.
     */
    protected void createMediaPlayer() {
    }

    /**
     * Hook for subclasses receiving the buffered position on each buffering update; empty here.
     */
    protected void onProgress(int percent) {

    }

    /**
     * Hook for subclasses, run once with the first-start flag while a state listener is set; empty
     * here.
     */
    protected void onPlayStarted(boolean firstPlay) {

    }

    /**
     * Hands the VCard manager's current proxy to the engine; does nothing after release.
     */
    @Override public void onRelease() {
        if (player != null) {
            player.setProxy(VCardManager2.getInstance().getProxy());
        }
    }

    /**
     * The parameter carries the elapsed milliseconds from recordStartPlayTime. Only beans with a
     * non-empty id and an HTTP URI are reported; the network state is "1" on Wi-Fi, "2" when
     * VCardUtils.isCurrentAllFree() is true, otherwise "3".
     */
    private void reportStartTime(long startByte) {
        if (playerBean == null || TextUtils.isEmpty(playerBean.videoId) || playerBean.videoUri == null) {
            return;
        }

        if (!MediaUtils.isHttpUri(playerBean.videoUri)) {
            return;
        }

        String contentId = playerBean.videoId;
        String state = NetworkUtils.isWifiConnected() ? "1" :
                VCardUtils.isCurrentAllFree() ? "2" : "3";

        ReportMonitorVideoBean videoBean =
                new ReportMonitorVideoBean(String.valueOf(startByte), contentId, state );

        ReportFacade.onSingleImmediateEvent("00013|051", videoBean);

        reportBuffering(contentId, startByte);
    }

    /**
     * Sends the same elapsed value as buffering time, but only when HostApp.isKaixinkan() returns
     * true.
     */
    private void reportBuffering(String contentId, long buffTime) {
        boolean isKxk = HostApp.isKaixinkan();
        if (!isKxk) {
            return;
        }
        UgcPlayReportBean reportBean = new UgcPlayReportBean();
        reportBean.contentId = contentId;
        reportBean.buffTime = String.valueOf(buffTime);

        ReportFacade.onSingleImmediateEvent("00006|156", reportBean);
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is stored even without an engine, so getVolume still returns it after release.
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override public float getVolume() {
        return this.speed;
    }

    /**
     * Passes both arguments to the engine's track selection; exceptions are logged, not thrown.
     */
    @Override public void notifyVideoSize(int arg1, int arg2) {
        try {
            if (player != null) {
                player.selectMediaTrack(arg1, arg2);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Returns the engine's video format string, or an empty string after release or on an
     * exception.
     */
    @Override public String getKernelName() {
        try {
            if (player != null) {
                return player.getVideoFormat();
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * Returns the engine's audio format string, or an empty string after release or on an
     * exception.
     */
    @Override public String getPlayerInfo() {
        try {
            if (player != null) {
                return player.getAudioFormat();
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * Returns the engine's container format string, or an empty string after release or on an
     * exception.
     */
    @Override public String getDebugInfo() {
        try {
            if (player != null) {
                return player.getContainerFormat();
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * A limit of 0 disables tracking. At capacity the oldest entry's engine, possibly owned by
     * another instance, is released and dropped; for example, with a limit of 3 and three tracked,
     * the fourth construction releases the first.
     */
    private void addPlayer(UnitedPlayer player) {
        if (MonitorUtils.getPlayMaxCount() == 0) {
            return;
        }
        if (player == null) {
            return;
        }
        if (playerRefs.size() >= MonitorUtils.getPlayMaxCount()) {
            releasePlayerAt(0);
        }
        playerRefs.add(new WeakReference<>(player));
    }

    /**
     * Matches by identity and removes only the first matching entry; entries whose engine was
     * collected are skipped, not pruned.
     */
    private void removePlayer(UnitedPlayer player) {
        if (MonitorUtils.getPlayMaxCount() == 0) {
            return;
        }
        if (player == null) {
            return;
        }
        try {
            Iterator<WeakReference<UnitedPlayer>> iterator = playerRefs.iterator();
            while (iterator.hasNext()) {
                WeakReference<UnitedPlayer> next = iterator.next();
                if (next != null && next.get() != null && next.get() == player) {
                    iterator.remove();
                    break;
                }
            }
        } catch(Exception e) {
            Logger.printStackTrace(e);
        }

    }

    /**
     * Only an entry whose player is still reachable is released. The entry is removed either way.
     */
    private void releasePlayerAt(int index) {
        if (MonitorUtils.getPlayMaxCount() == 0) {
            return;
        }
        // An index past the end does nothing.
        if (playerRefs.size() <= index) {
            return;
        }
        WeakReference<UnitedPlayer> ref = playerRefs.get(index);
        if (ref != null && ref.get() != null) {
            ref.get().release();
        }
        playerRefs.remove(index);
    }

    @Override public void setLifecycleTag(LifecycleTag lifecycleTag) {

    }
}
