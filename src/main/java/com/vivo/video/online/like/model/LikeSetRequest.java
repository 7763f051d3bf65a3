/*
 * Sends a like request over the network and passes the result to the caller's item callback. The
 * endpoint is LikeUrls.likeAbleApi when HostApp.isKaixinkan() is true and LikeUrls.likeAble
 * otherwise. LikeDataManager's two set tasks each wrap a new instance through RepositoryAdapter.
 */
package com.vivo.video.online.like.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.like.network.LikeUrls;
import com.vivo.video.online.like.network.input.LikeSetInput;
import com.vivo.video.online.like.network.output.LikeSetOutput;

public class LikeSetRequest extends DataSource<LikeSetOutput, LikeSetInput> {
    @Override
    public void loadItem(@NonNull final ItemCallback<LikeSetOutput> callback, LikeSetInput input) {
        EasyNet.startRequest(HostApp.isKaixinkan() ? LikeUrls.likeAbleApi : LikeUrls.likeAble,
                input, new INetCallback<LikeSetOutput>() {
                    @Override
                    public void onSuccess(NetResponse<LikeSetOutput> response) {
                        // Only the data payload is forwarded; the rest of the response is not
                        // passed on.
                        callback.onItem(response.getData());
                    }

                    @Override
                    public void onFailure(NetException e) {
                        // The exception is passed on unchanged so LikeDataManager can branch on
                        // its error code.
                        callback.onError(e);
                    }
                });
    }
}
