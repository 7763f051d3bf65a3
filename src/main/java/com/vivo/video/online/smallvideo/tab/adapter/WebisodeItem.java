/*
 * Binds items of type 4 with video type 1 as webisode entries in the bubble list layout. A click
 * opens the webisode's album URL in a web view, titled with the item title. The album-name view
 * shows the webisode's video tag. Share data is relabelled with content type 104 and source type
 * 11.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.share.ShareData;

public class WebisodeItem extends SmallVideoBaseDelegate {
    /**
     * Uses the base constructor without a source or list type.
     */
    public WebisodeItem(Context context, ImageLoadListener imageLoader, SmallVideoTabCallback listener) {
        super(context, imageLoader, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_vertical_bubble_list_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo onlineVideo, int position) {
        return onlineVideo.getType() == 4 && onlineVideo.getVideoType() == 1;
    }

    @Override
    protected void onItemClick(View view, int position, FragmentActivity activity, OnlineVideo onlineVideo) {
        // Every matched item is assumed to carry webisode data; getWebisode() is not checked for
        // null here or in onBindExtra.
        RouterUtils.openWebView(onlineVideo.getWebisode().getAlbumUrl(), onlineVideo.getTitle(),context);
    }

    @Override
    protected void onBindExtra(CommonViewHolder holder, OnlineVideo onlineVideo, int position) {
        super.onBindExtra(holder, onlineVideo, position);
        String videoTag = onlineVideo.getWebisode().getVideoTag();
        // With an empty tag the album-name view is left untouched.
        if (TextUtils.isEmpty(videoTag)) {
            return ;
        }
        TextView titleText = holder.getView(R.id.album_name);
        titleText.setText(videoTag);
    }

    @Override
    protected ShareData decorateShare(OnlineVideo onlineVideo, ShareData shareData) {
        // A null share object is returned as is; otherwise it is changed in place and the same
        // instance returned.
        if (shareData != null) {
            shareData.contentType = 104;
            shareData.sourceType = 11;
        }
        return shareData;
    }
}
