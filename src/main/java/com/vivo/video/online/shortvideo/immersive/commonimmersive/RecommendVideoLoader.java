/*
 * Sends one request for album details to the ALBUM_DETAIL endpoint with the input as its
 * parameters. It passes the response data to the callback, turns a response without data into an
 * error with code 10000, and forwards network failures unchanged.
 */
package com.vivo.video.online.shortvideo.immersive.commonimmersive;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.ItemDataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.shortvideo.personalized.AlbumOutput;

public class RecommendVideoLoader extends ItemDataSource<AlbumOutput, RecommendVideoInput> {


    @Override
    public void loadItem(@NonNull ItemCallback<AlbumOutput> itemCallback, int loadType, RecommendVideoInput input) {
            // loadType is ignored. Each call makes exactly one request.
            EasyNet.startRequest(ShortVideoUrls.ALBUM_DETAIL, input, new INetCallback<AlbumOutput>() {
                @Override
                public void onSuccess(NetResponse<AlbumOutput> response) {
                    AlbumOutput output = response.getData();
                    if (output == null) {
                        itemCallback.onError(new NetException(10000));
                        return;
                    }
                    itemCallback.onItem(output);
                }

                @Override
                public void onFailure(NetException e) {
                    itemCallback.onError(e);
                }
            });

    }

}
