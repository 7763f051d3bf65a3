/*
 * Relays the load-more trigger of a DefaultLoadMoreWrapper to DetailPresenter.loadMoreComments,
 * passing maxPageNum unchanged.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.online.shortvideo.detail.presenter.DetailPresenter;

final class LoadMoreForwarder implements DefaultLoadMoreWrapper.OnLoadMoreListener {

    private final DetailPresenter presenter;

    private LoadMoreForwarder(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Factory keeping the constructor private; the presenter is held for the listener's whole
     * lifetime.
     */
    static DefaultLoadMoreWrapper.OnLoadMoreListener create(DetailPresenter presenter) {
        return new LoadMoreForwarder(presenter);
    }

    @Override
    public void onLoadMore(int maxPageNum) {
        presenter.loadMoreComments(maxPageNum);
    }
}
