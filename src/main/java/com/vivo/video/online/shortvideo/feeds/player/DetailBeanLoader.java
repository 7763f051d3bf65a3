/*
 * Supplies a fresh PlayerBean when playback asks for a retry. It re-requests the short video
 * detail endpoint with the input it was built with, parses the returned current video into an
 * OnlineVideo and converts that into a PlayerBean. The request is asynchronous, and each retry
 * ends in one callback call: onRetrySuccess with the new bean, or onRetryFailed. A null input or
 * any missing stage of the response counts as a failure.
 */
package com.vivo.video.online.shortvideo.feeds.player;

import android.support.annotation.NonNull;

import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.shortvideo.network.input.ShortVideoDetailInput;
import com.vivo.video.online.shortvideo.network.output.ShortVideoDetailOutput;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.model.OnlineVideoRetryModel;

public class DetailBeanLoader implements OnlineVideoRetryModel {

    /**
     * Request parameters reused unchanged for every retry; when null, no request is sent at all.
     */
    private ShortVideoDetailInput detailInput;

    public DetailBeanLoader(ShortVideoDetailInput detailInput){
        this.detailInput = detailInput;
    }

    @Override
    public void requestRetryUrl(@NonNull PlayerBean bean, @NonNull final RetryCallback callback) {
        UrlConfig urlAndMode = ShortVideoUrls.SHORTVIDEO_DETAIL;
        // Fail at once with a null exception so the caller still gets a callback and is not left
        // waiting.
        if (detailInput == null) {
            callback.onRetryFailed(null);
            return;
        }
        EasyNet.startRequest(urlAndMode, detailInput, new INetCallback<ShortVideoDetailOutput>() {
            @Override
            public void onSuccess(NetResponse<ShortVideoDetailOutput> response) {
                ShortVideoDetailOutput output = response.getData();
                // Empty payload, missing current video and failed parsing are all reported with a
                // null exception, unlike onFailure, which forwards the network error.
                if (output == null){
                    callback.onRetryFailed(null);
                    return;
                }
                Videos videos = output.getCurrentVideo();
                if (videos == null){
                    callback.onRetryFailed(null);
                    return;
                }
                // The parsed video is stamped with the current time; the remaining arguments are
                // passed as given.
                OnlineVideo newVideo = VideoFormat
                        .parseVideo(videos, System.currentTimeMillis(), -1, 1);
                if (newVideo == null){
                    callback.onRetryFailed(null);
                    return;
                }
                // Same conversion flag as the other bean builders in this package, so a retried
                // bean is built the same way as the first one.
                PlayerBean newPlayBean = PlayerBeanConverter.toPlayerBean(newVideo, true);
                callback.onRetrySuccess(newPlayBean);
            }

            @Override
            public void onFailure(NetException e) {
                callback.onRetryFailed(e);
            }
        });
    }

}
