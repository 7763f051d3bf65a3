/*
 * Supplies the row shown for a long-video search result whose item type is 13. It names a fixed
 * layout and binds no data from the item, so every such row looks the same.
 */
package com.vivo.video.online.search.delegate;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.model.LongVideoSearchResult;

public class EmptyViewDelegate implements ItemViewDelegate<LongVideoSearchResult> {
    @Override
    public int getLayoutId() {
        return R.layout.long_video_search_empty_view;
    }

    @Override
    public boolean isForViewType(LongVideoSearchResult item, int position) {
        return item.itemType == 13;
    }

    @Override
    public void convert(CommonViewHolder holder, LongVideoSearchResult longVideoSearchResult,
                        int position) {
    }
}
