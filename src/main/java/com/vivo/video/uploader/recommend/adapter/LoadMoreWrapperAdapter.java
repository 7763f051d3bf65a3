package com.vivo.video.uploader.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.LoadMoreView;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;

/**
 * Keeps the load-more view handed over by DefaultLoadMoreWrapper so its height can be changed
 * later.
 */
public class  LoadMoreWrapperAdapter extends DefaultLoadMoreWrapper {
    LoadMoreView loadMoreView;
    public LoadMoreWrapperAdapter(Context context, BaseRecyclerAdapter baseAdapter, ImageLoadListener loadListener) {
        super(context, baseAdapter, loadListener);
    }

    @Override
    protected void bindLoadMoreView(LoadMoreView loadMoreView) {
        // Stores the view without calling super.
        this.loadMoreView = loadMoreView;
    }


    /**
     * Sets the load-more row to 80dp. It does nothing before bindLoadMoreView has run or while the
     * view has no layout params. The cast expects RecyclerView params.
     */
    public void adjustLoadMoreHeight(){
        if(loadMoreView != null) {
            RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) loadMoreView.getLayoutParams());
            if(layoutParams != null) {
                layoutParams.height = ResourceUtils.dpToPx(80);
                loadMoreView.setLayoutParams(layoutParams);
            }
        }
    }
}
