/*
 * Requests a live uploader's detail from the liveDetail endpoint and reports it through a
 * DataSource item callback. LiveUploaderDetailModel wraps this loader and forwards its results.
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
import com.vivo.video.uploader.net.output.LiveUploaderDetailOutput;

public class LiveUploaderDetailLoader extends DataSource<LiveUploaderDetailOutput, QueryLiveUploaderDetailInput> {
    @Override
    public void loadItem(@NonNull final ItemCallback<LiveUploaderDetailOutput> callback, QueryLiveUploaderDetailInput input) {
        EasyNet.startRequest(UploaderUrls.liveDetail, input, new INetCallback<LiveUploaderDetailOutput>() {
            @Override
            public void onSuccess(NetResponse<LiveUploaderDetailOutput> response) {
                 // Null data becomes a NetException with code -1 and is routed through this
                 // callback's own onFailure. The empty case therefore reaches the caller as
                 // onError, the same way a network failure does.
                 if (response.getData() == null) {
                    onFailure(new NetException(-1));
                    // Returning here stops onItem from also being called with null.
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
