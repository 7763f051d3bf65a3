/*
 * Adapts the base small-video row for bubble items (type 4 with video type 2) and uses its own
 * layout. It adds an album tag label, opens VerticalBubbleActivity with a scale-up animation from
 * the tapped row, and changes the share type and scene.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.R;
import com.vivo.video.online.bubble.VerticalBubbleActivity;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.share.ShareData;

public class SmallVideoBubbleDelegate extends SmallVideoBaseDelegate {

    public SmallVideoBubbleDelegate(Context context, ImageLoadListener imageLoader, SmallVideoTabCallback listener) {
        super(context, imageLoader, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_vertical_bubble_list_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return item.getType() == 4 && item.getVideoType() == 2;
    }

    @Override
    protected void onBindExtra(CommonViewHolder holder, OnlineVideo video, int position) {
        super.onBindExtra(holder, video, position);

        // The label is hidden when the tag is empty or null and made visible again otherwise,
        // since rows are recycled.
        String videoTagName = video.getWebisode().getVideoTag();
        TextView albumName = holder.getView(R.id.album_name);
        if (TextUtils.isEmpty(videoTagName)) {
            albumName.setVisibility(View.GONE);
        } else {
            albumName.setVisibility(View.VISIBLE);
            albumName.setText(videoTagName);
        }
    }

    @Override
    protected void onItemClick(View parent, int position, FragmentActivity context, OnlineVideo video) {
        final int width = parent.getWidth();
        final int height = parent.getHeight();
        // The animation starts from the row's on-screen position and size, so the new screen
        // appears to grow out of the tapped card.
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        ActivityOptionsCompat opts = ActivityOptionsCompat.makeScaleUpAnimation(
                parent, location[0], location[1], width, height);
        Bundle bundle = opts.toBundle();
        // toBundle() can return null; launch then gets an empty Bundle instead.
        if (null == bundle ) {
            bundle = new Bundle();
        }
        VerticalBubbleActivity.launch(this.context, video, 7, bundle);
    }

    @Override
    protected ShareData decorateShare(OnlineVideo video, ShareData shareData) {
        // Overrides the base share type and scene; tab keeps the value set in shareVideo.
        if (shareData != null) {
            shareData.shareType = 104;
            shareData.shareScene = 11;
        }
        return shareData;
    }
}
