/*
 * GameAdsVideoItem that is picked for a row only when AdTypeChecker.isGameAdStyle2 accepts the
 * item; construction and binding are inherited unchanged.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;

public class VideoItemDelegate extends GameAdsVideoItem {

    public VideoItemDelegate(Context context, int categoryId, PlayerControl playerControl, ImageLoadListener imageloader) {
        super(context,categoryId, playerControl, imageloader);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return AdTypeChecker.isGameAdStyle2(item);
    }
}
