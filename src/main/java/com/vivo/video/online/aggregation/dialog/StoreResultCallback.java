/*
 * Forwards the result of the collect request to its AggregationPopupView. A delivered item is cast
 * to AggregationStoreOutput and passed to onStoreResult. An error goes to ErrorHelper instead, so
 * the popup's collect state stays as it was.
 */
package com.vivo.video.online.aggregation.dialog;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.ErrorHelper;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.aggregation.net.output.AggregationStoreOutput;

final class StoreResultCallback implements DataSource.ItemCallback {

    private final AggregationPopupView popupView;

    StoreResultCallback(AggregationPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onError(NetException exception) {
        ErrorHelper.notifyError(this, exception);
    }

    @Override
    public void onItem(Object output) {
        popupView.onStoreResult((AggregationStoreOutput) output);
    }
}
