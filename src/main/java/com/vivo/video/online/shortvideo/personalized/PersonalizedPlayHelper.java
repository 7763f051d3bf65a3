/*
 * Specializes the feed player for the album page. Playback works as in FeedPlayer, but each
 * started video gets a personalized control view and a reporter tagged with the album id and entry
 * source, and post ads are turned off.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.online.shortvideo.feeds.player.FeedPlayer;
import com.vivo.video.online.shortvideo.feeds.player.PlayControlViewFactory;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;

public class PersonalizedPlayHelper extends FeedPlayer {

    /**
     * Set at construction and handed unchanged to every reporter this helper creates.
     */
    private String albumId;

    private String fromSource;

    public PersonalizedPlayHelper(FrameLayout videoContainer,
                                  RecyclerView recyclerView,
                                  BaseRecyclerAdapter mAdapter,
                                  int channelId,
                                  String albumId,
                                  String fromSource) {
        super(videoContainer, recyclerView, mAdapter, channelId);
        this.albumId = albumId;
        this.fromSource = fromSource;
    }

    @Override
    protected ReportHandler createPlayerControl(int position, OnlineVideo video, PlayerBean playerBean, int type) {
        return new PersonalizedPlayReporter(playerBean, position, albumId, fromSource);
    }

    @Override
    protected ShortVideoBaseControlView createControlView(Context context, OnlineVideo video) {
        return PlayControlViewFactory.createPersonalizedControlView(context, video);
    }

    @Override
    protected boolean isPostAdsEnabled() {
        return false;
    }
}
