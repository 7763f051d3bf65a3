/*
 * Supplies the blank divider row of the search list: it matches items whose viewType is 4,
 * inflates the empty-view layout and binds no data.
 */
package com.vivo.video.uploader.search.adapter;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.search.R;
import com.vivo.video.uploader.search.OnlineSearchResult;

/**
 * Description : 搜索结果空白分割线
 */

public class SearchEmptyItem implements ItemViewDelegate<OnlineSearchResult> {

    @Override
    public int getLayoutId() {
        return R.layout.online_search_empty_view;
    }

    @Override
    public boolean isForViewType(OnlineSearchResult item, int position) {
        // Blank divider row for viewType 4.
        return item.viewType == 4;
    }

    /**
     * The layout shows no item data, so nothing is bound here.
     */
    @Override
    public void convert(CommonViewHolder holder, OnlineSearchResult onlineSearchResult, int i) {

    }
}
