/*
 * Fetches one video's detail from the server and converts it to an OnlineVideo for the detail
 * repository. Both load methods send the same SmallVideoDetailInput to a URL chosen by host app.
 * The response goes through handleDetailResponse and a failure through handleError. A missing
 * body, a missing current video, or a video VideoFormat cannot parse each ends in NetException
 * 10000 instead of a result.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.model.DataSource;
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
import com.vivo.video.online.storage.OnlineVideo;

public class SmallVideoNetModel extends DataSource<OnlineVideo, SmallVideoDetailInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<OnlineVideo> callback, SmallVideoDetailInput requestInput) {
        // 开始请求
        EasyNet.startRequest(getUrlConfig(), requestInput, new INetCallback<SmallVideoDetailOutput>() {
            @Override
            public void onSuccess(NetResponse<SmallVideoDetailOutput> response) {
                handleDetailResponse(response, callback);
            }

            @Override
            public void onFailure(NetException e) {
                handleError(e, callback);
            }
        });
    }

    /**
     * Works like loadItem but ties the request to the activity, and returns the value
     * EasyNet.startRequest gives back.
     */
    @Override
    public int loadItemWithActivity(FragmentActivity activity, int loadType, @NonNull final ItemCallback<OnlineVideo> callback, SmallVideoDetailInput input) {
        // 开始请求
        return EasyNet.startRequest(activity, getUrlConfig(), input, new INetCallback<SmallVideoDetailOutput>() {
            @Override
            public void onSuccess(NetResponse<SmallVideoDetailOutput> response) {
                handleDetailResponse(response, callback);
            }

            @Override
            public void onFailure(NetException e) {
                handleError(e, callback);
            }
        });
    }


    /**
     * Checks the body, then its current video, then the parsed result, and stops at the first
     * missing one with code 10000, so onItem only ever receives a non-null video.
     */
    private void handleDetailResponse(NetResponse<SmallVideoDetailOutput> response, ItemCallback<OnlineVideo> callback) {
        SmallVideoDetailOutput output = response.getData();
        if (output == null) {
            callback.onError(new NetException(10000));
            return;
        }
        Videos currentVideos = output.getCurrentVideo();
        if (currentVideos == null) {
            callback.onError(new NetException(10000));
            return;
        }
        OnlineVideo onlineVideo = VideoFormat.parseVideo(currentVideos, System.currentTimeMillis(), 0, 2);
        if (onlineVideo != null) {
            callback.onItem(onlineVideo);
        } else {
            callback.onError(new NetException(10000));
        }
    }

    /**
     * Prints the stack trace and then forwards the same exception, but only when a callback is
     * present.
     */
    private void handleError(NetException e, ItemCallback<OnlineVideo> callback) {
        e.printStackTrace();
        if (callback != null) {
            callback.onError(e);
        }
    }

    /**
     * The Kaixinkan host uses videoDetail; every other host uses smallVideoDetail.
     */
    private UrlConfig getUrlConfig() {
        return HostApp.isKaixinkan() ? SmallVideoUrls.videoDetail : SmallVideoUrls.smallVideoDetail;
    }
}
