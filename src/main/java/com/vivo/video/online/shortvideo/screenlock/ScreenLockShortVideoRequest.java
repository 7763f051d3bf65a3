/*
 * A network data source for the screen-lock list: it sends the input to the
 * ShortVideoUrls.YUETU_LIST endpoint through EasyNet and maps the response onto the item callback.
 */
package com.vivo.video.online.shortvideo.screenlock;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;

public class ScreenLockShortVideoRequest extends DataSource<ScreenLockShortVideoOutput, ScreenLockShortVideoRequestInput> {

    @Override
    public void loadItem(@NonNull ItemCallback<ScreenLockShortVideoOutput> callback, ScreenLockShortVideoRequestInput input) {
        EasyNet.startRequest(ShortVideoUrls.YUETU_LIST, input, new INetCallback<ScreenLockShortVideoOutput>() {


            @Override
            public void onSuccess(NetResponse<ScreenLockShortVideoOutput> response) {
                ScreenLockShortVideoOutput output = response.getData();
                // A successful response without data is reported as an error with code 10000, so
                // onItem only ever receives a non-null output.
                if (output == null) {
                    callback.onError(new NetException(10000));
                    return;
                }
                callback.onItem(output);
            }

            @Override
            public void onFailure(NetException e) {
                // Network failures are passed through unchanged.
                callback.onError(e);
            }
        });
    }
}
