/*
 * Sends store or unstore requests by passing the input to an AggregationStoreRequest and
 * forwarding its item or error unchanged; the page argument is ignored.
 */
package com.vivo.video.online.aggregation.net;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationStoreOutput;

public class AggregationStoreModel extends Repository<AggregationInput, AggregationStoreOutput> {

    /**
     * Package-private and raw-typed, and set once in the constructor.
     */
    DataSource storeRequest;

    public static AggregationStoreModel create() {
        return new AggregationStoreModel();
    }

    public AggregationStoreModel() {
        storeRequest = new AggregationStoreRequest();
    }

    @Override
    public void loadItem(DataSource.ItemCallback<AggregationStoreOutput> callback, int page, AggregationInput input) {
        storeRequest.loadItem(new DataSource.ItemCallback<AggregationStoreOutput>() {
            @Override
            public void onItem(AggregationStoreOutput aggregationStoreOutput) {
                callback.onItem(aggregationStoreOutput);
            }

            @Override
            public void onError(NetException exception) {
                callback.onError(exception);
            }
        }, input);
    }
}
