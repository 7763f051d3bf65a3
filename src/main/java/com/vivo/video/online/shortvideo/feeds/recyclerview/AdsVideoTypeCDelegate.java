/*
 * Reuses the video ad delegate unchanged, except that it claims a different kind of row.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;

public class AdsVideoTypeCDelegate extends AdsVideoDelegate {

    public AdsVideoTypeCDelegate(Context context, int position, PlayerControl playerManager, ImageLoadListener loadListener) {
        super(context, position, playerManager, loadListener);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Claims rows that AdVideoTypes classifies as double ads; all tap and player handling
        // comes from the parent.
        return AdVideoTypes.isDoubleAd(item);
    }

}
