/*
 * FeedPlayer with post-roll ads disabled: isPostAdsNeeded always fails, so completion goes
 * straight to the immersive listener, and getActivePlayerControl always returns the feed control.
 */
package com.vivo.video.online.shortvideo.feeds.player;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;

public class PlainFeedPlayer extends FeedPlayer {
    public PlainFeedPlayer(FrameLayout container, RecyclerView recyclerView, BaseRecyclerAdapter adapter, int categoryId) {
        super(container, recyclerView, adapter, categoryId);
    }

    @Override
    protected boolean isPostAdsEnabled() {
        return false;
    }
}
