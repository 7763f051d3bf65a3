/*
 * Load-more wrapper for attention lists. It builds on DefaultLoadMoreWrapper, passes null as the
 * third constructor argument and counts at most one header.
 */
package com.vivo.video.uploader.attention.recycleview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;

public class AttentionLoadMoreWrapper extends DefaultLoadMoreWrapper {
    public AttentionLoadMoreWrapper(Context context, BaseRecyclerAdapter inner) {
        super(context, inner, null);
    }

    @Override
    public int getHeaderCount() {
        // Returns 1 when a header view is set and 0 otherwise, so the count never goes above one.
        return getHeaderView() == null ? 0 : 1;
    }
}
