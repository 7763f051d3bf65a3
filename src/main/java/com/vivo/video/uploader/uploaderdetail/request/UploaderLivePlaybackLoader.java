/*
 * Loads a live anchor's playback video list from the anchorPlayback endpoint for
 * UploaderLivePlaybackModel. A response with data goes to onItem. A response without data, or any
 * network failure, ends in onError.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryLiveUploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderLivePlaybackOutPut;

/**
 * @Desc 直播用户视频列表
 */
public class UploaderLivePlaybackLoader extends DataSource<UploaderLivePlaybackOutPut, QueryLiveUploaderDetailInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<UploaderLivePlaybackOutPut> callback, QueryLiveUploaderDetailInput input) {
        EasyNet.startRequest(UploaderUrls.anchorPlayback, input, new INetCallback<UploaderLivePlaybackOutPut>() {
            @Override
            public void onSuccess(NetResponse<UploaderLivePlaybackOutPut> response) {
                 // Empty data becomes NetException code -1 and is sent through this callback's own
                 // onFailure, so it shares the error path. The return prevents a following onItem
                 // call with null.
                 if (response.getData() == null) {
                    onFailure(new NetException(-1));
                    return;
                }

                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }
}
