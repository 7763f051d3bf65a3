/*
 * Drives one BasePlayer for the single current PlayerBean held in a PlayerModel, keeps its own
 * State in step with the player's lifecycle callbacks and passes the events on to a single
 * PlayerEventListener. Playback requests (load, playBean, resume, start) pass a network check and
 * an audio focus request before anything plays. When the URL is missing, the PlayerModel retry
 * path takes over, and its callback restarts playback. While playing, a Handler loop polls the
 * position and writes it into the bean, so a later load can seek back to it. Audio focus changes
 * and media buttons pause or resume the player, and release() tears everything down once.
 */
package com.vivo.video.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.player.event.listener.BaseCallback;
import com.vivo.video.player.event.listener.PlayerLifeCycleListener;
import com.vivo.video.player.core.BasePlayer;
import com.vivo.video.player.error.PlayErrorListener;
import com.vivo.video.player.error.PlayErrorReporter;
import com.vivo.video.player.feature.PlayerFeatureRegistry;
import com.vivo.video.player.model.OnlineVideoRetryModel;
import com.vivo.video.player.preload.PreloadPlayerManager;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.single.ReportPlayVideoErrorBean;
import com.vivo.video.sdk.report.inhouse.single.UgcPlayReportBean;
import com.vivo.video.sdk.vcard.VCardUtils;

import java.util.Objects;

/**
 * Registered with the shared AudioManager as its focus listener, and the same instance is passed
 * to abandonAudioFocus, so each request and abandon refer to this controller.
 */
public class PlayerController implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Mirrors the player's phase. start() sets STARTED before the player confirms it, and the
     * lifecycle listener in initPlayer overwrites the value as callbacks arrive, so the value can
     * briefly lead the real player.
     */
    public enum State {
        IDLE,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED
    }

    private static final String TAG = "PlayerController";

    private State state = State.IDLE;
    /**
     * Set only by release() and never cleared; once true, later releases and playBeanPrepared are
     * skipped, and PlayerManager stops handing this controller out.
     */
    private boolean released = false;
    private BasePlayer player;
    /**
     * Kept even while player is null, so getSpeed reports the last requested value.
     */
    private float speed = 1f;
    private PlayerEventListener listener;
    /**
     * Created lazily on the looper of whichever thread first starts progress updates; every
     * polling callback runs there.
     */
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * True only while focus is believed held; it lets requestAudioFocusAndSession skip repeat
     * requests, and focus losses clear it.
     */
    private boolean hasAudioFocus = false;
    /**
     * Defaults to PlayErrorReporter and receives the error code, this controller and the listener
     * on player errors and on a missing URL.
     */
    private PlayErrorListener errorHandler = new PlayErrorReporter();
    /**
     * Static, so every controller shares one AudioManager, fetched from the global context by the
     * first initPlayer.
     */
    private static AudioManager audioManager;
    private PlayerModel playList;
    private PlayerType playerType;
    /**
     * Polling period of updateProgress in milliseconds: 40 when HostApp.isKaixinkan() is true,
     * 1000 otherwise, fixed when the class loads.
     */
    private static final int updateIntervalMs = !HostApp.isKaixinkan() ? 1000 : 40;
    private boolean muted = false;
    private boolean pendingReplay = false;
    /**
     * Set by the media button handler when it pauses; only clearPauseRequest clears it, and that
     * does not resume.
     */
    private boolean pauseRequested;
    private MediaSession mediaSession;
    private PlayerView playerView;
    /**
     * Cleared whenever the player reports preparing, prepared or started; set from outside through
     * setErrorType.
     */
    private PlayerErrorType errorType;

    public void setErrorHandler(@NonNull PlayErrorListener errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * The player and all its listeners are built here, so a controller serves one player type for
     * its whole life.
     */
    public PlayerController(PlayerType playerType) {
        this.playerType = playerType;
        initPlayer();
    }

    /**
     * Handed to PlayerModel.retry when the URL is missing. On success it re-enters startPlayback
     * without touching autoPlay. On failure it drops to IDLE and reports the network as
     * unavailable.
     */
    private PlayerModel.RetryListener playListCallback = new PlayerModel.RetryListener() {
        @Override
        public void onRetrySuccess() {
            onNetworkRetry();
        }

        @Override
        public void onRetryFailed(NetException result) {
            state = State.IDLE;
            if (listener != null) {
                listener.onStateChanged(new PlayerError(PlayerErrorType.ERROR_NETWORK_UNAVAILABLE));
            }
        }
    };

    public void setPlayListSource(OnlineVideoRetryModel source) {
        playList.setRetryModel(source);
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    /**
     * setPlayerType rebuilds the view's children for this type first. In the default preload mode
     * the player attaches at once. Otherwise attachment is posted to the current thread's looper
     * and runs after the current message, so the calling thread must have a Looper.
     */
    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
        playerView.setPlayerType(playerType);
        if (PreloadPlayerManager.isDefaultMode()) {
            player.setPlayerView(playerView);
        } else {
            new Handler().post(() -> player.setPlayerView(playerView));
        }
    }

    public boolean isPreparing() {
        return state == State.PREPARING;
    }

    /**
     * Ready means a source is loaded: prepared, playing or paused.
     */
    public boolean isReady() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED;
    }

    public boolean isPaused() {
        return state == State.PAUSED;
    }

    /**
     * Sets no data source and only starts what the player already holds. A refused network check
     * leaves State untouched. Polling starts before the player reports that it has started.
     */
    public void start() {
        PlayerBean playerBean = getCurrentBean();
        if (!checkNetworkAllowed(playerBean)) {
            return;
        }
        requestAudioFocusAndSession();
        player.start();
        state = State.STARTED;
        startProgressUpdates();
    }

    /**
     * Reloads from scratch when the bean differs or reset is true; Objects.equals also treats two
     * nulls as equal. An equal bean with reset false lets load reuse a playing, preparing or ready
     * player.
     */
    public void playBean(PlayerBean bean, boolean reset) {
        boolean sameBean = Objects.equals(playList.getPlayerBean(), bean);
        setCurrentBean(bean);
        loadWithoutReplay(!sameBean || reset);
    }

    /**
     * Only swaps the bean and notifies the listener; nothing is loaded until a later load or
     * start.
     */
    public void playBeanNow(PlayerBean bean) {
        setCurrentBean(bean);
        if (listener != null) {
            listener.onBeanChanged(bean);
        }
    }

    public void resume() {
        loadWithoutReplay(true);
    }

    /**
     * With reset false, the current state decides. STARTED re-announces the bean and returns.
     * PREPARING sends onStart and then still falls through to startPlayback. PREPARED or PAUSED
     * announces the bean and calls start(). Any other state, or reset true, sets a fresh source. A
     * true second argument makes startPlayback clear bean.autoPlay.
     */
    public void load(boolean reset, boolean autoPlay) {
        if (!reset) {
            if (isPlaying()) {
                state = State.STARTED;
                if (listener != null) {
                    PlayerBean bean = playList.getPlayerBean();
                    listener.onBeanChanged(bean);
                    if (pendingReplay) {
                        listener.onError();
                    } else {
                        listener.onRelease();
                    }
                }
                Logger.info(TAG, "init: isPlaying");
                return;
            } else if (isPreparing()) {
                if (listener != null) {
                    listener.onStart();
                }
            } else if (isReady()) {
                Logger.info(TAG, "init: prepared");
                if (listener != null) {
                    PlayerBean bean = playList.getPlayerBean();
                    listener.onBeanChanged(bean);
                }
                start();
                return;
            }
        }
        Logger.info(TAG, "init: new controller");
        startPlayback(autoPlay);
    }

    /**
     * Never asks startPlayback to clear bean.autoPlay.
     */
    public void loadWithoutReplay(boolean reset) {
        load(reset, false);
    }

    public void refreshCurrent() {
        if (listener != null) {
            PlayerBean bean = playList.getPlayerBean();
            if (bean != null) {
                listener.onBeanChanged(bean);
            }
        }
    }

    public PlayerBean getCurrentBean() {
        return playList.getPlayerBean();
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    /**
     * True when not playing and the value from player.getState() is above 100 and within 100 of
     * the position, or whenever the player is in error. Example: position 5000 and getState 5050
     * give a gap of 50, so a paused player returns true; a gap of 150 returns false.
     */
    public boolean shouldAutoResume() {
        int position = player.getCurrentPosition();
        int bufferPosition = player.getState();
        int diff = position - bufferPosition;
        Logger.debug(TAG, "gap:" + Math.abs(diff));
        return (!isPlaying() && bufferPosition > 100 && Math.abs(diff) < 100) || player.isError();
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Volume is 0 or 1; setVolume changes the volume without updating muted.
     */
    public void setMuted(boolean silent) {
        muted = silent;
        player.setVolume(silent ? 0 : 1);
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * The player is paused in any state, but State becomes PAUSED only from PREPARED, STARTED or
     * PAUSED; listener.onPaused fires either way.
     */
    public void pause() {
        player.pause();
        if (isReady()) {
            state = State.PAUSED;
        }
        if (listener != null) {
            listener.onPaused();
        }
    }

    /**
     * Called by the media button handler; a pause follows whatever the flag's value.
     */
    void setPauseRequested(boolean pauseRequested) {
        this.pauseRequested = pauseRequested;
        pause();
    }

    public boolean isPauseRequested() {
        return pauseRequested;
    }

    void clearPauseRequest() {
        pauseRequested = false;
    }

    /**
     * Focus, media session and polling are dropped on every call, but the player itself is
     * released only once. The IJK player is released on a pool thread, so the caller does not wait
     * for it, yet State and the listener are updated at once.
     */
    public void release() {
        Logger.info(TAG, "release: start");
        releaseAudioFocus();
        stopProgressUpdates(true);
        if (!released) {
            if (playerType == PlayerType.IJK_PLAYER) {
                ThreadPools.getThreadPoolExecutor().execute(() -> player.release());
            } else {
                player.release();
            }
            state = State.IDLE;
            if (listener != null) {
                listener.onBufferStart();
            }
            released = true;
        }
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    /**
     * focusChange is ignored; polling stops without resetting the shown progress.
     */
    public void onFocusLossHandled(int focusChange) {
        stopProgressUpdates(false);
    }

    /**
     * Restarts polling and then seeks; updateProgress still emits only while State is STARTED and
     * the player is playing.
     */
    public void onSeekRequested(int position) {
        startProgressUpdates();
        seekTo(position);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getBufferPercent() {
        return player.getBufferedPercent();
    }

    public PlayerModel getPlayList() {
        return playList;
    }

    private void onNetworkRetry() {
        startPlayback(false);
    }

    /**
     * The bean is announced before the network check, so the listener sees it even when playback
     * is refused. A saved quality above 0 is used as a seek target, resuming from the position
     * updateProgress stored; 0 starts from the beginning. Without a valid URL, handleNoSource
     * takes over.
     */
    private void startPlayback(boolean disableAutoPlay) {
        PlayerBean bean = playList.getPlayerBean();
        if (listener != null) {
            listener.onBeanChanged(bean);
        }
        if (!checkNetworkAllowed(bean)) {
            return;
        }
        requestAudioFocusAndSession();
        if (playList.isUrlValid()) {
            if (disableAutoPlay) {
                bean.autoPlay = false;
            }
            player.setDataSource(bean);
            if (bean.quality > 0) {
                player.seekTo(bean.quality);
            }
        } else {
            handleNoSource();
        }
    }

    /**
     * Three outcomes: a retry already running just shows loading through onStart; a permitted
     * retry starts one with playListCallback; otherwise the failure is reported and the
     * network-unavailable error is sent.
     */
    private void handleNoSource() {
        if (playList.isRetrying()) {
            if (listener != null) {
                listener.onStart();
            }
            return;
        }
        if (playList.needRetry()) {
            if (listener != null) {
                listener.onStart();
            }
            playList.retry(playListCallback);
        } else {
            reportPlayError();
            state = State.IDLE;
            if (listener != null) {
                listener.onStateChanged(new PlayerError(PlayerErrorType.ERROR_NETWORK_UNAVAILABLE));
            }
        }
    }

    /**
     * Reports only beans whose videoType is 1 or 2; a null bean or any other type sends nothing.
     * The code and the error source are fixed at -1.
     */
    private void reportPlayError() {
        PlayerBean bean = getCurrentBean();
        if (bean == null) {
            return;
        }
        int videoType = bean.videoType;
        if (videoType != 1
                && videoType != 2) {
            return;
        }
        String contentId = bean.videoId;
        String code = "-1";
        String kernelName = getKernelName();
        String playerInfo = getPlayerInfo();
        String debugInfo = getDebugInfo();
        String url = String.valueOf(bean.videoUri);
        int errorSource = -1;
        ReportPlayVideoErrorBean errorBean = new ReportPlayVideoErrorBean(contentId,
                "20000", code, videoType, kernelName, playerInfo, debugInfo, url, errorSource);
        ReportFacade.onSingleDelayEvent("00004|051", errorBean);
        reportError(contentId);
    }

    /**
     * Sends only when HostApp.isNotKaixinkan() is false.
     */
    private void reportError(String contentId) {
        if (HostApp.isNotKaixinkan()) {
            return;
        }
        UgcPlayReportBean ugcReportBean = new UgcPlayReportBean();
        ugcReportBean.contentId = contentId;
        ugcReportBean.playFailErrorCode = "30000";
        ReportFacade.onSingleImmediateEvent("00007|156", ugcReportBean);
    }

    /**
     * Loads the current bean without playing it: autoPlay is forced false, and it seeks to the
     * saved quality even when that is 0. Skipped after release.
     */
    public void playBeanPrepared() {
        if (released) {
            return;
        }
        PlayerBean bean = playList.getPlayerBean();
        if (listener != null) {
            listener.onBeanChanged(bean);
        }
        if (!checkNetworkAllowed(bean)) {
            return;
        }
        requestAudioFocusAndSession();
        bean.autoPlay = false;
        player.setDataSource(bean);
        player.seekTo(bean.quality);
    }

    /** The playback speed; 1 is normal. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void setCurrentBean(PlayerBean playerBean) {
        playList.setPlayerBean(playerBean);
    }

    /**
     * Returns early while focus is held. Otherwise it abandons first, so this listener holds a
     * single request, then records whether the new request was granted. The media session is
     * created only on a call that gets past the early return and only when the listener reports
     * isPrepared.
     */
    private void requestAudioFocusAndSession() {
        if (hasAudioFocus) {
            return;
        }
        audioManager.abandonAudioFocus(this);
        hasAudioFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (listener != null && listener.isPrepared()) {
            createMediaSession();
        }
    }

    /**
     * Creates at most one session until releaseMediaSession clears it. Only play, pause and
     * headset-hook keys on key-up count: while playing they pause through setPauseRequested;
     * otherwise they start only in the foreground and when shouldAutoResume is false. Every event
     * returns true, so all are consumed.
     */
    private void createMediaSession() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (mediaSession != null) {
            return;
        }
        mediaSession = new MediaSession(GlobalContext.getContext(), "player_controller");
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
        mediaSession.setActive(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaSession.setCallback(new MediaSession.Callback() {
                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                    if (mediaButtonIntent != null) {
                        KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            int keyCode = keyEvent.getKeyCode();
                            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                                if (isPlaying()) {
                                    setPauseRequested(true);
                                } else if (!shouldAutoResume() && ActivityLifecycleTracker.getInstance().isForeground()) {
                                    start();
                                }
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * mediaSession is nulled at the end, so the next createMediaSession builds a new session.
     */
    private void releaseMediaSession() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (mediaSession != null) {
            mediaSession.setCallback(null);
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
    }

    private void releaseAudioFocus() {
        audioManager.abandonAudioFocus(this);
        releaseMediaSession();
    }

    /**
     * Hands the change to the main-thread executor from ThreadPools instead of handling it inside
     * this callback.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        ThreadPools.getMainThreadExecutor().execute(() -> handleFocusChange(focusChange));
    }

    /**
     * Transient losses clear hasAudioFocus but pause only in the background. A full loss pauses a
     * playing player, except that when HostApp.isVideoPlayer() is true the player keeps running in
     * the foreground while other music is active; the flag is cleared only when it pauses. Gains
     * only set the flag, so nothing resumes by itself, and State is not changed here.
     */
    private void handleFocusChange(int focusChange) {
        boolean isBackground = !ActivityLifecycleTracker.getInstance().isForeground();
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                hasAudioFocus = false;
                if (isBackground && player.isPlaying()) {
                    player.pause();
                    if (listener != null) {
                        listener.onPaused();
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS: {
                boolean musicActive = audioManager.isMusicActive();
                boolean shouldPause = true;
                if (HostApp.isVideoPlayer()) {
                    // in the foreground, another app playing music does not pause the video
                    if (!player.isPlaying() || !isBackground && musicActive) {
                        shouldPause = false;
                    }
                } else {
                    shouldPause = player.isPlaying();
                }
                if (shouldPause) {
                    hasAudioFocus = false;
                    player.pause();
                    if (listener != null) {
                        listener.onPaused();
                    }
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                hasAudioFocus = true;
                break;
            default:
                break;
        }
    }

    /**
     * Returns whether playback may go ahead and sends the reason otherwise. When the registry says
     * controls are shown for this type, a missing URI or empty path fails with code 20000, and a
     * non-HTTP URI passes with no network check. Offline, it passes only if the listener reports
     * it is still playing; with no listener it fails without notice.
     */
    private boolean checkNetworkAllowed(PlayerBean bean) {
        if (PlayerFeatureRegistry.getInstance().shouldShowControls(getPlayerType())) {
            Uri uri = bean == null ? null : bean.videoUri;
            if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                if (errorHandler != null && listener != null) {
                    errorHandler.onPlayError("20000", this, listener);
                }
                return false;
            }
            if (!MediaUtils.isHttpUri(uri)) {
                return true;
            }
        }
        if (!NetworkUtils.isNetworkConnected()) {
            if (listener != null) {
                if (listener.isPlaying()) {
                    return true;
                }
                listener.onStateChanged(new PlayerError(PlayerErrorType.ERROR_NETWORK_UNAVAILABLE));
            }
            return false;
        } else if (NetworkUtils.isMobileOrEthernet() && !PlayerConfig.isEnabled() || isMobileDataAllowed()) {
            if (listener != null) {
                listener.onStateChanged(new PlayerError(PlayerErrorType.ERROR_MOBILE_NETWORK_CONFIRM));
            }
            return false;
        }
        return true;
    }

    // true when playback on mobile data needs the user's confirmation
    private boolean isMobileDataAllowed() {
        // Wi-Fi or a free network never needs confirmation. Otherwise the stored auto-play type 2
        // (the default is 1) asks again once more than 7 whole days have passed since the stored
        // time. A missing time defaults to now, which gives 0 days. Example: 8 days 3 hours counts
        // as 8, true; 7 days 23 hours counts as 7, false.
        if (NetworkUtils.isWifiConnected()) {
            return false;
        }
        if (VCardUtils.isCurrentFreeNetwork()) {
            return false;
        }
        if (HostApp.isNews()) {
            return ConditionalPlayManager.getInstance().canPlayInBackground();
        }
        int type = PreferenceManager.getInstance().getSharedPreferences()
                .getInt("mobile_net_auto_play_type", 1);
        if (type == 2) {
            long currentTime = System.currentTimeMillis();
            long lastTime = PreferenceManager.getInstance()
                    .getSharedPreferences()
                    .getLong("online_video_remind_begin_time", currentTime);
            long diffTime = currentTime - lastTime;
            int timeUnit = 1000 * 60 * 60 * 24;
            long days = diffTime / timeUnit;
            return days > 7L;
        }
        return false;
    }

    /**
     * Sends position 0 through the same call updateProgress uses for positions.
     */
    private void resetPosition() {
        if (listener != null) {
            listener.onEventCode(0);
        }
    }

    /**
     * Removing before posting keeps at most one pending runnable, so repeated calls never run two
     * polling loops.
     */
    private void startProgressUpdates() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        if (progressRunnable == null) {
            progressRunnable = () -> updateProgress();
        }
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    /**
     * Clears every message on the handler, not only the runnable, and drops the runnable so the
     * next start makes a fresh one. The reset to 0 is sent only if polling had ever started.
     */
    private void stopProgressUpdates(boolean resetProgress) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            progressRunnable = null;
            if (resetProgress && listener != null) {
                listener.onEventCode(0);
            }
        }
    }

    /**
     * Stops rescheduling as soon as either State or the player says it is not playing, and only
     * startProgressUpdates restarts it. The position goes into the bean's quality field, which
     * startPlayback and playBeanPrepared later seek to.
     */
    private void updateProgress() {
        if (player == null || !isPlaying() || !player.isPlaying()) {
            return;
        }
        int position = player.getCurrentPosition();
        if (playList.getPlayerBean() != null) {
            playList.getPlayerBean().quality = position;
        }
        if (listener != null) {
            listener.onEventCode(position);
        }
        handler.postDelayed(progressRunnable, updateIntervalMs);
    }

    /**
     * audioManager and playList are created only when missing, but the player is always a new one.
     */
    private void initPlayer() {
        if (audioManager == null) {
            audioManager = (AudioManager) GlobalContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        player = BasePlayer.create(playerType);
        if (playList == null) {
            playList = new PlayerModel();
        }

        // Every error drops to IDLE; the single code 100009 is logged and not forwarded to the
        // error handler.
        player.addErrorListener((basePlayer, mainError, subError) -> {
            Logger.error(TAG, "onError: main: " + mainError + ", sub: " + subError);
            state = State.IDLE;
            if(TextUtils.equals(mainError, String.valueOf(100009))) {
                return;
            }
            if (listener != null && null != errorHandler) {
                errorHandler.onPlayError(mainError, this, listener);
            }
        });

        player.init();

        player.addStateListener(new PlayerLifeCycleListener() {
            @Override
            public void onIdle() {
                state = State.IDLE;
            }

            @Override
            public void onPreparing() {
                errorType = null;
                state = State.PREPARING;
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onPrepared() {
                errorType = null;
                state = State.PREPARED;
                resetPosition();
                if (listener != null) {
                    listener.onPause3();
                }
            }

            // Clears pendingReplay and restarts polling, so progress resumes after any start,
            // including one the player begins by itself.
            @Override
            public void onStarted() {
                errorType = null;
                state = State.STARTED;
                pendingReplay = false;
                if (listener != null) {
                    listener.onRelease();
                }
                startProgressUpdates();
            }

            public void onLoadingChanged(boolean isLoading) {
                if (listener != null) {
                    listener.onLoadingChanged(isLoading);
                }
            }

            // Polling stops but keeps the last shown position; onStopped and onReset send 0
            // instead.
            @Override
            public void onPaused() {
                state = State.PAUSED;
                if (listener != null) {
                    listener.onPaused();
                    listener.onPrepared();
                }
                stopProgressUpdates(false);
            }

            @Override
            public void onStopped() {
                state = State.STOPPED;
                if (listener != null) {
                    listener.onStop();
                }
                stopProgressUpdates(true);
            }

            public void onReset() {
                state = State.IDLE;
                if (listener != null) {
                    listener.onEventCode(0);
                    listener.onStop();
                }
            }

            @Override
            public void onReleased() {
                Logger.info(TAG, "really onReleased");
                state = State.IDLE;
                // The field is read once into a local, so the null check and the call use the same
                // listener.
                PlayerEventListener listener = PlayerController.this.listener;
                if (listener != null) {
                    listener.onBufferStart();
                }
            }

            // Completion leaves the final position shown, unlike onStopped.
            @Override
            public void onCompleted() {
                state = State.STOPPED;
                if (listener != null) {
                    listener.onComplete();
                }
                stopProgressUpdates(false);
            }
        });

        player.addProgressListener((basePlayer, position) -> {
            if (listener != null) {
                listener.onPosition(position);
            }
        });

        // Only info type 1001, or 804 with status Integer.MIN_VALUE, reaches the listener; every
        // other pair is only logged.
        player.addInfoListener((basePlayer, infoType, status) -> {
            Logger.info(TAG, "onInfo: main: " + infoType + ", sub: " + status);
            if (listener != null) {
                if (infoType == 1001) {
                    listener.onProgress(infoType, status);
                } else if (infoType == 804
                        && status == Integer.MIN_VALUE) {
                    listener.onProgress(infoType, status);
                }
            }
        });

        // start() can set STARTED before the source is ready, so when preparation finishes in that
        // state the player is started again here.
        player.addPrepareListener(basePlayer -> {
            if (listener != null) {
                listener.onNetworkChanged();
            }
            if (state == State.STARTED) {
                player.start();
            }
        });

        player.addVideoSizeListener((basePlayer, complete, position) -> {
            if (listener != null) {
                listener.onSizeChanged(complete, position);
            }
        });

        player.addTrackListener(new PlayerControllerInfoListener(this));
        player.setLifecycleTag(new PlayerControllerCallback(this));
        player.notifyEvent(new BaseCallback() {
        });
    }

    /**
     * Calls only the player's onRelease; released and State stay as they are, so a later release()
     * still runs in full.
     */
    public void stopPlayback() {
        player.onRelease();
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public float getVolume() {
        return player.getVolume();
    }

    public void seekAndSetSize(int length, int height) {
        player.notifyVideoSize(length,height);
    }

    public void clearSurface() {
        // The cast selects the TextureView overload of setTextureView.
        player.setTextureView((TextureView) null);
    }

    public String getKernelName() {
        return player.getKernelName();
    }

    public String getPlayerInfo() {
        return player.getPlayerInfo();
    }

    public String getDebugInfo() {
        return player.getDebugInfo();
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public void setErrorType(PlayerErrorType errorType) {
        this.errorType = errorType;
    }
}
