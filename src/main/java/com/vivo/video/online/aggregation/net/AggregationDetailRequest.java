/*
 * Sends the aggregation input to the detail URL and reports the outcome through the item callback.
 * Network failures pass through unchanged, and a successful response without data is turned into
 * an error, so onItem only ever gets a non-null detail.
 */
package com.vivo.video.online.aggregation.net;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;
import com.vivo.video.online.smallvideo.network.SmallVideoUrls;

public class AggregationDetailRequest extends DataSource<AggregationDetailOutput, AggregationInput> {

    @Override
    public void loadItem(@NonNull ItemCallback<AggregationDetailOutput> callback, AggregationInput t) {
        EasyNet.startRequest(SmallVideoUrls.aggregationDetail, t, new INetCallback<AggregationDetailOutput>() {
            @Override
            public void onSuccess(NetResponse<AggregationDetailOutput> data) {
                // A response with a null body counts as a failure and is reported with the unknown
                // error code.
                if (data.getData() == null) {
                    callback.onError(new NetException(Constants.ERR_CODE_UNKNOWN));
                    return;
                }
                callback.onItem(data.getData());
            }

            @Override
            public void onFailure(NetException exception) {
                callback.onError(exception);
            }
        });
    }

}
