/*
 * Placeholder delegate that shows the small-video refresh cover layout for PlaceholderItem rows of
 * item type -2, the key OnlineVideoAdapter registers it under.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;

public class SmallVideoRefreshCoverDelegate implements ItemViewDelegate<PlaceholderItem> {

    public SmallVideoRefreshCoverDelegate(Context context) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_video_refresh_cover;
    }

    @Override
    public boolean isForViewType(PlaceholderItem placeholderItem, int i) {
        return placeholderItem.getItemType() == -2;
    }

    @Override
    public void convert(CommonViewHolder holder, PlaceholderItem placeholderItem, int i) {
        // Every bind resets the round user icon to the white color resource, so the placeholder
        // shows a plain white icon rather than any image set on the view earlier.
        CircleImageView userIcon = (CircleImageView) holder.getView(R.id.small_video_item_user_icon);
        userIcon.setImageResource(R.color.color_white);
    }
}
