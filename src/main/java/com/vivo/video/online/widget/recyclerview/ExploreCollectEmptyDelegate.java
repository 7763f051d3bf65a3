/*
 * Item delegate that inflates the empty-album layout for PlaceholderItem rows whose item type is
 * -7, the same key OnlineVideoAdapter registers it under.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;

/**
 * @Description 专辑下的空视图
 */
public class ExploreCollectEmptyDelegate implements ItemViewDelegate<PlaceholderItem> {

    public ExploreCollectEmptyDelegate(Context context) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.explore_collect_empty_content_item;
    }

    @Override
    public boolean isForViewType(PlaceholderItem placeholderItem, int i) {
        return placeholderItem.getItemType() == -7;
    }

    /**
     * Binds nothing, because the layout is static and a recycled holder needs no reset.
     */
    @Override
    public void convert(CommonViewHolder holder, PlaceholderItem commonItem, int i) {
    }
}
