/*
 * Defines how play URLs are fetched for a video that has none. Results come back through
 * RetryCallback, which PreloadPlayerManager.preloadWithRetry uses to start the preload.
 */
package com.vivo.browser.utils.preload;

import android.support.annotation.NonNull;

import com.vivo.browser.ui.module.video.model.VideoNetData;

public interface PreloadRetry {
    /**
     * 播放地址为空时重试
     * @param data 播放的视频数据
     * @param callback 重试结果回调
     */
    void retry(@NonNull VideoNetData data, @NonNull RetryCallback callback);

    /**
     * 重试结果回调
     */
    interface RetryCallback {
        void onSuccess(VideoNetData data);
        void onFailure();
    }
}
