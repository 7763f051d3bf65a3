/*
 * Delegate for short-video feed items with type 4 and videoType 1. It reuses the parent's row
 * binding, then sets the title together with the item's video tag and hides the comment count and
 * its icon. Opening the item loads the album URL in a web view instead of the detail page. Shares
 * are re-labelled with a fixed type and origin.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.share.ShareData;

/**
 * 泡泡视效短视频 ItemViewDelegate
 **/
class BubbleContentDelegate extends ShortVideoItemViewDelegate{

    public BubbleContentDelegate(
            Context context, Integer cmd, PlayerControl playerControl, ImageLoadListener imageLoader) {
        super(context, cmd, playerControl, imageLoader);
    }

    @Override
    public boolean isForViewType(OnlineVideo bean,int position) {
        // Requires a non-null bean. An item matches only when both values agree, so type 4 with
        // videoType 0 goes to another delegate.
        return bean.getType() == 4 && bean.getVideoType() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_short_video_feeds_bubble_content;
    }

    @Override
    protected void openDetailPage(OnlineVideo video, PlayControlView<? extends BasePlayControlView> playView,
                                    int[] outRect, boolean isCanClickCover, boolean isAutoPlay, int from) {
        // Ignores the player, rect, flags and source. It only needs the webisode's album URL and
        // the video title, and it assumes getWebisode is non-null.
        RouterUtils.openWebView(video.getWebisode().getAlbumUrl(), video.getTitle(), context);
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        // The parent binds first, so the title and the hidden comment views set here replace
        // whatever it showed.
        super.convert(holder, video, position);
        VideoHelper.setTextWithTag((TextView) holder.getView(R.id.play_area_title), video.getTitle(), video.getWebisode().getVideoTag());
        TextView commentCount = (TextView) holder.getView(R.id.comment_count);
        ImageView commentIcon = (ImageView)holder.getView(R.id.comment_count_icon);
        commentCount.setVisibility(View.GONE);
        commentIcon.setVisibility(View.GONE);
    }

    /**
     * 自定义分享数据，固定分享类型与来源
     */
    @Override
    protected ShareData customizeShare(final OnlineVideo video, ShareData shareData) {
        // Mutates and returns the same object the parent passed in.
        shareData.shareType = 104;
        shareData.shareFrom = 10;
        return shareData;
    }
}
