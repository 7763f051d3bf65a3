/*
 * Sends an unlike request over the network and passes the result to the caller's item callback.
 * The endpoint is LikeUrls.likeDisableApi when HostApp.isKaixinkan() is true and
 * LikeUrls.likeDisable otherwise. LikeDataManager's two cancel tasks each wrap an instance through
 * RepositoryAdapter.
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
import com.vivo.video.online.like.network.input.LikeCancelInput;
import com.vivo.video.online.like.network.output.LikeCancelOutput;

public class LikeCancelRequest extends DataSource<LikeCancelOutput, LikeCancelInput> {
    @Override
    public void loadItem(@NonNull final ItemCallback<LikeCancelOutput> callback, LikeCancelInput input) {
        EasyNet.startRequest(HostApp.isKaixinkan() ? LikeUrls.likeDisableApi : LikeUrls.likeDisable,
                input, new INetCallback<LikeCancelOutput>() {
                    @Override
                    public void onSuccess(NetResponse<LikeCancelOutput> response) {
                        // Only the response's data payload is forwarded, and a null payload
                        // reaches onItem as null.
                        callback.onItem(response.getData());
                    }

                    @Override
                    public void onFailure(NetException e) {
                        // The exception is passed on unchanged, so LikeDataManager can branch on
                        // its error code.
                        callback.onError(e);
                    }
                });
    }
}
