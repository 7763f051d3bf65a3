/*
 * A feed player for the screen-lock list that gives each item a ScreenLockPlayerReporter tagged
 * with the category name and a control view chosen by item type, and turns post ads off.
 */
package com.vivo.video.online.shortvideo.screenlock;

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

public class ScreenLockItemCreator extends FeedPlayer {

    /**
     * This is kept from construction and handed to every reporter this creator builds.
     */
    private String categoryName;
    public ScreenLockItemCreator(FrameLayout playerLayout, RecyclerView recyclerView, BaseRecyclerAdapter adapter,
                                 int from, String categoryName) {
        super(playerLayout, recyclerView, adapter, from);
        this.categoryName = categoryName;
    }

    @Override
    protected ReportHandler createPlayerControl(int index, OnlineVideo video, PlayerBean playerBean, int viewType) {
        return new ScreenLockPlayerReporter(playerBean, index, categoryName);
    }

    @Override
    protected ShortVideoBaseControlView createControlView(Context context, OnlineVideo video) {

        // Items of type 3 get an ad control view bound to the item's ad; every other type uses the
        // factory's screen-lock control view.
        if (video.type == 3) {
            ScreenLockAdsControlView adsControlView = new ScreenLockAdsControlView(context);
            adsControlView.setAdsItem(video.ad);
            return adsControlView;
        } else {
            return PlayControlViewFactory.createScreenLockControlView(context, video);
        }
    }

    @Override
    protected boolean isPostAdsEnabled() {
        return false;
    }
}
