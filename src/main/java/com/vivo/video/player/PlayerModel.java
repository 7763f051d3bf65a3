/*
 * Holds the current PlayerBean and refreshes its video URL through an OnlineVideoRetryModel when
 * playback needs a new link. needRetry() allows one retry per bean by checking loopCount.
 * startRetry() increments loopCount and asks the retry model for a new bean, then copies its URL
 * and lastPosition back into the current bean and caches that bean in PreloadedVideos. Two flags,
 * retrying and retryState, track an outstanding request, and both callbacks clear them.
 */
package com.vivo.video.player;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.player.model.OnlineVideoRetryModel;
import com.vivo.video.player.preload.PreloadedVideos;

/**
 * 播放器简单业务逻辑封装，例如url重试
 */

public class PlayerModel {

    private PlayerBean playerBean;
    private OnlineVideoRetryModel retryModel;
    private boolean retrying = false;
    // 1: 空闲，2: 正在重试
    private int retryState = 1;

    public void setPlayerBean(PlayerBean playerBean) {
        this.playerBean = playerBean;
    }

    public void setRetryModel(OnlineVideoRetryModel retryModel) {
        this.retryModel = retryModel;
    }

    public void resetRetryCount() {
        PlayerBean bean = getPlayerBean();
        if (bean == null) {
            return;
        }
        // Clearing loopCount lets needRetry() allow one more retry for this bean.
        bean.loopCount = 0;
    }

    public boolean needRetry() {
        // Without a network a retry cannot succeed, so it is refused before the bean is examined.
        if (NetworkUtils.isNoNetwork()) {
            return false;
        }
        PlayerBean bean = getPlayerBean();
        // Beans with a longVideoModel are never retried here; others get exactly one try, because
        // startRetry() raises loopCount from 0 to 1.
        if (bean != null && bean.longVideoModel == null) {
            boolean result = bean.loopCount < 1;
            Logger.debug("PlayerModel", "Need retry: " + result);
            return bean.loopCount < 1;
        }
        Logger.debug("PlayerModel", "Need retry: false");
        return false;
    }

    /**
     * 重试链接
     *
     * @param listener 结果回调
     */
    public void retry(final RetryListener listener) {
        if (listener == null) {
            Logger.debug("PlayerModel", "Listener is null, retry failed.");
            return;
        }
        // retry() and retryOrFail() behave the same: both ignore a null listener and otherwise
        // start the request.
        startRetry(listener);
    }

    /**
     * 重试链接
     *
     * @param listener function callback
     */
    public void retryOrFail(final RetryListener listener) {
        if (listener == null) {
            Logger.debug("PlayerModel", "Listener is null, retry failed.");
            return;
        }
        startRetry(listener);
    }

    /**
     * 检测链接是否仍在有效期内
     *
     * @return 链接是否有效
     */
    public boolean isUrlValid() {
        PlayerBean bean = getPlayerBean();
        if (bean == null) {
            return false;
        }
        // A lastPosition of 0 counts as no expiry; otherwise it is compared as an
        // epoch-millisecond deadline, so the link is valid only while the current time is before
        // it.
        if (bean.lastPosition == 0) {
            return true;
        }
        return System.currentTimeMillis() < bean.lastPosition;
    }

    public PlayerBean getPlayerBean() {
        return playerBean;
    }

    public boolean isRetrying() {
        return retrying;
    }

    private void startRetry(@NonNull final RetryListener listener) {
        final PlayerBean current = getPlayerBean();
        // Without a bean or a retry model the listener fails at once, on the calling thread, with
        // a null exception, and loopCount is left unchanged.
        if (current == null || this.retryModel == null) {
            retrying = false;
            listener.onRetryFailed(null);
            return;
        }
        // Incremented before the request, so needRetry() already returns false while this retry is
        // in flight and after it fails.
        current.loopCount++;
        retrying = true;
        Logger.info("PlayerModel", "Start retry: " + current.loopCount);
        retryState = 2;
        this.retryModel.requestRetryUrl(current, new OnlineVideoRetryModel.RetryCallback() {

            @Override
            public void onRetrySuccess(PlayerBean bean) {
                retryState = 1;
                retrying = false;
                // Updates the bean object held by this model in place, so anything sharing that
                // reference sees the new URL and deadline.
                current.lastPosition = bean.lastPosition;
                current.videoUri = bean.videoUri;
                Logger.info("PlayerModel", "Get new url, succeed " + current.lastPosition);
                PreloadedVideos.cacheBean(current);
                // Success is delivered on whatever thread the retry model calls back on, while
                // failure is posted to the main thread.
                listener.onRetrySuccess();
            }

            @Override
            public void onRetryFailed(final NetException e) {
                retryState = 1;
                Logger.info("PlayerModel", "Net err, retry failed.");
                retrying = false;
                ThreadPools.getMainThreadExecutor().execute(() -> listener.onRetryFailed(e));
            }
        });
    }

    public boolean isRetryInProgress() {
        return retryState == 2;
    }

    public interface RetryListener {
        void onRetryFailed(NetException e);

        void onRetrySuccess();
    }
}
