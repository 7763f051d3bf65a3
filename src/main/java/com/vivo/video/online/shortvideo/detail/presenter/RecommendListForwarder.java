/*
 * Passes a loaded recommendation list to DetailView.onRecommendListLoaded along with its load
 * type.
 */
package com.vivo.video.online.shortvideo.detail.presenter;

import com.vivo.video.baselibrary.model.callback.ItemListener;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.detail.fragment.DetailView;

final class RecommendListForwarder implements ItemListener {

    private final DetailView view;

    private RecommendListForwarder(DetailView view) {
        this.view = view;
    }

    static ItemListener create(DetailView view) {
        return new RecommendListForwarder(view);
    }

    @Override
    public void onItem(Object item, int loadType) {
        // The item must be a ShortRecommendVideoListOutput; any other type throws
        // ClassCastException here.
        view.onRecommendListLoaded((ShortRecommendVideoListOutput) item, loadType);
    }
}
