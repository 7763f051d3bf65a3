/*
 * Feed row delegate for plain videos with type 1 and video type 1. After the parent's short-video
 * binding, bindVideoExtras hides the share, comment and like views. It also wires the uploader
 * area to open the uploader page and report the tap, and sets up the InterestView follow button.
 * That button is hidden when the video cannot be followed. Otherwise its data is built one of two
 * ways, depending on HostApp.isNews(). canOpenDetail and isDetailAllowed both return false.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.shortvideo.R;

public class VideoFeedItem extends ShortVideoItemViewDelegate {

    public VideoFeedItem(Context context, Integer category, PlayerControl playerControl, ImageLoadListener imageLoadListener) {
        super(context, category, playerControl, imageLoadListener);
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        return video.getType() == 1
                && video.getVideoType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        super.convert(holder, video, position);
        // Runs after super.convert, so whatever it sets on shared views is what remains after the
        // bind.
        bindVideoExtras(holder, video, position);
    }

    protected void bindVideoExtras(CommonViewHolder holder, OnlineVideo data, int position) {
        ImageView shareView = (ImageView) holder.getView(R.id.share_icon);
        // These four views are hidden on every bind, so a recycled holder never shows them again.
        shareView.setVisibility(View.GONE);
        holder.getView(R.id.user_comment_area).setVisibility(View.GONE);
        holder.getView(R.id.like_icon).setVisibility(View.GONE);
        holder.getView(R.id.like_count).setVisibility(View.GONE);

        holder.getView(R.id.video_user_area).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The listener reads the data captured at bind time; a video with getCanFollow()
                // of 0 ignores the tap.
                if (data.getCanFollow() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uploader_id", data.getUploaderId());
                bundle.putInt("follow_state", data.getFollowed());
                bundle.putInt("entry_from", 1);
                bundle.putString("content_id", data.getVideoId());
                RouteDispatcher.routeWithExtra(context, LinkConstants.uploaderDetailUrl, bundle);
                // The reported type starts as "1" and is remapped only when HostApp.isNews() is
                // true.
                String type = String.valueOf(1);
                if (HostApp.isNews()) {
                    type = VideoTypeMapper.mapTypeCodeFromInt(type);
                }
                ReportFacade.onTraceImmediateEvent(
                        "000|005|01|051",
                        new ReportUploaderUserIconBean(data.getVideoId(),
                                data.getUploaderId(),
                                type));
            }
        });

        InterestView interestView = (InterestView)
                holder.getView(R.id.short_video_feeds_interest_view);
        interestView.setInterestTextColor(ResourceUtils.getColor(R.color.special_channel_selected_color));

        // Pins the follow button to the right edge with a 22dp right margin; skipped when the view
        // has no layout params yet.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) interestView.getLayoutParams();
        if (params != null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.END_OF);
            params.setMargins(0, 0, ResourceUtils.dpToPx(22), 0);
            interestView.setLayoutParams(params);
        }

        if (data.getCanFollow() == 0) {
            interestView.setVisibility(View.GONE);
        } else {
            interestView.setVisibility(View.VISIBLE);
            // Only a followed value of exactly 1 counts as followed; any other value is passed on
            // as "0".
            boolean alreadyFollowed = data.getFollowed() == 1;
            String followed = String.valueOf(alreadyFollowed ? 1 : 0);
            InterestUpData upData;
            // The news branch uses the six-argument InterestUpData and adds the uploader
            // description and follower count. The other branch uses the eight-argument form with
            // the video type and turns on setModifyHeight.
            if (HostApp.isNews()) {
                upData = new InterestUpData(data.getUploaderId(), data.getUserIconUrl(),
                        data.getNickname(), data.getVideoId(), "1", followed);
                upData.desc = data.desc;
                upData.followerCount = data.followedCount;
                interestView.setUpData(upData);
            } else {
                upData = new InterestUpData(data.getUploaderId(),
                        data.getUserIconUrl(), data.getNickname(), data.getVideoId(), "1",
                        followed, null, String.valueOf(data.getVideoType()));
                interestView.setUpData(upData);
                interestView.setModifyHeight(true);
            }
            // Both branches end here, binding the followed state after the data is set.
            interestView.bindInterestData(alreadyFollowed);
        }
    }

    @Override
    protected boolean canOpenDetail() {
        return false;
    }

    @Override
    protected boolean isDetailAllowed() {
        return false;
    }
}
