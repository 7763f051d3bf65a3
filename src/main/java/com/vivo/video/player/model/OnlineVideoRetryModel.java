/*
 * Declares an asynchronous request that fetches a new playable stream URL for a PlayerBean and
 * reports either the updated bean or a NetException through RetryCallback.
 */
package com.vivo.video.player.model;

import android.support.annotation.NonNull;

import com.vivo.video.netlibrary.NetException;
import com.vivo.video.player.PlayerBean;

/**
 *  在线视频流地址重试获取接口
 */
public interface OnlineVideoRetryModel {

    void requestRetryUrl(@NonNull PlayerBean playerBean, @NonNull RetryCallback callback);

    /**
     * OnlineVideoRetryModelImpl calls exactly one of these per request.
     */
    interface RetryCallback {
        void onRetrySuccess(PlayerBean playerBean);
        void onRetryFailed(NetException e);
    }
}
