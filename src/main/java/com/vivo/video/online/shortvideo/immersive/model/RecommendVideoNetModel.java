/*
 * Fetches the recommended-video list with one EasyNet request to
 * ShortVideoUrls.PUSH_DETAIL_RECOMMEND for the given input. Each response callback becomes exactly
 * one call on the supplied ItemCallback: data goes to onItem, missing data becomes
 * NetException(10000), and failures are forwarded unchanged.
 */
package com.vivo.video.online.shortvideo.immersive.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;

/**
 * <p>真正去加载数据的model,利用网络获取
 */
public class RecommendVideoNetModel extends DataSource<ShortRecommendVideoListOutput, RecommendVideoInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<ShortRecommendVideoListOutput> callback,
                         RecommendVideoInput input) {
        EasyNet.startRequest(ShortVideoUrls.PUSH_DETAIL_RECOMMEND, input,
                new INetCallback<ShortRecommendVideoListOutput>() {
                    @Override
                    public void onSuccess(NetResponse<ShortRecommendVideoListOutput> response) {
                        ShortRecommendVideoListOutput data = response.getData();
                        // A null payload is converted to an error here, so callers only see onItem
                        // with real data.
                        if (data == null) {
                            callback.onError(new NetException(10000));
                            return;
                        }
                        callback.onItem(data);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        callback.onError(e);
                    }
                });
    }
}
