/* Stand-in for the player SDK's UnitedPlayer. No media engine runs on this host, so it decodes
 * nothing: it goes through the states its callers listen for (preparing, prepared, started, paused,
 * seek, completion, error, release), keeps the position advancing with the clock while it plays,
 * and reports the duration the source declares (0 when it is unknown). The extractor source its
 * callers set on a pool thread after openPlay opens nothing again (as the SDK's BasePlayerImpl). */
package com.vivo.playersdk.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.TextureView;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnitedPlayer implements IMediaPlayer {

    private final Context context;
    private final Constants.PlayerType playerType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IPlayerListener> listeners = new CopyOnWriteArrayList<>();
    private final MediaLoadingInfo loadingInfo = new MediaLoadingInfo();

    private Constants.PlayerState state = Constants.PlayerState.IDLE;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnProxyCacheListener proxyCacheListener;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;

    private String url;
    private long duration;
    private long basePosition;
    private long playStartedAt;
    private boolean playWhenReady;
    private boolean rendered;
    private float speed = 1f;
    private float volume = 1f;
    private Proxy proxy;

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (state != Constants.PlayerState.STARTED) {
                return;
            }
            if (duration > 0 && getCurrentPosition() >= duration) {
                basePosition = duration;
                setState(Constants.PlayerState.PLAYBACK_COMPLETED);
                if (completionListener != null) {
                    completionListener.onCompletion(UnitedPlayer.this);
                }
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };

    public UnitedPlayer(Context context) {
        this(context, Constants.PlayerType.UNITED_PLAYER);
    }

    public UnitedPlayer(Context context, Constants.PlayerType playerType) {
        this.context = context;
        this.playerType = playerType;
    }

    public Constants.PlayerType getPlayerType() {
        return playerType;
    }

    @Override
    public void addPlayListener(IPlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePlayListener(IPlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void setOnProxyCacheListener(OnProxyCacheListener listener) {
        this.proxyCacheListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /** Opens the source: PREPARING, then PREPARED on the main looper, then STARTED when asked to play. */
    @Override
    public void openPlay(PlayerParams params) {
        if (params == null || TextUtils.isEmpty(params.getPlayUrl())) {
            fail(-1, "empty play url");
            return;
        }
        url = params.getPlayUrl();
        basePosition = Math.max(0, params.getBookmarkPoint());
        // The duration is read on the calling thread, so openPlay blocks on the network for an
        // http source, unlike a player that prepares in the background.
        duration = readDuration(url);
        rendered = false;
        setState(Constants.PlayerState.PREPARING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != Constants.PlayerState.PREPARING) {
                    return;
                }
                setState(Constants.PlayerState.PREPARED);
                if (preparedListener != null) {
                    preparedListener.onPrepared(UnitedPlayer.this);
                }
                if (playWhenReady) {
                    start();
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady && (state == Constants.PlayerState.PREPARED || state == Constants.PlayerState.PAUSED)) {
            start();
        } else if (!playWhenReady && state == Constants.PlayerState.STARTED) {
            pause();
        }
    }

    public void start() {
        if (state != Constants.PlayerState.PREPARED && state != Constants.PlayerState.PAUSED
                && state != Constants.PlayerState.PLAYBACK_COMPLETED) {
            playWhenReady = true;
            return;
        }
        if (state == Constants.PlayerState.PLAYBACK_COMPLETED) {
            basePosition = 0;
        }
        playStartedAt = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            setState(Constants.PlayerState.BEGIN_PLAY);
            setState(Constants.PlayerState.RENDER_STARTED);
            if (infoListener != null) {
                // 3 is the platform's "video rendering start" info code.
                infoListener.onInfo(this, 3, 0);
            }
        }
        setState(Constants.PlayerState.STARTED);
        handler.removeCallbacks(completionCheck);
        handler.postDelayed(completionCheck, 200);
    }

    public void pause() {
        if (state != Constants.PlayerState.STARTED) {
            playWhenReady = false;
            return;
        }
        basePosition = getCurrentPosition();
        handler.removeCallbacks(completionCheck);
        setState(Constants.PlayerState.PAUSED);
    }

    public void seekTo(long position) {
        long target = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        basePosition = target;
        playStartedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(UnitedPlayer.this);
                }
            }
        });
    }

    public void seekTo(int position) {
        seekTo((long) position);
    }

    public void stop() {
        if (state == Constants.PlayerState.STARTED) {
            basePosition = getCurrentPosition();
        }
        handler.removeCallbacks(completionCheck);
        setState(Constants.PlayerState.STOPPED);
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        url = null;
        basePosition = 0;
        duration = 0;
        rendered = false;
        setState(Constants.PlayerState.IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        setState(Constants.PlayerState.END);
        for (IPlayerListener listener : listeners) {
            listener.onReleased();
        }
        listeners.clear();
    }

    public boolean isPlaying() {
        return state == Constants.PlayerState.STARTED;
    }

    public Constants.PlayerState getCurrentPlayState() {
        return state;
    }

    public long getCurrentPosition() {
        long position = basePosition;
        if (state == Constants.PlayerState.STARTED) {
            position += (long) ((SystemClock.uptimeMillis() - playStartedAt) * speed);
        }
        return duration > 0 ? Math.min(position, duration) : position;
    }

    @Override
    public int getDuration() {
        return (int) duration;
    }

    /**
     * Reports the whole duration as buffered once it is known, rather than how much has actually
     * loaded.
     */
    public long getBufferedPosition() {
        return duration > 0 ? duration : getCurrentPosition();
    }

    @Override
    public MediaLoadingInfo getLoadingInfo() {
        return loadingInfo;
    }

    /**
     * Always empty here, unlike a real player, which reports the format of the opened stream;
     * getVideoFormat and getContainerFormat below do the same.
     */
    @Override
    public String getAudioFormat() {
        return "";
    }

    @Override
    public String getVideoFormat() {
        return "";
    }

    @Override
    public String getContainerFormat() {
        return "";
    }

    @Override
    public void setSpeed(float speed) {
        if (speed > 0) {
            basePosition = getCurrentPosition();
            playStartedAt = SystemClock.uptimeMillis();
            this.speed = speed;
        }
    }

    /**
     * The volume is only stored; no audio is played, so it has no audible effect and nothing reads
     * it back.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setSilence(boolean silence) {
        this.volume = silence ? 0f : 1f;
    }

    /**
     * The proxy is stored but never used: readDuration opens the source directly, not through it.
     */
    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /** A proxy given as "host:port". */
    public void setProxy(String proxy) {
        this.proxy = null;
        if (!TextUtils.isEmpty(proxy) && proxy.contains(":")) {
            String host = proxy.substring(0, proxy.lastIndexOf(':'));
            try {
                int port = Integer.parseInt(proxy.substring(proxy.lastIndexOf(':') + 1));
                this.proxy = new Proxy(Proxy.Type.HTTP, java.net.InetSocketAddress.createUnresolved(host, port));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Empty here: no frames are drawn into the view, unlike a real player, which renders the video
     * into it.
     */
    public void setVideoTextureView(TextureView view) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Does nothing here, unlike Android's MediaPlayer method of the same name, which holds a wake
     * lock while playing.
     */
    public void setWakeMode(Context context, int mode) {
    }

    /**
     * Track selection is ignored; no tracks are read from the source.
     */
    @Override
    public void selectMediaTrack(int type, int index) {
    }

    private void setState(Constants.PlayerState newState) {
        state = newState;
        for (IPlayerListener listener : listeners) {
            listener.onStateChanged(newState);
        }
    }

    private void fail(int code, String message) {
        setState(Constants.PlayerState.ERROR);
        HashMap<String, Object> info = new HashMap<>();
        info.put("url", url);
        info.put("message", message);
        if (errorListener != null) {
            errorListener.onError(this, code, code, info);
        }
        for (IPlayerListener listener : listeners) {
            listener.onError(code, message, info);
        }
    }

    private static long readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
