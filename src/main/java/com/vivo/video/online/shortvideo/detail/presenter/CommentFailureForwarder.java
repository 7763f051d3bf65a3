/*
 * Forwards a failed comment request, with its request id and exception, to
 * DetailView.onCommentFailed.
 */
package com.vivo.video.online.shortvideo.detail.presenter;

import com.vivo.video.baselibrary.model.callback.ErrorListener;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.detail.fragment.DetailView;

final class CommentFailureForwarder implements ErrorListener {

    private final DetailView view;

    private CommentFailureForwarder(DetailView view) {
        this.view = view;
    }

    /**
     * Factory returning the forwarder as an ErrorListener; the view reference is fixed at
     * creation.
     */
    static ErrorListener create(DetailView view) {
        return new CommentFailureForwarder(view);
    }

    @Override
    public void onError(int requestId, NetException e) {
        view.onCommentFailed(requestId, e);
    }
}
