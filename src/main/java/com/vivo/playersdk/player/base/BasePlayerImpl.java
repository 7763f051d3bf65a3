/*
 * Serves as the shared base for player implementations. It keeps listener registrations and relays
 * player events to three kinds of receiver: the single-slot IMediaPlayer listeners, which are
 * called right away on the calling thread; one IPlayerListener; and a set of IPlayerViewListeners,
 * which are both reached through the main-thread Handler. openPlay can first resolve a redirect,
 * then startPlayback lets the subclass prepare the source and either plays the URL directly or
 * routes it through the proxy cache, whose onCache* callbacks can switch the source later. A
 * once-per-second Handler loop samples a traffic byte counter to report buffering speed; STARTED
 * starts it, and PAUSED, completion, error and release stop it.
 */
package com.vivo.playersdk.player.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.common.ProxyConfig;
import com.vivo.playersdk.common.TrafficStatHelper;
import com.vivo.playersdk.common.UrlRedirectUtil;
import com.vivo.playersdk.control.MediaReportControl;
import com.vivo.playersdk.control.VideoProxyCacheControl;
import com.vivo.playersdk.model.MediaTrackInfo;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base player. It mainly handles player callback.
 */
public abstract class BasePlayerImpl implements IMediaPlayer {

    /**
     * Player Type
     */
    protected Constants.PlayerType playerType;

    protected float volume;
    /**
     * 视频标题
     */
    protected String playingVideoTitle = "";
    /**
     * Timestamp when play begin. Used for calculate how many time opening player.
     */
    private long openTimeMillis = 0;

    /**
     * Source URL for the current playback. startPlayback reads it right after prepareSource
     * returns and stops when it is empty, and onCacheReady compares against it to drop cache
     * callbacks for other videos.
     */
    protected String playUrl = "";

    /**
     * Text after the last dot of the URL given to openPlay; stays "unknown" until a URL with a dot
     * arrives.
     */
    private String containerFormat = "unknown";

    /**
     * Each IMediaPlayer listener is a single slot, so setting one replaces the previous one; the
     * notify* methods invoke them synchronously on whatever thread calls them.
     */
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnProxyCacheListener proxyCacheListener;
    /**
     * Single slot shared by both addPlayListener overloads, so a new registration replaces the old
     * one; dispatch methods read it inside posted runnables, so the listener current at run time
     * is called.
     */
    private IPlayerListener playListener;

    /**
     * Within this class only removeListenerByKey touches this map, removing the entry named by
     * listenerKey.
     */
    protected Map<String, IPlayerListener> listenerMap = new ConcurrentHashMap<>();

    protected String listenerKey = "";

    /**
     * Bound to the main looper of the Context passed in; every runOnMainThread post and the
     * traffic-stat loop go through it.
     */
    protected Handler mainHandler;

    /**
     * Created with this player so it can call back into the onCache* methods; startPlayback starts
     * caching through it and notifyError clears its state.
     */
    @SuppressWarnings("checkstyle:VisibilityModifier")
    protected VideoProxyCacheControl playControl;
    /**
     * Collects seek, buffering and codec-exception marks and supplies getLoadingInfo.
     */
    @SuppressWarnings("checkstyle:VisibilityModifier")
    protected MediaReportControl reportControl;

    /**
     * Source of the cumulative byte count that updateBufferingSpeed differences each tick.
     */
    private TrafficStatHelper trafficStat;
    /**
     * Previous counter sample; 0 means no sample yet, so the first tick after startup reports no
     * speed to listeners.
     */
    private long lastTrafficBytes = 0;
    /**
     * True while the loop should keep rescheduling itself; startTrafficStat uses it to avoid a
     * second loop, and PAUSED, completion, errors, release and resetTrafficStatFlag clear it so
     * the next tick does not repost.
     */
    private boolean trafficStatRunning = false;
    /**
     * Copied from PlayerParams in openPlay; while false, startTrafficStat does nothing.
     */
    private boolean trafficStatEnabled = false;
    /**
    * 缓存的网速
    */
    private long recentBufferingSpeed = 0;

    /**
     * This is set to false when player start.
     */
    protected boolean isPrepared = false;

    /**
     * This is set to false when player start.
     */
    protected boolean isSeeking = false;

    /**
     * resetFlags sets this back to false, and while it is false onBufferingStart and
     * onBufferingEnd record nothing.
     */
    protected boolean bufferingReportEnabled = false;

    protected boolean isBuffering = false;

    protected boolean isRendering = false;

    protected int cacheSize;

    /**
     * whether compelte is called. This is set to false when player start.
     */
    protected boolean isCompleted = false;

    /**
     * whether playback exception is raised. This is set to false when player start.
     */
    protected boolean codecErrorPending = false;

    /**
     * whether release is called.
     */
    protected boolean isReleased = false;
    /**
     * whether pause is called. This is set to false when player start.
     */
    protected boolean isPaused = false;
    /**
     * 缓冲计数
     */
    protected int bufferCount = 0;
    /**
     * When true, begin-play, render-started and started states are not dispatched
     */
    protected boolean ignoreStateChanges = false;

    //播放速度
    protected float playbackRate;

    //是否使用代理
    protected boolean useProxy;

    /**
     * Latest percentage from onCacheProgress, forced to 100 by onCacheComplete.
     */
    protected float cachePercent;

    //代理播放地址
    protected String proxyUrl;

    /**
     * A copy-on-write set, so a listener can be added or removed while a dispatch loop iterates,
     * and adding the same instance twice keeps one entry.
     */
    private final CopyOnWriteArraySet<IPlayerViewListener> viewListeners;

    /**
     * Runnable loop when calculate buffering speed
     */
    private final Runnable trafficStatRunnable = new Runnable() {
        // One tick of the traffic-stat loop; keeping a single instance lets removeCallbacks cancel
        // a pending tick.
        @Override
        public void run() {
            updateBufferingSpeed();
        }
    };

    /**
     * Filled by setProxy and handed to UrlRedirectUtil, so redirect resolution uses the same proxy
     * settings.
     */
    protected ProxyConfig proxyConfig;

    /**
     * Needs a Context for the main looper and the traffic counter; the proxy-cache control
     * receives this before any subclass constructor body has run.
     */
    public BasePlayerImpl(Context context, Constants.PlayerType type) {
        playerType = type;
        viewListeners = new CopyOnWriteArraySet<IPlayerViewListener>();
        mainHandler = new Handler(context.getMainLooper());
        trafficStat = new TrafficStatHelper(context);
        proxyConfig = new ProxyConfig();
        playControl = new VideoProxyCacheControl(this);
        reportControl = new MediaReportControl();
    }

    private void updateContainerFormat(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            int i = uri.lastIndexOf(".");
            if (i != -1) {
                containerFormat = uri.substring(i + 1);
            }
        }
    }

    @Override
    public String getContainerFormat() {
        return containerFormat;
    }

    /**
     * Clears the per-playback flags before a new source starts; isReleased, isBuffering,
     * isRendering and bufferCount are left alone.
     */
    protected void resetFlags() {
        codecErrorPending = false;
        isCompleted = false;
        isSeeking = false;
        bufferingReportEnabled = false;
        isPaused = false;
        isPrepared = false;
    }

    @Override
    public String getPlayingVideoTitle() {
        return playingVideoTitle;
    }

    /**
     * Order matters here: info 109 goes to the info listener first, then the subclass prepares and
     * must leave playUrl set, and only then are the flags reset so a failed preparation keeps the
     * old state.
     */
    protected void startPlayback(PlayerParams params) {
        LogEx.i("BasePlayerImpl", "PlayerState ---> onPlayerStart");
        notifyInfo(109, 0);
        prepareSource(params);
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        resetFlags();
        ignoreStateChanges = false;
        // The "http" prefix also matches https, so local or non-network URLs always go straight to
        // setUrlSource.
        if (useProxy && playControl != null && playUrl.startsWith("http")) {
            // In blocking mode the player gets the proxy URL at once; otherwise the source is set
            // later by onCacheReady when the cache reports its proxy URL.
            if (PlaySDKConfig.getInstance().useBlockingProxy()) {
                // The MD5 of the play URL serves as the cache key that links the requesting URL to
                // its proxy URL.
                String key =  VideoProxyCacheUtils.computeMD5(playUrl);
                VideoProxyCacheManager.getInstance().addRequestingUrlInfo(playUrl, key);
                String proxyUrl = VideoProxyCacheManager.getInstance().getProxyUrl(key);
                setUrlSource(proxyUrl);
            }
            // Caching starts in both proxy modes, capped by cacheSize.
            playControl.startProxyCache(playUrl, cacheSize);
        } else {
            setUrlSource(playUrl);
        }
    }

    /**
     * Entry point for a new playback; the container format comes from the URL as given, before any
     * redirect.
     */
    @Override
    public void openPlay(final PlayerParams params) {
        updateContainerFormat(params.getPlayUrl());
        // Must be set before startTrafficStat runs below, or the loop would not start.
        trafficStatEnabled = params.isOpenTrafficStat();
        if (params.isSupportUrlRedirect()) {
            //resolve the redirected play url first
            UrlRedirectUtil.UrlRedirectListener listener = new UrlRedirectUtil.UrlRedirectListener() {
                // Runs when UrlRedirectUtil finishes; an empty result counts as failure and
                // playback is not started.
                @Override
                public void onUrlRedirected(String resultUrl) {
                    if (!TextUtils.isEmpty(resultUrl)) {
                        params.setPlayUrl(resultUrl);
                        startPlayback(params);
                        startTrafficStat();
                    } else {
                        // ExoPlayerImpl failures report 202500 with what=200000, other players
                        // report 100003 for both codes; the view and play listeners get the
                        // message through dispatchError, and the error listener gets it through
                        // notifyError.
                        if (BasePlayerImpl.this instanceof ExoPlayerImpl) {
                            dispatchError(202500, "UrlRedirect Fail", null);
                            notifyError(200000, 202500, null);
                        } else {
                            dispatchError(100003, "UrlRedirect Fail", null);
                            notifyError(100003, 100003, null);
                        }
                    }
                }
            };
            UrlRedirectUtil urlRedirectUtil = new UrlRedirectUtil(listener, proxyConfig);
            urlRedirectUtil.redirect(params.getPlayUrl());
        } else {
            startPlayback(params);
            // Runs after startPlayback; it does nothing if traffic stats are disabled or the loop
            // is already running.
            startTrafficStat();
        }
    }

    /**
     * Byte delta between the last two counter samples, refreshed about once a second while the
     * loop runs.
     */
    @Override
    public long getRecentBufferingSpeed() {
        return recentBufferingSpeed;
    }

    /**
     * Replaces the play listener immediately on the calling thread, unlike the keyed overload,
     * which goes through the main thread.
     */
    @Override
    public void addPlayListener(IPlayerListener listener) {
        playListener = listener;
    }

    /**
     * Replaces the single play listener on the main thread, inline when already there, so it is
     * ordered with other posted dispatches.
     */
    @Override
    public void addPlayListener(final IPlayerListener listener, String key) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                playListener = listener;
            }
        });
    }

    /**
     * Clears the slot only if the given instance is still the registered one, so removing a
     * listener that was already replaced leaves the newer one in place.
     */
    @Override
    public void removePlayListener(final IPlayerListener listener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener == playListener) {
                    playListener = null;
                }
            }
        });
    }

    @Override
    public void addPlayerViewListener(IPlayerViewListener listener) {
        viewListeners.add(listener);
    }

    @Override
    public void removePlayerViewListener(IPlayerViewListener listener) {
        viewListeners.remove(listener);
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    /**
     * An empty key means nothing is registered under a key; after removal the key is reset to
     * empty so a repeat call does nothing.
     */
    protected void removeListenerByKey() {
        if (!TextUtils.isEmpty(listenerKey)) {
            listenerMap.remove(listenerKey);
            listenerKey = "";
        }
    }

    /**
     * Clears every listener slot and the view set on the main thread; runnables already posted
     * still run but read the now-null playListener, so nothing reaches it.
     */
    public void resetListeners() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogEx.i("BasePlayerImpl", "resetListeners called");
                if (preparedListener != null) {
                    preparedListener = null;
                }
                if (completionListener != null) {
                    completionListener = null;
                }
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener = null;
                }
                if (seekCompleteListener != null) {
                    seekCompleteListener = null;
                }
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener = null;
                }
                if (errorListener != null) {
                    errorListener = null;
                }
                if (infoListener != null) {
                    infoListener = null;
                }
                if (playListener != null) {
                    playListener = null;
                }
                if (proxyCacheListener != null) {
                    proxyCacheListener = null;
                }
                viewListeners.clear();
            }
        });
    }

    /**
     * Subclass hook for applying params; startPlayback reads playUrl right after it returns.
     */
    protected abstract void prepareSource(PlayerParams params);

    /**
     * Subclass hook that loads a URL into the player; startPlayback calls it on the caller's
     * thread, and onCacheReady and onCacheFailed call it on the main thread.
     */
    protected abstract void setUrlSource(String url);

    protected final void notifyPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    /**
     * Clearing the running flag lets the pending traffic tick run once more without rescheduling.
     */
    protected final void notifyCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
        trafficStatRunning = false;
    }

    protected final void notifyBufferingUpdate(int percent) {
        if (bufferingUpdateListener != null) {
            bufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    /**
     * A codec exception noted during a seek is recorded only when the seek completes, then the
     * pending flag is cleared so it is counted once.
     */
    protected final void notifySeekComplete() {
        if (reportControl != null) {
            reportControl.markSeekComplete();
            if (codecErrorPending) {
                reportControl.markCodecException();
                codecErrorPending = false;
            }
        }
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    protected final void notifyVideoSizeChanged(int width, int height) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(this, width, height);
        }
    }

    /**
     * Clears the proxy-cache state before the listener runs; returns the listener's verdict, or
     * false when no error listener is set.
     */
    protected final boolean notifyError(int what, int extra, Map<String, Object> info) {
        if (playControl != null) {
            playControl.clearState();
        }
        boolean handled = false;
        if (errorListener != null) {
            handled = errorListener.onError(this, what, extra, info);
        }
        trafficStatRunning = false;
        return handled;
    }

    /**
     * Sent to the proxy-cache listener as info 0 with the original URL, final URL and redirect
     * count.
     */
    public void onCacheRedirect(final String originalUrl, final String redirectUrl, final int redirectCode) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("url", originalUrl);
                params.put("final_url", redirectUrl);
                params.put("redirect_count", redirectCode);
                dispatchProxyCacheInfo(0, params);
            }
        });
    }

    /**
     * Runs on the main thread. Only a cache result for the current playUrl is used; it is reported
     * as info 2 and then switches the source to the proxy URL, unless blocking mode already set it
     * in startPlayback. An empty proxy URL falls back to playing the cached file's URL directly.
     */
    public void onCacheReady(final String cachedFile, final String url, final long totalLength) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //需要判断缓存完成的视频是否是当前正在播放的视频
                if (TextUtils.isEmpty(playUrl) || !TextUtils.equals(playUrl, cachedFile)) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("url", cachedFile);
                params.put("proxy_url", url);
                params.put("total_length", totalLength);
                dispatchProxyCacheInfo(2, params);
                if (!TextUtils.isEmpty(url)) {
                    LogEx.i("BasePlayerImpl","onCacheReady proxyUrl=" + url + ", url=" + cachedFile);
                    proxyUrl = url;
                    if (!PlaySDKConfig.getInstance().useBlockingProxy()) {
                        setUrlSource(url);
                    }
                } else {
                    setUrlSource(cachedFile);
                }
            }
        });
    }

    /**
     * Reports the cache's average speed in kbps as info 5.
     */
    public void onCacheSpeed(final String cacheUrl, final float averageSpeedKbps) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("url", cacheUrl);
                params.put("cache_speed", averageSpeedKbps);
                dispatchProxyCacheInfo(5, params);
            }
        });
    }

    /**
     * Reports the start of caching for a URL as info 6.
     */
    public void onCacheStart(final String cacheUrl) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("url", cacheUrl);
                dispatchProxyCacheInfo(6, params);
            }
        });
    }

    /**
     * Records the percentage for cachePercent, then reports progress as info 3 with the original,
     * final and proxy URLs.
     */
    public void onCacheProgress(final float percent, final long totalCacheLength, final String cacheUrl, final String url, final String cachedFile) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cachePercent = percent;
                Map<String, Object> params = new HashMap<>();
                params.put("cache_percent", percent);
                params.put("cache_size", totalCacheLength);
                params.put("url", cacheUrl);
                params.put("final_url", url);
                params.put("proxy_url", cachedFile);
                dispatchProxyCacheInfo(3, params);
            }
        });
    }

    /**
     * Reported as info 4, then playback falls back to the direct URL: useProxy is turned off and
     * the URL's entry in the manager's requesting list is removed before the source is set.
     */
    public void onCacheFailed(final String cacheUrl) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("url", cacheUrl);
                dispatchProxyCacheInfo(4, params);
                useProxy = false;
                VideoProxyCacheManager.getInstance().removeRequestingtUrlInfo(cacheUrl);
                setUrlSource(cacheUrl);
            }
        });
    }

    /**
     * Reports the cache error message as info 7 without changing the source.
     */
    public void onCacheError(final String cacheUrl, final String errMsg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("url", cacheUrl);
                params.put("cache_err_msg", errMsg);
                dispatchProxyCacheInfo(7, params);
            }
        });
    }

    /**
     * Marks the cache complete at 100 percent and reports info 8 with the total length.
     */
    public void onCacheComplete(final String cacheUrl, final long totalLength) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cachePercent = 100;
                Map<String, Object> params = new HashMap<>();
                params.put("url", cacheUrl);
                params.put("total_length", totalLength);
                dispatchProxyCacheInfo(8, params);
            }
        });
    }

    /**
     * Returns the info listener's result, or false when none is set.
     */
    protected final boolean notifyInfo(int what, int extra) {
        if (infoListener != null) {
            return infoListener.onInfo(this, what, extra);
        }
        return false;
    }

    /**
     * Each view listener gets its own main-thread runnable, and the play listener is checked for
     * null only when its runnable runs.
     */
    protected void dispatchBufferingUpdate(final int percent) {
        LogEx.d("BasePlayerImpl", "onBufferingUpdate,percent:" + percent);
        for (final IPlayerViewListener viewListener : viewListeners) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    viewListener.onBufferingUpdate(percent);
                }
            });
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onBufferingUpdate(percent);
                }
            }
        });
    }

    /**
     * Fans a state change out to view listeners and the play listener, and drives the traffic-stat
     * loop.
     */
    protected void dispatchStateChanged(final Constants.PlayerState state) {
        LogEx.d("BasePlayerImpl", "onStateChanged:" + state);
        // While ignoreStateChanges is true these three states are dropped entirely; startPlayback
        // sets it back to false.
        if (ignoreStateChanges && (state == Constants.PlayerState.BEGIN_PLAY
                || state == Constants.PlayerState.RENDER_STARTED
                || state == Constants.PlayerState.STARTED)) {
            return;
        }
        // A non-zero openTimeMillis marks the first STARTED since dispatchCmd(OPEN); in that case
        // view listeners get BEGIN_PLAY 200 ms later instead of STARTED, while the play listener
        // gets STARTED.
        if (Constants.PlayerState.STARTED == state && openTimeMillis != 0) {
            for (final IPlayerViewListener viewListener : viewListeners) {
                //视图监听器延时200ms收到开始播放
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        viewListener.onStateChanged(Constants.PlayerState.BEGIN_PLAY);
                    }
                }, 200);
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onStateChanged(state);
                    }
                }
            });

            // Load time is measured from OPEN, e.g. OPEN at 10000 ms and STARTED at 11500 ms gives
            // 1500 ms; it is logged only under 30 s, with the duration converted from ms to
            // seconds.
            long time = System.currentTimeMillis() - openTimeMillis;
            if (time < 30 * 1000) {
                try {
                    int duration = getDuration() / 1000;
                    String format = getVideoFormat();
                    LogEx.d("BasePlayerImpl", "load time：" + time + ", duration：" + duration + ", format：" + format);
                } catch (Exception e) {
                    LogEx.e("BasePlayerImpl", "report play begin wrong", e);
                }
            }
            // Clearing the timestamp sends every later STARTED to the ordinary branch below.
            openTimeMillis = 0;
        } else {
            // Only an ordinary STARTED starts the traffic loop here. PAUSED removes the pending
            // tick and clears trafficStatRunning so the next STARTED restarts the loop.
            if (state == Constants.PlayerState.STARTED) {
                startTrafficStat();
            } else if (state == Constants.PlayerState.PAUSED) {
                trafficStatRunning = false;
                mainHandler.removeCallbacks(trafficStatRunnable);
            }
            for (final IPlayerViewListener listener : viewListeners) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStateChanged(state);
                    }
                });
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onStateChanged(state);
                    }
                }
            });
        }
    }

    /**
     * Sends the error code and message to every view listener and the code, message and map to the
     * play listener, each through the main thread.
     */
    protected void dispatchError(final int errorCode, final String errorMsg, final Map<String, Object> map) {
        LogEx.d("BasePlayerImpl", "onError,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
        try {
            int duration = getDuration() / 1000;
            String format = getVideoFormat();
        } catch (Exception e) {
            LogEx.e("BasePlayerImpl", "report play error wrong", e);
        }
        for (final IPlayerViewListener viewListener : viewListeners) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    viewListener.onError(errorCode, errorMsg);
                }
            });
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onError(errorCode, errorMsg, map);
                }
            }
        });
    }

    /**
     * Only clears the flag; a tick already posted runs once and then does not reschedule.
     */
    protected void resetTrafficStatFlag() {
        LogEx.d("BasePlayerImpl", "resetIsTrafficStaticing");
        trafficStatRunning = false;
    }

    /**
     * Notifies both listener kinds of release and lets the traffic loop end after its next tick.
     */
    protected void dispatchReleased() {
        LogEx.d("BasePlayerImpl", "onReleased");
        for (final IPlayerViewListener viewListener : viewListeners) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    viewListener.onReleased();
                }
            });
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onReleased();
                }
            }
        });
        trafficStatRunning = false;
    }

    /**
     * Goes only to the play listener; view listeners get rotation and pixel ratio through
     * dispatchViewVideoSize.
     */
    protected void dispatchPlayingVideoSizeChanged(final int width, final int height) {
        LogEx.d("BasePlayerImpl", "onPlayingVideoSizeChanged,width:" + width + ",height:" + height);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    /**
     * Goes only to view listeners, with the rotation not yet applied and the pixel aspect ratio.
     */
    protected void dispatchViewVideoSize(final int width, final int height, final int unAppliedRotationDegrees, final float pixelWidthHeightRatio) {
        for (final IPlayerViewListener viewListener : viewListeners) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    viewListener.onVideoSizeChanged(width, height, unAppliedRotationDegrees, pixelWidthHeightRatio);
                }
            });
        }
    }

    /**
     * Tells view listeners and the play listener which track type changed.
     */
    protected void dispatchTrackChanged(final int trackType) {
        LogEx.d("BasePlayerImpl", "onTrackChanged");
        for (final IPlayerViewListener viewListener : viewListeners) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    viewListener.onTrackChanged(trackType);
                }
            });
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onTrackChanged(trackType);
                }
            }
        });
    }

    /**
     * Calls the proxy-cache listener synchronously on the current thread; the onCache* callbacks
     * reach it through the main thread.
     */
    protected void dispatchProxyCacheInfo(int info, Map<String, Object> map) {
        if (proxyCacheListener != null) {
            proxyCacheListener.onProxyCacheInfo(this, info, map);
        }
    }

    /**
     * Lets callers on other threads deliver proxy-cache info on the main thread.
     */
    public void postProxyCacheInfo(final int info, final HashMap<String, Object> map) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchProxyCacheInfo(info, map);
            }
        });
    }

    /**
     * Uses the play URL as the title when the params give an empty one; a null params leaves the
     * title unchanged.
     */
    protected void updatePlayingTitle(PlayerParams params) {
        if (params != null) {
            playingVideoTitle = params.getTitle();
            if (TextUtils.isEmpty(playingVideoTitle)) {
                playingVideoTitle = params.getPlayUrl();
            }
        }
    }

    /**
     * OPEN records the start time that dispatchStateChanged uses to spot the first STARTED and
     * measure load time.
     */
    protected void dispatchCmd(final Constants.PlayCMD cmd) {
        if (Constants.PlayCMD.OPEN == cmd) {
            openTimeMillis = System.currentTimeMillis();
        }
        for (final IPlayerViewListener viewListener : viewListeners) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    viewListener.onCmd(cmd);
                }
            });
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onCmd(cmd);
                }
            }
        });
    }

    /**
     * Starts the loop once; the flag is set before the first tick so the tick reschedules itself.
     */
    protected void startTrafficStat() {
        if (trafficStatRunning) {
            return;
        }
        if (!trafficStatEnabled) {
            return;
        }
        // Removing any pending tick before the immediate run keeps a single loop in the Handler
        // queue.
        mainHandler.removeCallbacks(trafficStatRunnable);
        trafficStatRunning = true;
        //先立刻执行一次
        runOnMainThread(trafficStatRunnable);
    }

    /**
     * Computes bytes transferred since the last tick, e.g. counter 5000000 then 5300000 gives
     * 300000, logged as B/s since ticks are about 1000 ms apart.
     */
    private void updateBufferingSpeed() {
        long trafficBytes = trafficStat.getTrafficBytes();
        final long delta = trafficBytes - lastTrafficBytes;
        recentBufferingSpeed = delta;
        // On the first tick there is no previous sample, so listeners are not notified and only
        // the baseline is stored.
        if (lastTrafficBytes > 0) {
            LogEx.d("BasePlayerImpl", "buffering speed: " + recentBufferingSpeed + "B/s");
            for (final IPlayerViewListener viewListener : viewListeners) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        viewListener.onBufferingSpeedUpdate(delta);
                    }
                });
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onBufferingSpeedUpdate(delta);
                    }
                }
            });
        }
        lastTrafficBytes = trafficBytes;
        // Removing before posting keeps at most one pending tick even if startTrafficStat ran in
        // between.
        mainHandler.removeCallbacks(trafficStatRunnable);
        if (trafficStatRunning) {
            runOnMainThread(trafficStatRunnable, 1000);
        }
    }

    @Override
    public void setProxy(Map<String, String> proxy) {
        proxyConfig.setProxy(proxy);
    }

    /**
     * Records a buffering start only after bufferingReportEnabled has been turned on.
     */
    protected final void onBufferingStart() {
        if (bufferingReportEnabled == false) {
            return;
        }
        if (reportControl != null) {
            reportControl.markBufferingStart();
        }
    }

    protected final void onBufferingEnd() {
        if (bufferingReportEnabled == false) {
            return;
        }
        if (reportControl != null) {
            reportControl.markBufferingEnd();
        }
    }

    /**
     * Returns null only when there is no report control.
     */
    @Override
    public MediaLoadingInfo getLoadingInfo() {
        if (reportControl != null) {
            return reportControl.loadingInfo();
        }
        return null;
    }

    @Override
    public void setOnProxyCacheListener(IMediaPlayer.OnProxyCacheListener l) {
        proxyCacheListener = l;
    }

    /**
     * A zero delay runs the task inline on the main thread, so it runs before earlier posted
     * tasks.
     */
    protected void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    /**
     * A positive delay always posts, even on the main thread; with no delay the task runs inline
     * on the main thread or is posted from any other thread.
     */
    protected void runOnMainThread(Runnable runnable, int delayMs) {
        if (delayMs > 0) {
            mainHandler.postDelayed(runnable, delayMs);
        } else if (isOnMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Compares looper identity, so a background Handler thread with its own looper still counts as
     * off-main.
     */
    protected boolean isOnMainThread() {
        return mainHandler.getLooper() == Looper.myLooper();
    }

    //===============不支持的接口================

    @Override
    public void selectMediaTrack(int type, int index) {
    }

    /**
     * -1 means no track is selected.
     */
    @Override
    public int getSelectedMediaTrack(int type) {
        return -1;
    }

    @Override
    public int getMediaTrackCount(int type) {
        // No tracks are exposed unless a subclass overrides this.
        return 0;
    }

    @Override
    public HashMap<Integer, MediaTrackInfo> getMediaTrackMap(int type) {
        return null;
    }

    @Override
    public String getMediaFormat(int type, int index) {
        return null;
    }

    @Override
    public void setExtractorDataSource(Context context, Uri uri){
    }

    /**
     * Default reported when a subclass gives no format; dispatchStateChanged and dispatchError
     * read it.
     */
    @Override
    public String getVideoFormat() {
        return "unknown";
    }

    @Override
    public String getAudioFormat() {
        return "unknown";
    }

    @Override
    public void clearCachedPosition() {
    }

    /**
     * A cached position of 0 is returned by default.
     */
    @Override
    public long getCachedPosition() {
        return 0;
    }

    @Override
    public int getCurrentBufferedPercent() {
        return 0;
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setPlayerParams(PlayerParams params) {
    }

    @Override
    public void setCompensationFrameLevel(int level) {
    }

    @Override
    public void setSuperResolutionEnable(boolean enable) {
    }

    @Override
    public void setPreloadMode(int mode) {
    }

    /**
     * Returns preload mode 2 while setPreloadMode ignores its argument.
     */
    @Override
    public int getPreloadMode() {
        return 2;
    }

    @Override
    public void setSuspendBuffering(boolean suspend) {
    }

    @Override
    public boolean getSuspendBuffering() {
        return false;
    }

    @Override
    public void setAllowContinueBuffering(boolean isAllow) {
    }

    /**
     * Continued buffering reports as allowed by default, while setAllowContinueBuffering ignores
     * its argument.
     */
    @Override
    public boolean isAllowContinueBuffering() {
        return true;
    }

}
