/*
 * Fetches a user's detail from the userDetail endpoint and hands the result straight to a
 * repository callback, with no separate loader in between. loadItem starts the request, and each
 * network outcome ends in either onItem or onError on the caller's callback.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import com.vivo.video.baselibrary.model.DataSource.ItemCallback;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.LiveCommonUserInput;
import com.vivo.video.uploader.net.output.LiveCommonUserOutput;

/**
 * @Desc 获取用户详情
 */
public class LiveCommonUserLoader extends Repository<LiveCommonUserInput, LiveCommonUserOutput> {

    @Override
    public void loadItem(final ItemCallback<LiveCommonUserOutput> callback, int index, LiveCommonUserInput input) {
        // The index argument is not read; only input is sent with the request.
        EasyNet.startRequest(UploaderUrls.userDetail, input, new INetCallback<LiveCommonUserOutput>() {
            @Override
            public void onSuccess(NetResponse<LiveCommonUserOutput> response) {
                // A missing response or empty data is reported as an error with code 10000, so
                // callers never receive a null item.
                if (response != null && response.getData() != null) {
                    callback.onItem(response.getData());
                } else {
                    callback.onError(new NetException(10000));
                }

            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }
}
