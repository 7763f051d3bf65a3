/*
 * Forwards a failed video-detail request, with its request id and exception, to
 * DetailView.onDetailFailed.
 */
package com.vivo.video.online.shortvideo.detail.presenter;

import com.vivo.video.baselibrary.model.callback.ErrorListener;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.detail.fragment.DetailView;

final class DetailFailureForwarder implements ErrorListener {

    private final DetailView view;

    private DetailFailureForwarder(DetailView view) {
        this.view = view;
    }

    /**
     * Factory returning the forwarder as an ErrorListener; the view reference is fixed at
     * creation.
     */
    static ErrorListener create(DetailView view) {
        return new DetailFailureForwarder(view);
    }

    @Override
    public void onError(int id, NetException errorMsg) {
        view.onDetailFailed(id, errorMsg);
    }
}
