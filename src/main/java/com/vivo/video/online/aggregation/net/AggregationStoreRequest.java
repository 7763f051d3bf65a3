/*
 * Sends a store or unstore request for an aggregation, chosen by the input's flag, and forwards
 * the response data or the failure to the item callback.
 */
package com.vivo.video.online.aggregation.net;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationStoreOutput;
import com.vivo.video.online.smallvideo.network.SmallVideoUrls;

public class AggregationStoreRequest extends DataSource<AggregationStoreOutput, AggregationInput> {
    @Override
    public void loadItem(@NonNull ItemCallback<AggregationStoreOutput> callback, AggregationInput t) {
        // When isStore is true the unstore URL is used, and when it is false the store URL is
        // used; the flag marks the current state, and the request switches it.
        UrlConfig url = t.isStore() ? SmallVideoUrls.aggregationUnStore : SmallVideoUrls.aggregationStore;
        EasyNet.startRequest(url, t, new INetCallback<AggregationStoreOutput>() {
            @Override
            public void onSuccess(NetResponse<AggregationStoreOutput> data) {
                // Unlike the detail and videos requests, null data is passed to onItem as is, so
                // callbacks here must accept null.
                callback.onItem(data.getData());
            }

            @Override
            public void onFailure(NetException exception) {
                callback.onError(exception);
            }
        });
    }
}
