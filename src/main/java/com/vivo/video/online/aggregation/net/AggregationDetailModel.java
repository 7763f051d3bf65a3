/*
 * Loads aggregation detail output by passing the input to an AggregationDetailRequest and
 * forwarding its item or error, unchanged, to the caller's callback. The page argument is ignored.
 */
package com.vivo.video.online.aggregation.net;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;

public class AggregationDetailModel extends Repository<AggregationInput, AggregationDetailOutput> {

    /**
     * Declared with the raw DataSource type, so the loadItem call made through it is unchecked.
     */
    private DataSource detailRequest;

    public static AggregationDetailModel create() {
        return new AggregationDetailModel();
    }

    public AggregationDetailModel() {
        detailRequest = new AggregationDetailRequest();
    }

    @Override
    public void loadItem(DataSource.ItemCallback<AggregationDetailOutput> callback, int page, AggregationInput input) {
        // The wrapping callback adds no handling of its own: each outcome goes straight through to
        // the caller.
        detailRequest.loadItem(new DataSource.ItemCallback<AggregationDetailOutput>() {
            @Override
            public void onItem(AggregationDetailOutput aggregationDetailOutput) {
                callback.onItem(aggregationDetailOutput);
            }

            @Override
            public void onError(NetException exception) {
                callback.onError(exception);
            }
        }, input);
    }
}
