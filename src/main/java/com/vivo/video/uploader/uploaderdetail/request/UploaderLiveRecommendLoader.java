/*
 * Requests anchor recommendations from the anchorRecommend endpoint through the activity-bound
 * form of EasyNet.startRequest. Results go to the caller's onItem. Empty data and network failures
 * go to onError.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryRecommendLiveInput;
import com.vivo.video.uploader.net.output.UploaderLiveRecommendOutput;

/**
 * @Desc 直播用户推荐
 */
public class UploaderLiveRecommendLoader extends DataSource<UploaderLiveRecommendOutput, QueryRecommendLiveInput> {
    @Override
    public int loadItemWithActivity (FragmentActivity activity, int what, @NonNull final ItemCallback<UploaderLiveRecommendOutput> callback, QueryRecommendLiveInput input) {
        // The int returned by EasyNet.startRequest is passed back unchanged, and the what argument
        // is never read.
        return EasyNet.startRequest(activity, UploaderUrls.anchorRecommend, input, new INetCallback<UploaderLiveRecommendOutput>() {
            @Override
            public void onSuccess(NetResponse<UploaderLiveRecommendOutput> response) {
                 // Null data is turned into failure code -1 through onFailure, and the return
                 // keeps onItem from also running.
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
