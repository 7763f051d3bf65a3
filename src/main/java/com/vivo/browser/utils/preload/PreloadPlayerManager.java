/*
 * Decides whether a video may be preloaded, then starts it in one of two ways chosen by the static
 * mode. With the mode on, the play URL goes to BrowserVideoPlayer.preloadVideo. With the mode off,
 * a PreloadPlayerController is created on the main thread and kept in a list capped at two, oldest
 * released first. Every started video is also stored in PreloadVideoCache. Once a preload starts,
 * the manager listens for connection changes and drops all controllers when the network or
 * free-state checks fail.
 */
package com.vivo.browser.utils.preload;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.BrowserVideoPlayer;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;

import java.util.LinkedList;

public class PreloadPlayerManager implements ConnectionStateListener {

    public static int MODE_OFF = 0;
    public static int MODE_ON = 1;
    /**
     * Static and shared by all callers; setMode accepts only MODE_OFF or MODE_ON.
     */
    public static int mode = MODE_ON;

    private static volatile PreloadPlayerManager instance;
    /**
     * 预加载播放器的集合，目前设定为大小为2 的队列
     */
    private LinkedList<PreloadPlayerController> controllers = new LinkedList<>();

    /**
     * Bound to the main looper, so controllers are created and added there.
     */
    private Handler handler;

    private PreloadPlayerManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking on the class; the volatile field makes the finished instance visible
     * to other threads.
     */
    public static PreloadPlayerManager getInstance() {
        if (instance == null) {
            synchronized (PreloadPlayerManager.class) {
                if (instance == null) {
                    instance = new PreloadPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any other value, e.g. 5, leaves the mode unchanged. The return value is always the mode in
     * effect afterwards.
     */
    public static int setMode(int mode) {
        if (mode != MODE_OFF && mode != MODE_ON) return PreloadPlayerManager.mode;
        PreloadPlayerManager.mode = mode;
        return PreloadPlayerManager.mode;
    }

    public static boolean isModeOff() {
        return mode == MODE_OFF;
    }


    public void preload(VideoNetData video) {
        if (!canPreload(video)) {
            return;
        }
        startVideoPreload(video);
    }

    /**
     * A video with a play URL starts at once. Without one, the retry fetches URLs and its result
     * is started as given, without passing canPreload again.
     */
    public void preloadWithRetry(VideoNetData video, @NonNull PreloadRetry preloadRetry) {
        if (!canPreload(video)) {
            return;
        }
        if (!TextUtils.isEmpty(video.getPlayUrl())) {
            startVideoPreload(video);
        } else {
            // 重试获取播放地址
            preloadRetry.retry(video, new PreloadRetry.RetryCallback() {
                @Override
                public void onSuccess(VideoNetData data) {
                    startVideoPreload(data);
                }

                @Override
                public void onFailure() {
                    // A failed retry is only logged; nothing is queued or retried.
                    LogUtils2.error("PreloadPlayerManager", "preload. retry fail");
                }
            });
        }
    }

    /**
     * Checks run in this order: a non-null video, a network connection, Wi-Fi or the proxy
     * enabled, and no controller holding the same video ID. A video with a null ID never counts as
     * a duplicate.
     */
    private boolean canPreload(VideoNetData video) {
        if (video == null) {
            LogUtils2.info("PreloadPlayerManager", "video is null");
            return false;
        }

        if (!NetworkUtils.isNetworkConnected(CoreContextHolder.getContext())) {
            LogUtils2.info("PreloadPlayerManager", "network is not connect");
            return false;
        }

        if (!isNetworkAvailable()) {
            LogUtils2.info("PreloadPlayerManager", "wifi and vcard are not in connet, can't pre play video");
            return false;
        }

        // Only controllers are searched, and they are filled only with the mode off. With the mode
        // on, the same video can pass this check again.
        if (containsVideo(video)) {
            LogUtils2.info("PreloadPlayerManager", "this video is already added in pre list!");
            return false;
        }
        return true;
    }

    private void startVideoPreload(final VideoNetData video) {
        // Registers this manager for connection changes on every start; only release removes the
        // listener.
        NetworkStateManager.getInstance().addListener(PreloadPlayerManager.this);
        if (!isModeOff()) {
            String url = video.getPlayUrl();
            LogUtils2.info("PreloadPlayerManager", "preloadUrl:" + url);
            BrowserVideoPlayer.preloadVideo(url);
        } else {
            // Creation is posted to the main looper for PlayerFactory's main-thread player, and
            // cacheVideo below does not wait for this Runnable.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addController(new PreloadPlayerController(video));
                    LogUtils2.info("PreloadPlayerManager", "add" + video);
                }
            });
        }
        PreloadVideoCache.cacheVideo(video);
    }


    /**
     * 从播放器等待队列中移除视频为 video 的播放器
     */
    public void removeVideo(VideoNetData video) {
        if (video == null) return;
        int index = -1;
        for (int i = 0; i < controllers.size(); i++) {
            // Matches with equals on the video, not by video ID as containsVideo does. Only the
            // first match is removed.
            if (controllers.get(i).getVideo().equals(video)) {
                index = i;
                break;
            }
        }
        if (index != -1) removeControllerAt(index);
    }


    public boolean isNetworkAvailable() {
        boolean isWifiConnect = NetworkUtils.isWifiConnected(CoreContextHolder.getContext());
        boolean isVcardConnect = NetworkStateManager.getInstance().isProxyEnabled();
        LogUtils2.debug("PreloadPlayerManager", "isWifiConnect:" + isWifiConnect + ", isVcardConnect:" + isVcardConnect);
        // Either Wi-Fi or the proxy being enabled is enough.
        return isWifiConnect || isVcardConnect;
    }

    /**
     * 是否是已经添加进播放等待队列的视频
     *
     * @param video 对比的视频
     */
    private boolean containsVideo(VideoNetData video) {
        if (controllers.size() == 0) return false;
        for (int i = 0, len = controllers.size(); i < len; i++) {
            if (video.getVideoId() != null && video.getVideoId().equals(controllers.get(i).getVideo().getVideoId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加入即开始预加载。仅预加载两个视频，如果本操作后总数量会大于2,则移除队头。
     */
    public void addController(@NonNull PreloadPlayerController controller) {
        // At most two controllers are kept: with A and B held, adding C releases and removes A,
        // leaving B and C.
        if (controllers.size() > 1) {
            removeControllerAt(0);
        }
        controllers.add(controller);
        // Preloading starts as soon as the controller is added.
        controller.startPreload();
        LogUtils2.info("PreloadPlayerManager", "startPreload in add" + controller.getVideo());
    }

    public void removeControllerAt(int pos) {
        // An index out of range throws from LinkedList.get. A null entry is left in place.
        PreloadPlayerController controller =
                controllers.get(pos);
        if (controller != null) {
            LogUtils2.info("PreloadPlayerManager", "remove index:" + pos);
            controller.release();
            controllers.remove(pos);
        }
    }

    public void release() {
        NetworkStateManager.getInstance().removeListener(this);
        removeAllControllers();
    }

    public void removeAllControllers() {
        if (controllers.size() == 0) return;
        // Walks backwards so that removing an entry does not shift the indexes still to visit.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            removeControllerAt(i);
        }
    }


    @Override
    public void onConnectionChanged(boolean isFreeStateOn) {
        // Data counts as free only when the tip should show and the new state is on. For example,
        // shouldShowTip returning false makes isDataFree false, so every controller is released
        // even on Wi-Fi.
        boolean isDataFree = NetworkStateManager.getInstance().shouldShowTip() && isFreeStateOn;
        LogUtils2.info("PreloadPlayerManager", "is data free and show:" + isDataFree);
        if (!isNetworkAvailable() || !isDataFree) {
            LogUtils2.debug("PreloadPlayerManager", "onCardStateChanged not isVCardAllFree");
            removeAllControllers();
        }
    }

    /** Whether videos are preloaded by players of their own: with the mode off, not by the proxy cache. */
    public static boolean isEnabled() {
        return isModeOff();
    }

    /** A video now plays in the main player, so its preload player goes. */
    public void onVideoPlay(VideoNetData video) {
        removeVideo(video);
    }
}
