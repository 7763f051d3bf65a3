/*
 * Load-more wrapper with its own layout holding two panels. bindLoadMoreView keeps the view, tints
 * its background, shows the loading panel and hides the no-data panel; onNoMoreData swaps the two.
 * onNoMoreData uses the panel fields set in bindLoadMoreView, so a bind must come first.
 */
package com.vivo.video.online.shortvideo.immersive;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.ui.view.LoadMoreView;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.shortvideo.R;

public class ImmersiveLoadMoreWrapper extends DefaultLoadMoreWrapper {

    private LinearLayout loadMoreLayout;

    private LinearLayout noDataLayout;

    private LoadMoreView loadMoreView;

    public ImmersiveLoadMoreWrapper(Context context, BaseRecyclerAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected void bindLoadMoreView(LoadMoreView loadMoreView) {
        // Each bind resets the panels to loading visible and no-data gone, so a bound view always
        // starts in the loading state.
        this.loadMoreView = loadMoreView;
        this.loadMoreView.setBackgroundColor(ResourceUtils.getColor(R.color.seamless_video_item_bottom_view_bg));

        loadMoreLayout = (LinearLayout) this.loadMoreView.findViewById(R.id.ll_load_more);
        loadMoreLayout.setVisibility(View.VISIBLE);
        noDataLayout = (LinearLayout) this.loadMoreView.findViewById(R.id.ll_no_data);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_video_load_more_view_immersive;
    }

    @Override
    protected void onNoMoreData() {
        loadMoreLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the view stored by bindLoadMoreView, or null before the first bind. The LinearLayout
     * return type compiles only because LoadMoreView is a LinearLayout.
     */
    public LinearLayout getLoadMoreView() {
        return loadMoreView;
    }
}
