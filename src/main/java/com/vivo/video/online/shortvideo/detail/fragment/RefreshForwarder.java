/*
 * Turns a refresh gesture on a RefreshableView into DetailPresenter.retry, so refreshing reruns
 * the presenter's retry path.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.online.shortvideo.detail.presenter.DetailPresenter;

final class RefreshForwarder implements RefreshableView.OnRefreshListener {

    private final DetailPresenter presenter;

    private RefreshForwarder(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Private constructor; instances come only from this factory.
     */
    static RefreshableView.OnRefreshListener create(DetailPresenter presenter) {
        return new RefreshForwarder(presenter);
    }

    @Override
    public void onRefresh() {
        presenter.retry();
    }
}
