/*
 * Item delegate that inflates the empty-topic layout for PlaceholderItem rows whose item type is
 * -4, the same key OnlineVideoAdapter registers it under.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;

/**
 * @Description 显示状态空页面
 */
public class ExploreTopicEmptyDelegate implements ItemViewDelegate<PlaceholderItem> {

    public ExploreTopicEmptyDelegate(Context context) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.explore_topic_empty_content_item;
    }

    @Override
    public boolean isForViewType(PlaceholderItem placeholderItem, int i) {
        return placeholderItem.getItemType() == -4;
    }

    /**
     * Binds nothing, because the layout is static and a recycled holder needs no reset.
     */
    @Override
    public void convert(CommonViewHolder holder, PlaceholderItem commonItem, int i) {
    }
}
