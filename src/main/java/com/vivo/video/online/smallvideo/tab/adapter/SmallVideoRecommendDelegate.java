/*
 * Adapts the base row for recommended videos (type 1 with video type 2). A tap opens a detail
 * screen chosen by host app, passing the row's size, the video id and the list source, with a
 * scale-up animation. When the inner stream is enabled, the tapped video and position are recorded
 * first. The base share listener is replaced by one that resolves the cover at click time, and
 * listType picks both the share scene and the click report.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.cache.SmallVideoInnerStreamData;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.smallvideo.detail.containpage.SmallVideoDetailContainActivity;
import com.vivo.video.online.smallvideo.detail.ugcstyle.SmallVideoDetailUgcActivity;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoDiscoverBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.SmallShareFeedbackHelper;
import com.vivo.video.smallvideo.R;

public class SmallVideoRecommendDelegate extends SmallVideoBaseDelegate {

    /**
     * Holds the same value passed to the base constructor; it is kept here because the base field
     * is private.
     */
    private int listType;

    public SmallVideoRecommendDelegate(Context context, ImageLoadListener imageLoader,
                                       int listType, SmallVideoTabCallback listener) {
        super(context, imageLoader, listType, listener);
        this.listType = listType;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return item.getType() == 1 &&
                item.getVideoType() == 2;
    }

    @Override
    public void convert(final CommonViewHolder holder, final OnlineVideo video, final int position) {
        // Base binding runs first, so the share listener set below replaces the one the base
        // convert attached.
        super.convert(holder, video, position);

        ImageView shareIcon = (ImageView) holder.getView(R.id.small_video_share_icon);
        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                super.onThrottledClick(v);
                // The cover is looked up at tap time, from the row the holder is currently bound
                // to.
                ImageView cover = (ImageView) holder.getView(R.id.small_video_item_cover);
                shareVideo(video, cover);
            }
        });
    }

    private void shareVideo(OnlineVideo video, ImageView cover) {
        ShareData shareData = OnlineVideoHelper.createVideoShare(video, cover);
        shareData.shareType = 101;
        shareData.tab = 2;
        shareData.shareScene = getShareScene();
        shareData = decorateShare(video, shareData);
        // The sheet is skipped when context is null; the share data is still built.
        if (context != null) {
            new SmallShareFeedbackHelper(context).showFeedback(shareData);
        }
    }

    @Override
    protected void onItemClick(View parent, int position, FragmentActivity context, OnlineVideo video) {
        // isKaixinkan() hosts open SmallVideoDetailUgcActivity; all others open
        // SmallVideoDetailContainActivity.
        Class<?> castClazz = HostApp.isKaixinkan() ? SmallVideoDetailUgcActivity.class : SmallVideoDetailContainActivity.class;
        final int width = parent.getWidth();
        final int height = parent.getHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        Intent intent = new Intent(context, castClazz);
        intent.putExtra("key_width", width);
        intent.putExtra("key_height", height);
        intent.putExtra("key_video_id", video.getVideoId());
        intent.putExtra("key_source", listType);
        // Recorded before the activity starts, so the entered video and its position are set when
        // the detail screen opens.
        if (VideoHelper.isInnerStreamEnabled()) {
            SmallVideoInnerStreamData.getInstance().setEnterVideo(video, position);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                parent, location[0], location[1], width, height);
        context.startActivity(intent, options.toBundle());
    }

    @Override
    protected int getShareScene() {
        // 21 for listType 1, otherwise 4, the base default.
        return listType == 1 ? 21 : 4;
    }

    @Override
    protected void reportClick(int position, OnlineVideo video) {
        // listType 1 sends the discover event with a fixed 2 as its last argument; other lists use
        // the base report.
        if (listType == 1) {
            ReportFacade.onTraceJumpImmediateEvent("158|001|01|051", new ReportSmallVideoDiscoverBean(position, ReportHelper.mapAdType(video.getType()), video.getVideoId(), 2));
        } else {
            super.reportClick(position, video);
        }
    }

}
