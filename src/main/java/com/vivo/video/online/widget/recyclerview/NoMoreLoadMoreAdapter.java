/*
 * Load-more wrapper whose footer is switched to the no-more-data state, with the load_more_no_more
 * text, each time it is bound.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.LoadMoreView;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultPreLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

public class NoMoreLoadMoreAdapter extends DefaultPreLoadMoreWrapper {

    public NoMoreLoadMoreAdapter(Context context, BaseRecyclerAdapter adapter,
            ImageLoadListener imageLoader) {
        super(context, adapter, imageLoader);
    }

    @Override
    protected void bindLoadMoreView(LoadMoreView holder) {
        // The base binding runs first so that its footer state is then overwritten; in the reverse
        // order the base state would win.
        super.bindLoadMoreView(holder);
        holder.showNoMoreData(ResourceUtils.getString7(R.string.load_more_no_more));
    }
}
