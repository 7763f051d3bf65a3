/*
 * Reuses the short-video card binding and click handling for small videos, changing only the
 * layout and the view-type test. The video type 2 branches in the parent's convert and onCardClick
 * serve these items.
 */
package com.vivo.video.uploader.attention.recycleview.item;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.recycleview.callback.AttentionItemCallback;

public class SmallVideoItem extends ShortVideoItem {
    public SmallVideoItem(Context context, AttentionItemCallback listCallback, int sourceType,
        ImageLoadListener imageLoader) {
        super(context, listCallback, sourceType, imageLoader);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_attention_dynamics_small_video_item_content;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Claims type 1 items with video type 2, the complement of the parent's video type 1 test,
        // so the two delegates never both match one item.
        return item != null && item.getType() == 1
                && item.getVideoType() == 2;
    }
}
