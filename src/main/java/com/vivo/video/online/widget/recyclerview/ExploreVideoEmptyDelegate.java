/*
 * Item delegate that inflates the empty-video layout for PlaceholderItem rows whose item type is
 * -3, the same key OnlineVideoAdapter registers it under.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;

/**
 * @Description 发现视频标签下空视图显示状态
 */
public class ExploreVideoEmptyDelegate implements ItemViewDelegate<PlaceholderItem> {

    public ExploreVideoEmptyDelegate(Context context) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.explore_video_empty_content_item;
    }

    @Override
    public boolean isForViewType(PlaceholderItem placeholderItem, int i) {
        return placeholderItem.getItemType() == -3;
    }

    /**
     * Binds nothing, because the layout is static and a recycled holder needs no reset.
     */
    @Override
    public void convert(CommonViewHolder holder, PlaceholderItem commonItem, int i) {
    }
}
