/*
 * Immersive-list player built on FeedPlayer. The constructor stores source and feed-type values,
 * and the base's hooks use them: each player gets its own ImmersivePlayerReporter, each item type
 * gets a control view, and auto-play is reported as off. initAutoPlay only fades the container in
 * and starts no playback.
 */
package com.vivo.video.online.shortvideo.immersive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.online.shortvideo.feeds.player.FeedPlayer;
import com.vivo.video.online.shortvideo.feeds.player.PlayControlViewFactory;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.shortvideo.player.ads.ImmersiveShortVideoListAdsControlView;
import com.vivo.video.online.shortvideo.player.ads.ImmersiveShortVideoListGameAdsControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;

public class ImmersiveFeedsAdapter extends FeedPlayer {

    /**
     * The four source values are read only when a reporter is created, and feedsType only when the
     * default control view is chosen.
     */
    private int sourceType;

    private String sourceName;

    private int sourcePosition;

    private String sourceId;

    private int feedsType;

    public ImmersiveFeedsAdapter(FrameLayout videoContainer, RecyclerView videoRecyclerView,
                         BaseRecyclerAdapter adapter, int recyclerViewHeaderCount,
                         int sourceType, String sourceName, int sourcePosition, String sourceId, int feedsType) {
        super(videoContainer, videoRecyclerView, adapter, recyclerViewHeaderCount);
        this.sourceType = sourceType;
        this.sourceName = sourceName;
        this.sourcePosition = sourcePosition;
        this.sourceId = sourceId;
        this.feedsType = feedsType;
    }

    /**
     * Called by the base for each player, so every reporter gets the same stored source values
     * along with that player's bean, video and mediaDataBi.
     */
    @Override
    protected ReportHandler createPlayerControl(int position, OnlineVideo video, PlayerBean playerBean,
                                                int mediaDataBi) {
        return new ImmersivePlayerReporter(playerBean, video, mediaDataBi, sourceType, sourceName, sourcePosition, sourceId);
    }

    @Override
    protected boolean isAutoPlayEnabled() {
        return false;
    }

    @Override
    protected ShortVideoBaseControlView createControlView(Context context, OnlineVideo onlineVideo) {
        // onlineVideo must be non-null because its type is read first. Type 3 gets the ad control
        // view fed from ad, type 9 gets the game-ad view fed from gameAd, and any other type goes
        // to the factory with feedsType.
        if (onlineVideo.type == 3) {
            ImmersiveShortVideoListAdsControlView playerControlView = new ImmersiveShortVideoListAdsControlView(context);
            playerControlView.setAdsItem(onlineVideo.ad);
            return playerControlView;
        } else if (onlineVideo.type == 9) {
            ImmersiveShortVideoListGameAdsControlView playerControlView = new ImmersiveShortVideoListGameAdsControlView(context);
            playerControlView.setAdsItem(onlineVideo.gameAd);
            return playerControlView;
        }
        return PlayControlViewFactory.createImmersiveControlView(context, onlineVideo, feedsType);
    }

    public void initAutoPlay() {
        // A 300 ms alpha fade from fully transparent (0) to opaque (1) on the base's container.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300L);
        container.startAnimation(animation);
    }
}
