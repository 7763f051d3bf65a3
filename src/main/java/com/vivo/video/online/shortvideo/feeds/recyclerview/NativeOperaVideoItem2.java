/*
 * Feed row delegate for videos whose type is 5 and video type is 1, built on ShortToLongVideoItem.
 * After the parent binds the row, bindVideoExtras hides the share, comment and like views and sets
 * the title with the operate tag. It also wires the uploader area to open the uploader page and
 * report the tap. The InterestView follow button is pinned to the right edge and gets follow data
 * only when the video can be followed. canOpenDetail and isDetailAllowed return false, and the
 * detail fragment built here is a NativeOperateDetailFragment.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.shortvideo.detail.fragment.NativeOperateDetailFragment;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.shortvideo.R;

public class NativeOperaVideoItem2 extends ShortToLongVideoItem {

    @Override
    protected Fragment createDetailFragment(ShortVideoDetailPageItem pages, Bundle extras) {
        // Goes through buildDetailFragment, so both fragment hooks end in the same
        // NativeOperateDetailFragment.newInstance call.
        return buildDetailFragment(pages, extras);
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        return video.getType() == 5
                && video.getVideoType() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_native_opera_video_item;
    }

    public NativeOperaVideoItem2(Context context, Integer category,
            PlayerControl playerControl,
            ImageLoadListener imageLoadListener, String tab) {
        super(context, category, playerControl, imageLoadListener, tab);
    }

    protected ShortVideoDetailFragment buildDetailFragment(
            ShortVideoDetailPageItem shortVideoDetailPageItem,
            Bundle extras) {
        // The second argument is 0 for every page item.
        return NativeOperateDetailFragment.newInstance(shortVideoDetailPageItem, 0, extras);
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        super.convert(holder, video, position);
        // Runs after super.convert, so whatever it sets on shared views is what remains after the
        // bind.
        bindVideoExtras(holder, video, position);
    }

    @Override
    protected void bindVideoExtras(CommonViewHolder holder, OnlineVideo data, int position) {
        TextView videoTitle = (TextView) holder.getView(R.id.play_area_title);
        ImageView shareView = (ImageView) holder.getView(R.id.share_icon);
        // These four views are hidden on every bind, so a recycled holder never shows them again.
        shareView.setVisibility(View.GONE);
        holder.getView(R.id.user_comment_area).setVisibility(View.GONE);
        holder.getView(R.id.like_icon).setVisibility(View.GONE);
        holder.getView(R.id.like_count).setVisibility(View.GONE);

        bindTitle(videoTitle, data, position);

        // The listener reads the data captured at bind time; when getCanFollow() is 0 the tap does
        // nothing.
        holder.getView(R.id.video_user_area).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (data.getCanFollow() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The bundle carries the uploader id, the current follow state, an entry_from of 1
                // and the video id to the uploader page route.
                bundle.putString("uploader_id", data.getUploaderId());
                bundle.putInt("follow_state", data.getFollowed());
                bundle.putInt("entry_from", 1);
                bundle.putString("content_id", data.getVideoId());
                RouteDispatcher.routeWithExtra(context, LinkConstants.uploaderDetailUrl, bundle);

                // The reported type starts as "1" and is remapped through VideoTypeMapper only
                // when HostApp.isNews() is true.
                String type = String.valueOf(1);
                if (HostApp.isNews()) {
                    type = VideoTypeMapper.mapTypeCodeFromInt(type);
                }
                ReportFacade.onTraceImmediateEvent(
                        "000|005|01|051",
                        new ReportUploaderUserIconBean(
                                data.getVideoId(),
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
            InterestUpData upData = new InterestUpData(data.getUploaderId(),
                    data.getUserIconUrl(), data.getNickname(), data.getVideoId(), "1",
                    followed, null, String.valueOf(data.getVideoType()));

            interestView.setUpData(upData);
            // Data and the height flag are set before bindInterestData, which receives the
            // followed state last.
            interestView.setModifyHeight(true);
            interestView.bindInterestData(alreadyFollowed);
        }
    }

    @Override
    protected void bindTitle(TextView videoTitle, OnlineVideo data, int position) {
        // set tag for text
        VideoHelper.setTextWithTag(videoTitle, data.getTitle(), data.getOperateTag());
    }

    @Override
    protected boolean isHotNewsStyle() {
        return false;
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
