package com.vivo.video.uploader.attention.recycleview.callback;

import android.view.View;

import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.postads.model.PostAdsItem;

/**
 * What a card of the followed-uploaders feed asks of its list: the inline player, the follow
 * state, and the post-roll ad to hand on to the detail page.
 */
public interface AttentionItemCallback {
    PlayControlView<? extends BasePlayControlView> createPlayer(int position, OnlineVideo video, View itemView);

    boolean isFollowed(String videoId);

    /** Whether the inline player already plays this position. */
    boolean canPlay(int position);

    void onPlayerEvent(RecommendCoverClickListener listener);

    PlayControlView<? extends BasePlayControlView> getCurrentPlayer();

    /** Remaining time of the post-roll ad that plays now. */
    int getVideoCount();

    PostAdsItem getPostAd();

    /** Pauses the inline player before the detail page opens. */
    void onRefresh();
}
