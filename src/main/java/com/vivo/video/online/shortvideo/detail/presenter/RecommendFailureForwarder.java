/*
 * Forwards a failed recommendation request, with its request id and exception, to
 * DetailView.onRecommendFailed.
 */
package com.vivo.video.online.shortvideo.detail.presenter;

import com.vivo.video.baselibrary.model.callback.ErrorListener;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.detail.fragment.DetailView;

final class RecommendFailureForwarder implements ErrorListener {

    private final DetailView view;

    private RecommendFailureForwarder(DetailView view) {
        this.view = view;
    }

    /**
     * Factory returning the forwarder as an ErrorListener; the view reference is fixed at
     * creation.
     */
    static ErrorListener create(DetailView view) {
        return new RecommendFailureForwarder(view);
    }

    @Override
    public void onError(int id, NetException errorMsg) {
        view.onRecommendFailed(id, errorMsg);
    }
}
