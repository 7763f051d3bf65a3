/*
 * Loads the video list of an aggregation through AggregationVideosRequest's plain loadItem and
 * forwards its item or error unchanged. The constructor is private, so create() is the only way to
 * get an instance, and the page argument is ignored.
 */
package com.vivo.video.online.aggregation.net;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;

public class AggregationVideosModel extends Repository<AggregationInput, AggregationDetailOutput.AggregationVideosBean> {

    /**
     * Typed with the video bean and input, so unlike the other two models the forwarded call is
     * checked.
     */
    private DataSource<AggregationDetailOutput.AggregationVideosBean, AggregationInput> videosRequest;

    public static AggregationVideosModel create() {
        return new AggregationVideosModel();
    }

    private AggregationVideosModel() {
        videosRequest = new AggregationVideosRequest();
    }

    @Override
    public void loadItem(DataSource.ItemCallback<AggregationDetailOutput.AggregationVideosBean> callback, int page, AggregationInput input) {
        videosRequest.loadItem(new DataSource.ItemCallback<AggregationDetailOutput.AggregationVideosBean>() {
            @Override
            public void onItem(AggregationDetailOutput.AggregationVideosBean videosBean) {
                callback.onItem(videosBean);
            }

            @Override
            public void onError(NetException exception) {
                callback.onError(exception);
            }
        }, input);
    }
}
