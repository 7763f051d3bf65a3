/*
 * Feed row delegate for videos whose type is 4 and video type is 2, built on the short-video row
 * binding of ShortVideoItemViewDelegate. Both the cover-click hook and the detail-page hook open
 * the same detail screen through ShortVideoNavigator. They ignore the player view, window
 * location, autoplay and animation arguments. After the parent binds the row, the title is rebound
 * with the tag from getWebisode(), and share data gets fixed type and position values.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.R;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.navigation.ShortVideoNavigator;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.share.ShareData;

public class BubbleVideoItem extends ShortVideoItemViewDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.video_short_video_feeds_bubble_content;
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        return video.getType() == 4
                && video.getVideoType() == 2;
    }

    public BubbleVideoItem(Context context, Integer category, ImageLoadListener imageLoadListener) {
        super(context, category, null, imageLoadListener);
    }

    @Override
    protected void openDetailPage(OnlineVideo data, PlayControlView<? extends BasePlayControlView> videoCover, int[] surfaceLocation, boolean shouldAutoPlay, boolean animation, int animateMode) {
        ShortVideoNavigator.openShortVideoDetail(context, data);
    }

    @Override
    protected boolean shouldInterceptCoverClick(int position, OnlineVideo data) {
        // Opens the same detail screen as openDetailPage and reports the click as intercepted by
        // returning true.
        ShortVideoNavigator.openShortVideoDetail(context, data);
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        // Runs before the title is set, so the tagged title written below is what remains in
        // play_area_title.
        super.convert(holder, video, position);
        TextView videoTitle = (TextView) holder.getView(R.id.play_area_title);
        // set tag for text
        VideoHelper.setTextWithTag(videoTitle, video.getTitle(),
                video.getWebisode().getVideoTag());
    }

    @Override
    protected ShareData customizeShare(OnlineVideo onlineVideo, ShareData data) {
        // Only these two fields are overwritten; the rest of the ShareData passed in is returned
        // unchanged.
        data.shareType = 104;
        data.sharePosition = 10;
        return data;
    }
}
