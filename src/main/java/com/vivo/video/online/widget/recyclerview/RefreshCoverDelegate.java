/*
 * Placeholder delegate that shows the refresh cover layout for PlaceholderItem rows of item type
 * -1, the key OnlineVideoAdapter registers it under.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;

public class RefreshCoverDelegate implements ItemViewDelegate<PlaceholderItem> {

    public RefreshCoverDelegate(Context context) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_refresh_cover;
    }

    @Override
    public boolean isForViewType(PlaceholderItem placeholderItem, int i) {
        return placeholderItem.getItemType() == -1;
    }

    @Override
    public void convert(CommonViewHolder holder, PlaceholderItem placeholderItem, int i) {
    }
}
