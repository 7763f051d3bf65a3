/*
 * Exposure-tracking adapter for OnlineVideo feed items. It registers three item delegates, for
 * short videos, small videos and live entries. It also declares Callback2, a contract for
 * creating, querying and releasing players for list items.
 */
package com.vivo.video.uploader.attention.recycleview;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.uploader.attention.recycleview.callback.AttentionItemCallback;
import com.vivo.video.uploader.attention.recycleview.item.LiveItem;
import com.vivo.video.uploader.attention.recycleview.item.ShortVideoItem;
import com.vivo.video.uploader.attention.recycleview.item.SmallVideoItem;

public class AttentionVideoAdapter extends CommonExposeAdapter<OnlineVideo> {

    public AttentionVideoAdapter(Context context, AttentionItemCallback callback, int titleMaxLine, ImageLoadListener imageLoader) {
        super(context);
        //添加Item
        addItemViewDelegate(new ShortVideoItem(context, callback, titleMaxLine, imageLoader));
        // The two video delegates share the callback, the title line limit and the image loader;
        // LiveItem takes only the context.
        addItemViewDelegate(new SmallVideoItem(context, callback, titleMaxLine, imageLoader));
        addItemViewDelegate(new LiveItem(context));
    }

    /**
     * Not implemented in this class. It groups creating a player for an item view, cover click
     * handling, follow-state lookup, playing-state queries, post ads lookup and player release.
     */
    public interface Callback2 {
        PlayControlView<? extends BasePlayControlView> createPlayer(int position, OnlineVideo video, View itemView);

        void setCoverClickListener(RecommendCoverClickListener listener);

        boolean isFollowed(String uploaderId);

        boolean isPlaying(int position);

        PlayControlView<? extends BasePlayControlView> getCurrentPlayer();

        int getPlayingPosition();

        PostAdsItem getPostAdsItem();

        void releasePlayer();
    }
}
