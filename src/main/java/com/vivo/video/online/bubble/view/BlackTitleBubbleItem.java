/*
 * Delegate for every video whose id differs from the selected id. It reuses the base binding and
 * then makes the title black. Its isForViewType test matches the same items as
 * WhiteTitleBubbleItem; the two differ only in title color.
 */
package com.vivo.video.online.bubble.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.storage.OnlineVideo;

public class BlackTitleBubbleItem extends BaseBubbleItem {

    public BlackTitleBubbleItem(Context context, String selectedVideoId, ImageLoadListener imageLoadListener) {
        super(context, selectedVideoId, imageLoadListener);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Both ids are compared with equals on the item's id, so each item must have a non-null
        // video id.
        return !item.getVideoId().equals(getVideoId());
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        super.convert(holder, video, position);
        TextView titleView = (TextView) holder.getView(R.id.title);
        // Set after super.convert, and on every bind, because the base binding never sets the
        // title color and a recycled holder would keep its last one.
        titleView.setTextColor(ResourceUtils.getColor(R.color.lib_black));
    }
}
