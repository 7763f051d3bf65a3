/*
 * Item delegate that inflates the topic-detail header layout for PlaceholderItem rows whose item
 * type is -6, the same key OnlineVideoAdapter registers it under.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;

/**
 * @Description 话题详情头部视图
 */
public class UgcTopicHeaderDetailDelegate implements ItemViewDelegate<PlaceholderItem> {

    public UgcTopicHeaderDetailDelegate(Context context) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ugc_small_layout_topic_header_detail;
    }

    @Override
    public boolean isForViewType(PlaceholderItem placeholderItem, int i) {
        return placeholderItem.getItemType() == -6;
    }

    /**
     * Binds nothing, because the header layout is static and a recycled holder needs no reset.
     */
    @Override
    public void convert(CommonViewHolder holder, PlaceholderItem commonItem, int i) {
    }
}
