/*
 * Delegate for the video whose id equals the selected id. It uses the base binding with its own
 * selected-item layout and keeps the layout's title color.
 */
package com.vivo.video.online.bubble.view;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.R;
import com.vivo.video.online.storage.OnlineVideo;

class SelectedBubbleItem extends BaseBubbleItem {

    public SelectedBubbleItem(Context context,String selectedVideoId, ImageLoadListener imageLoadListener) {
        super(context,selectedVideoId, imageLoadListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_antholog_bbble_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return item.getVideoId().equals(getVideoId());
    }


}
