/*
 * Gives GameAdsVideoItem the immersive game ad video layout and keeps every other behaviour of the
 * parent, including its item selection. The adapter registers only the filter subclass, which
 * changes which items are accepted.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.GameAdsVideoItem;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.shortvideo.R;

public class ImmersiveGameAdsVideoDelegate extends GameAdsVideoItem {
    public ImmersiveGameAdsVideoDelegate(Context context, int fromType, PlayerControl feedsPresenter, ImageLoadListener imageLoadListener, ImmersiveVideoAdapter adapter) {
        super(context, fromType, feedsPresenter, imageLoadListener, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.immersive_short_video_game_ads_video_item;
    }
}
