/*
 * Re-requests a video's detail so the player can retry with fresh playback data. requestRetryUrl
 * picks the endpoint by host mode and sends the stored input through EasyNet. In onSuccess it
 * turns the current video into a PlayerBean through VideoFormat and SmallVideoItemFactory. Each
 * path ends with one call on the callback: either success with the new bean, or failure.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.presenter;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.smallvideo.network.SmallVideoUrls;
import com.vivo.video.online.smallvideo.network.input.SmallVideoDetailInput;
import com.vivo.video.online.smallvideo.network.output.SmallVideoDetailOutput;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.model.OnlineVideoRetryModel;

/**
 * 重新请求视频详情以获取播放信息
 */
public class DetailVideoRetryModel implements OnlineVideoRetryModel {

    private SmallVideoDetailInput input;

    public DetailVideoRetryModel(SmallVideoDetailInput input) {
        this.input = input;
    }

    @Override
    public void requestRetryUrl(@NonNull final PlayerBean bean, @NonNull final RetryCallback callback) {
        // UGC mode uses the general video detail endpoint, other modes the small-video one.
        UrlConfig urlConfig = HostApp.isUgcMode() ? SmallVideoUrls.videoDetail : SmallVideoUrls.smallVideoDetail;
        // A null input fails at once with no exception and sends no request.
        if (input == null) {
            // 没有请求参数，直接返回失败
            callback.onRetryFailed(null);
            return;
        }
        EasyNet.startRequest(urlConfig, input, new INetCallback<SmallVideoDetailOutput>() {
            @Override
            public void onSuccess(NetResponse<SmallVideoDetailOutput> response) {
                SmallVideoDetailOutput detailOutput = response.getData();
                // Missing data, a missing current video or a video that cannot be parsed all fail
                // with a null exception, unlike network failures below.
                if (detailOutput == null) {
                    callback.onRetryFailed(null);
                    return;
                }
                Videos video = detailOutput.getCurrentVideo();
                if (video == null) {
                    callback.onRetryFailed(null);
                    return;
                }
                // The parsed video is stamped with the current time.
                OnlineVideo onlineVideo = VideoFormat.parseVideo(video, System.currentTimeMillis(),
                        0, 2);
                if (onlineVideo == null) {
                    callback.onRetryFailed(null);
                    return;
                }
                PlayerBean playerBean = SmallVideoItemFactory.toPlayerBean(onlineVideo);
                callback.onRetrySuccess(playerBean);
            }

            @Override
            public void onFailure(NetException e) {
                // The network exception is handed to the callback unchanged.
                callback.onRetryFailed(e);
            }
        });
    }
}
