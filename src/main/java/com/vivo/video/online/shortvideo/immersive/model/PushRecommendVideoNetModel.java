/*
 * Fetches the recommended-video list with a single EasyNet request to
 * ShortVideoUrls.DETAIL_RECOMMEND_V2 using the given input. A successful response with data goes
 * to callback.onItem. A successful response without data becomes a NetException with code 10000. A
 * network failure is passed to callback.onError unchanged.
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
public class PushRecommendVideoNetModel extends DataSource<ShortRecommendVideoListOutput, RecommendVideoInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<ShortRecommendVideoListOutput> callback,
                         RecommendVideoInput input) {
        EasyNet.startRequest(ShortVideoUrls.DETAIL_RECOMMEND_V2, input,
                new INetCallback<ShortRecommendVideoListOutput>() {
                    @Override
                    public void onSuccess(NetResponse<ShortRecommendVideoListOutput> response) {
                        ShortRecommendVideoListOutput data = response.getData();
                        // A response with a null payload is reported as an error rather than as an
                        // item. Because of this, the repository above never receives null from
                        // this model.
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
