/*
 * Fetches recommended videos for a detail page over the network, with the request tied to the
 * given activity. The decoded output goes to the item callback. A response without a body is
 * reported as error 10000, so onItem never receives null.
 */
package com.vivo.video.online.shortvideo.detail.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;

public class RecommendVideoModel extends DataSource<ShortRecommendVideoListOutput, RecommendVideoInput> {
    @Override
    public int loadItemWithActivity(FragmentActivity activity, int hashCode, @NonNull ItemCallback<ShortRecommendVideoListOutput> callback, RecommendVideoInput input) {
        // The int from EasyNet.startRequest is returned to the caller unchanged.
        return EasyNet.startRequest(
                activity,
                ShortVideoUrls.DETAIL_RECOMMEND_V2,
                input,
                new INetCallback<ShortRecommendVideoListOutput>() {
                    @Override
                    public void onSuccess(NetResponse<ShortRecommendVideoListOutput> response) {
                        ShortRecommendVideoListOutput detail = response.getData();
                        // Turning a missing body into an error keeps null out of onItem.
                        if(detail == null)
                        {
                            // 返回结果为空
                            callback.onError(new NetException(10000));
                            return;
                        }
                        callback.onItem(detail);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        callback.onError(e);
                    }
                });
    }
}
