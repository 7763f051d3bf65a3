/*
 * Adapts the shared FeedPlayer for the attention feed. It supplies attention-specific play
 * reporting, the attention control view and a play-start event, and it returns the adapter it was
 * built with. It only overrides these hooks and adds no playback logic of its own.
 */
package com.vivo.video.uploader.attention.player;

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
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionDynamicsVideoReportBean;

public class AttentionFeedAdapter extends FeedPlayer {
    private BaseRecyclerAdapter adapter;

    public AttentionFeedAdapter(FrameLayout container, RecyclerView recyclerView, BaseRecyclerAdapter adapter, int color) {
        super(container, recyclerView, adapter, color);
        // Also kept here so that getRecyclerAdapter returns the same adapter that was passed to
        // super.
        this.adapter = adapter;
    }

    @Override
    protected ReportHandler createPlayerControl(int position, OnlineVideo video, PlayerBean playerBean, int scene) {
        // The inherited recommendSelected value becomes the reporter's reportExtra flag, which
        // decides whether reportEvent sends its extra events.
        return new AttentionPlayerReporter(playerBean, video.getVideoType(), video.getUploaderId(), video.getVideoId(), position, recommendSelected);
    }

    @Override
    protected ShortVideoBaseControlView createControlView(Context context, OnlineVideo video) {
        ShortVideoBaseControlView controlView = PlayControlViewFactory.createAttentionControlView(context, video);
        // imageLoader is the inherited loader, shared by every control view this player creates.
        controlView.setImageLoaderHelper(imageLoader);
        return controlView;
    }

    @Override
    protected void reportPlayStart(int position, OnlineVideo video) {
        // Sends the same event id as AttentionPlayerReporter.onStart, with a bean that carries
        // only the video id, uploader id and video type.
        ReportFacade.onTraceImmediateEvent("066|011|01|051", new AttentionDynamicsVideoReportBean(
                video.videoId, video.uploaderId, String.valueOf(video.videoType)));
    }

    @Override
    public BaseRecyclerAdapter getRecyclerAdapter() {
        return adapter;
    }
}
