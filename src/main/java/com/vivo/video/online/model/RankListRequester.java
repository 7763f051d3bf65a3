/*
 * Requests rank-list film data from OnlineUrls.HOT_DRAMA_LIST through EasyNet and relays the
 * outcome to one registered RankListCallback. Set the callback before or while a request is in
 * flight: the network callbacks read the field only when the response arrives.
 */
package com.vivo.video.online.model;

import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.OnlineUrls;
import com.vivo.video.online.net.input.LongVideoRankListFilmInput;
import com.vivo.video.online.net.output.LongVideoRankListFilmOutput;

/**
 * 排行榜详情页列表页面请求接口
 */
public class RankListRequester {

    public interface RankListCallback {
        void onLoaded(LongVideoRankListFilmOutput result);

        void onError(String msg);
    }

    /**
     * A single slot: setCallback replaces any earlier callback, and null silences both results.
     */
    private RankListCallback callback;

    public void setCallback(RankListCallback callback) {
        this.callback = callback;
    }

    public void requestRankList(LongVideoRankListFilmInput input) {
        // Each call starts an independent request. Overlapping requests all report to whichever
        // callback is set when each one finishes.
        EasyNet.startRequest(OnlineUrls.HOT_DRAMA_LIST, input, new INetCallback<LongVideoRankListFilmOutput>() {
            @Override
            public void onSuccess(NetResponse<LongVideoRankListFilmOutput> response) {
                // A successful response with null data calls neither onLoaded nor onError.
                if (callback != null && response.getData() != null) {
                    if (response.getData() != null) {
                        callback.onLoaded(response.getData());
                    }
                }
            }

            @Override
            public void onFailure(NetException e) {
                // Only the NetException's error message is passed on, not the exception itself.
                if (callback != null) {
                    callback.onError(e.getErrorMsg());
                }
            }
        });
    }
}
