/*
 * A row delegate for ordinary screen-lock videos (video type 1). In convert, the base delegate
 * binds the row first, and then bindHiddenViews strips it down: the bottom area swallows clicks;
 * like, share, play icon, play count and the comment area are hidden; the follow view is bound to
 * the uploader; and the title is set through bindTitle. The detail view is disallowed, and the
 * share source depends on the type recorded during the most recent bind.
 */
package com.vivo.video.online.shortvideo.screenlock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.ShortVideoItemViewDelegate;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.ShortVideoLikeIcon;
import com.vivo.video.shortvideo.R;

public class ScreenLockItemProvider extends ShortVideoItemViewDelegate {

    /**
     * This holds the type of the most recently bound video, written in bindHiddenViews and read by
     * getShareSource.
     */
    private int videoType;

    public ScreenLockItemProvider(Context context, Integer fromType, PlayerControl playerControl,
                                  ImageLoadListener loadListener) {
        super(context, fromType, playerControl, loadListener);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return item.getVideoType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        // The base binding runs first, so the visibility and listener changes below take effect
        // over it.
        super.convert(holder, video, position);
        bindHiddenViews(holder, video, position);
    }

    protected void bindHiddenViews(CommonViewHolder holder, OnlineVideo video, int position) {
        videoType = video.type;
        // 屏蔽详情跳转
        holder.getView(R.id.video_bottom_view).setOnClickListener(v -> { });

        TextView titleView = (TextView) holder.getView(R.id.play_area_title);

        TextView likeCount = (TextView) holder.getView(R.id.like_count);
        LinearLayout commentArea = (LinearLayout) holder.getView(R.id.user_comment_area);
        ImageView shareIcon = (ImageView) holder.getView(R.id.share_icon);
        ShortVideoLikeIcon likeIcon = (ShortVideoLikeIcon) holder.getView(R.id.like_icon);
        ImageView playIcon = (ImageView) holder.getView(R.id.short_video_play_icon);
        TextView playCount = (TextView) holder.getView(R.id.short_video_play_count_tv);

        likeCount.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        likeIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        playCount.setVisibility(View.GONE);
        commentArea.setVisibility(View.GONE);

        // 关注: the follow label gets its uploader and state, as the feed's other video rows bind it.
        InterestView interestView = (InterestView) holder.getView(R.id.short_video_feeds_interest_view);
        // A canFollow value of 0 hides the follow view; any other value shows it.
        interestView.setVisibility(video.getCanFollow() == 0 ? View.GONE : View.VISIBLE);
        // Only a followed value of exactly 1 is passed as 1; any other value becomes 0, and the
        // same test drives bindInterestData below.
        interestView.setUpData(new InterestUpData(video.getUploaderId(), video.getUserIconUrl(), video.getNickname(),
                video.getVideoId(), "1", String.valueOf(video.getFollowed() == 1 ? 1 : 0), null, String.valueOf(video.getVideoType())));
        interestView.bindInterestData(video.getFollowed() == 1);

        bindTitle(titleView, video, position);
    }

    /**
     * This is a protected hook so a subclass can title rows differently; by default VideoHelper's
     * standard video title is used.
     */
    protected void bindTitle(TextView titleView, OnlineVideo video, int position) {
        VideoHelper.setVideoTitle(titleView, video);
    }

    @Override
    protected int getShareSource() {
        // Type 5 gives share source 8, and other types get the base value; the type is the one
        // recorded by the last bindHiddenViews call.
        return videoType == 5 ? 8 : super.getShareSource();
    }

    @Override
    protected boolean isDetailAllowed() {
        return false;
    }
}
