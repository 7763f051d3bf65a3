/*
 * Requests an aggregation's video list from one URL in two ways: an activity-bound variant that
 * returns EasyNet's int result, and a plain variant that returns nothing. Both report a successful
 * response with null data as an error with the unknown code, and both forward network failures
 * unchanged, so onItem only receives non-null beans. Only the activity variant logs the loaded
 * bean.
 */
package com.vivo.video.online.aggregation.net;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;
import com.vivo.video.online.smallvideo.network.SmallVideoUrls;

public class AggregationVideosRequest extends DataSource<AggregationDetailOutput.AggregationVideosBean, AggregationInput> {

    @Override
    public int loadItemWithActivity(FragmentActivity activity, int loadDataType, @NonNull ItemCallback<AggregationDetailOutput.AggregationVideosBean> callback, AggregationInput t) {
        return EasyNet.startRequest(activity, SmallVideoUrls.aggregationVideos, t, new INetCallback<AggregationDetailOutput.AggregationVideosBean>() {
            @Override
            public void onSuccess(NetResponse<AggregationDetailOutput.AggregationVideosBean> data) {
                // A null body is treated as a failure, so onItem never receives null.
                if (data.getData() == null) {
                    callback.onError(new NetException(Constants.ERR_CODE_UNKNOWN));
                    return;
                }
                // The bean is logged through string concatenation, which calls its toString.
                Logger.v("AggregationVideosDataSource", "AggregationVideosDataSource : " + data.getData());
                callback.onItem(data.getData());
            }

            @Override
            public void onFailure(NetException exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void loadItem(@NonNull ItemCallback<AggregationDetailOutput.AggregationVideosBean> callback, AggregationInput t) {
        // The same request without an activity; the null check and the forwarding match the
        // activity variant, except that nothing is logged or returned.
        EasyNet.startRequest(SmallVideoUrls.aggregationVideos, t, new INetCallback<AggregationDetailOutput.AggregationVideosBean>() {
            @Override
            public void onSuccess(NetResponse<AggregationDetailOutput.AggregationVideosBean> data) {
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
