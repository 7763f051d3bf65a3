/*
 * Binds ordinary video cards, those with type 1 and video type 1, into the seamless item layout.
 * convert fills in cover, title, uploader, duration and counts, then wires each tap area. The
 * cover starts inline play through the shared PlayerControl and records history; the bottom and
 * comment areas start the player and add a detail fragment. Share opens a dialog, and the uploader
 * area routes to the uploader page. A per-bind playerHolder array carries the created player
 * between listeners. pageType picks like-report event ids, share reportFrom and the detail entry
 * code, 17 for 0 and 19 for 1.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.commonconfig.switches.PushSeamlessSwitch;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.like.config.LikeEvent;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.online.widget.ShortVideoLikeIcon;
import com.vivo.video.online.widget.recyclerview.LikeEventListener;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.immersivevideo.ImmersiveReportBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoItemClickExtendBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.shortvideo.R;

/**
 * <p>
 * ShortVideo视频卡片的ItemViewDelegate
 * </p>
 */

public class ShortVideoItemViewDelegate implements ItemViewDelegate<OnlineVideo> {

    /**
     * Built once per delegate and reused for every row's avatar: it caches in memory and on disk,
     * crops to a circle, and falls back to the default user icon while loading or on error.
     */
    private ImageOptions userIconOptions;

    private Context context;
    private Integer fromType;
    private PlayerControl feedsPresenter;
    /**
     * Read by reportLikeEvent, shareItem, openDetailPage and createDetailFragment to choose codes;
     * the shown code tests only the values 0 and 1.
     */
    private int pageType;

    public ShortVideoItemViewDelegate(Context context, Integer fromType, PlayerControl feedsPresenter, int pageType) {
        userIconOptions = new ImageOptions.ImageOptionsBuilder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .placeholder(R.drawable.online_video_default_user_icon)
                .errorImage(R.drawable.online_video_default_user_icon)
                .circleCrop(true)
                .build();
        this.context = context;
        this.fromType = fromType;
        this.feedsPresenter = feedsPresenter;
        this.pageType = pageType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.seamless_item_layout;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Both fields must be 1, so an item with type 1 but another video type is left to other
        // delegates.
        return item.getType() == 1 && item.getVideoType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, final int position) {
        final View bottomView = holder.getView(R.id.video_bottom_view);
        ImageView cover = holder.getView(R.id.common_expose_cover);
        ImageView seamlessCover = holder.getView(R.id.seamless_item_video_cover_view);
        CircleImageView userIcon = holder.getView(R.id.user_icon);
        TextView title = holder.getView(R.id.play_area_title);
        TextView nick = holder.getView(R.id.user_nickname);
        TextView duration = holder.getView(R.id.short_video_item_play_duration);
        TextView playCount = holder.getView(R.id.short_video_play_count_tv);
        TextView likedCount = holder.getView(R.id.like_count);
        final TextView commentCount = holder.getView(R.id.comment_count);
        final LinearLayout comment = holder.getView(R.id.user_comment_area);
        ImageView commentIcon = holder.getView(R.id.comment_count_icon);
        ImageView textCover = holder.getView(R.id.text_cover);
        final ImageView shareIcon = holder.getView(R.id.share_icon);
        final ShortVideoLikeIcon likeIcon = holder.getView(R.id.like_icon);

        // Forced visible on each bind because holders are reused across rows.
        commentCount.setVisibility(View.VISIBLE);
        commentIcon.setVisibility(View.VISIBLE);

        likeIcon.bindVideo(video.getUserLiked() == 1, video);
        // The listener fires for like events on any video, so it first matches the video id and
        // updates only the matching row. It re-fetches the views from the holder instead of using
        // the captured likeIcon.
        likeIcon.setDataListener(new LikeEventListener() {
            @Override
            public void onLikeEvent(LikeEvent likeEvent) {
                if (video.getVideoId().equals(likeEvent.getVideoId())) {
                    ((ShortVideoLikeIcon) holder.getView(R.id.like_icon)).setLikedFocus(likeEvent.getLikeStatus() == 1);
                    TextView likeCount = holder.getView(R.id.like_count);
                    int count = likeEvent.getLikeCount();
                    // A zero count shows the like label instead of a number, in the smaller
                    // dimension; for example, 1200 shows a compact number at like_count_text_size.
                    if (count == 0) {
                        likeCount.setText(R.string.immersive_like);
                    } else {
                        likeCount.setText(VideoFormat.formatCompactCountStandard(likeEvent.getLikeCount()));
                    }
                    likeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ResourceUtils.getDimensionPixelSize(count
                            == 0 ? R.dimen.seamless_bottom_like_icon_count_text_size : R.dimen.like_count_text_size));
                    // Reports only after the UI update, and only for events matching this row's
                    // video.
                    reportLikeEvent(video, likeEvent);
                }
            }
        });
        textCover.setBackgroundResource(R.drawable.player_control_view_full_cover_bg);

        String pic = video.getCoverUrl();
        // 1.7777778 is 16/9, so the cover is loaded for a 16:9 frame.
        ImageLoader.getInstance().displayImage(context, pic, cover, ImageOptions.forRatio(1.7777778f));

        // icon
        ImageLoader.getInstance().displayImage(context, video.getUserIconUrl(), userIcon, userIconOptions);
        title.setText(video.getTitle());
        FontTextUtil.setFont(title, 0.7f);
        nick.setText(video.getNickname());
        FontTextUtil.setFont(nick, 0.7f);

        if (duration.getVisibility() != View.VISIBLE) {
            duration.setVisibility(View.VISIBLE);
        }
        // Duration is scaled by 1000 as a long, so large second values cannot overflow int before
        // formatting.
        duration.setText(MediaUtils.formatDuration(video.getDuration() * 1000L));
        playCount.setText(MediaUtils.formatPlayCount(context, video.getPlayCount()));


        // Same zero-label rule as the like listener, so the initial bind and later like events
        // look alike.
        int likeNum = video.getLikedCount();
        if (likeNum == 0) {
            likedCount.setText(R.string.immersive_like);
        } else {
            likedCount.setText(VideoFormat.formatCompactCountStandard(video.getLikedCount()));
        }
        likedCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimensionPixelSize(likeNum == 0 ? R.dimen.seamless_bottom_like_icon_count_text_size
                : R.dimen.like_count_text_size));

        // Comments use formatCompactCount while likes use formatCompactCountStandard; a zero count
        // shows the comment label instead.
        int commentNum = video.getCommentCount();
        if (commentNum == 0) {
            commentCount.setText(R.string.immersive_comment);
        } else {
            commentCount.setText(VideoFormat.formatCompactCount(video.getCommentCount()));
        }
        commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimensionPixelSize(commentNum == 0 ? R.dimen.seamless_bottom_like_icon_count_text_size
                : R.dimen.like_count_text_size));

        // A one-element array lets the final listeners below share and replace the player they
        // create, since captured locals cannot be reassigned.
        final PlayControlView[] playerHolder = {null};

        cover.setContentDescription(video.title);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row already playing does nothing, so playback is not restarted and
                // no duplicate play record is added.
                if (feedsPresenter.isPositionPlaying(position)) {
                    return;
                }
                playerHolder[0] = feedsPresenter.createPlayAware(position, video);
                MineVideoRecordHelper.addPlayRecord(PlayerBeanConverter.toMineDbVideo(video, video.getUserLiked(), 0));
            }
        });

        bottomView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // The parent view's window position is passed to the detail page as its start
                // location.
                final int[] coordinate = new int[2];
                ((View) view.getParent()).getLocationInWindow(coordinate);
                // The player is created before opening detail, so openDetailPage sees a player and
                // resumes the presenter's player aware.
                playerHolder[0] = feedsPresenter.createPlayAware(position, video);
                // 跳转
                openDetailPage(video, playerHolder[0], coordinate, false, false, fromType);

                ReportFacade.onTraceJumpImmediateEvent("003|004|01|051", new VideoItemClickExtendBean(
                        String.valueOf(fromType),
                        String.valueOf(position),
                        String.valueOf(ReportHelper.mapAdType(video.getType())),
                        video.getVideoId(),
                        video.getAlbumId(),
                        video.getVideoType()));
            }
        });

        comment.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                final int[] coordinate = new int[2];
                ((View) view.getParent()).getLocationInWindow(coordinate);
                playerHolder[0] = feedsPresenter.createPlayAware(position, video);
                // Passing true for autoTurnComment opens detail at the comments. autoPopup is true
                // only when the video has 0 comments.
                openDetailPage(video, playerHolder[0], coordinate, true, video.getCommentCount() == 0, fromType);
                ReportFacade.onTraceJumpDelayEvent("119|008|01|051", new ImmersiveReportBean(video.getVideoId(), String.valueOf(ReportHelper.mapAdType(video.getType()))));
            }
        });

        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                shareItem(video, cover);
            }
        });

        bindPlayAreaTitle((TextView) holder.getView(R.id.play_area_title), video, position);

        // 发帖位区域.
        LinearLayout userAreaLayout = holder.getView(R.id.video_user_area);
        userAreaLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // A canFollow of 0 disables the uploader route, matching the hidden follow view
                // below.
                if (video.getCanFollow() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uploader_id", video.getUploaderId());
                bundle.putInt("follow_state", video.getFollowed());
                bundle.putInt("entry_from", 18);
                bundle.putString("content_id", video.getVideoId());
                RouteDispatcher.routeWithExtra(context, LinkConstants.uploaderDetailUrl, bundle);
                // The entry code 18 is reported as is, except in the news host, where it is mapped
                // to a type code first.
                String entryFrom = String.valueOf(18);
                if (HostApp.isNews()) {
                    entryFrom = VideoTypeMapper.mapTypeCodeFromInt(entryFrom);
                }

                ReportFacade.onTraceImmediateEvent(
                        "000|005|01|051",
                        new ReportUploaderUserIconBean(video.getVideoId(),
                                video.getUploaderId(), entryFrom));
            }
        });

        // 关注.
        InterestView interestView = holder.getView(R.id.short_video_feeds_interest_view);
        if (video.getCanFollow() == 0) {
            interestView.setVisibility(View.GONE);
        } else {
            interestView.setVisibility(View.VISIBLE);
            // Any followed value other than 1 counts as not followed; for example, 2 becomes 0.
            int videoFollowed = video.getFollowed() == 1 ? 1 : 0;

            interestView.setUpData(new InterestUpData(video.getUploaderId(), video.getUserIconUrl(),
                    video.getNickname(), video.getVideoId(), "18", String.valueOf(videoFollowed), null, String.valueOf(video.getVideoType())));

            interestView.bindInterestData(videoFollowed != 0);
        }
        RelativeLayout bottom = holder.getView(R.id.video_bottom_view);
        bottom.setBackgroundColor(ResourceUtils.getColor(R.color.seamless_video_item_bottom_view_bg));
        ImageView bottomCoverView = holder.getView(R.id.seamless_item_bottom_cover_view);
        // With the seamless switch off, both covers are hidden and get no listeners. With it on,
        // they show only for rows not selected in immersive mode.
        if (!PushSeamlessSwitch.isEnabled()) {
            bottomCoverView.setVisibility(View.GONE);
            seamlessCover.setVisibility(View.GONE);
        } else {
            boolean isSelectedView = (video == null ? false : video.isImmersiveIsSelected());
            if (isSelectedView) {
                bottomCoverView.setVisibility(View.GONE);
                seamlessCover.setVisibility(View.GONE);
            } else {
                bottomCoverView.setVisibility(View.VISIBLE);
                seamlessCover.setVisibility(View.VISIBLE);
            }

            seamlessCover.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    if (feedsPresenter != null) {
                        // Tapping a cover on an unselected row asks the presenter to change the
                        // play state of this position.
                        feedsPresenter.setPlayState(position, true, false, false);
                    }
                }
            });
            bottomCoverView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    if (feedsPresenter != null) {
                        feedsPresenter.setPlayState(position, true, false, false);
                    }
                }
            });
        }
    }

    /**
     * A null video or event sends nothing. The like flag sent is inverted from the status: status
     * 1 sends 0, any other status sends 1.
     */
    private void reportLikeEvent(final OnlineVideo video, final LikeEvent likeEvent) {
        if (video == null || likeEvent == null) {
            return;
        }
        // pageType 0 sends the 119 event with video id and ad type. Any other pageType sends the
        // 154 event with the video type, and sets the content id afterwards.
        if (pageType == 0) {
            ReportFacade.onTraceDelayEvent("119|007|01|051", new ImmersiveReportBean(video.getVideoId(), String.valueOf(ReportHelper.mapAdType(video.getType())),
                    String.valueOf(likeEvent.getLikeStatus() != 1 ? 1 : 0)));
        } else {
            ImmersiveReportBean bean = new ImmersiveReportBean(likeEvent.getLikeStatus() != 1 ? 1 : 0, video.videoType);
            bean.setContentId(video.getVideoId());
            ReportFacade.onTraceDelayEvent("154|005|01|051", bean);
        }
    }

    /**
     * A protected hook so subclasses can change how the title is set; the default defers to
     * VideoHelper.
     */
    protected void bindPlayAreaTitle(TextView tvTitle, OnlineVideo item, final int position) {
        VideoHelper.setVideoTitle(tvTitle, item);
    }

    /**
     * Builds share data from the video and its cover view, fixes shareType 101 and entryFrom 1,
     * then sets reportFrom to 13 for pageType 0 or 20 for pageType 1.
     */
    private void shareItem(final OnlineVideo video, ImageView coverView) {
        ShareDialogManager manager = new ShareDialogManager(context);

        // 视频分享参数设置
        ShareData data = OnlineVideoHelper.createVideoShare(video, coverView);
        data.shareType = 101;
        data.entryFrom = 1;

        // For any other pageType, reportFrom keeps whatever createVideoShare set.
        if (pageType == 0) {
            data.reportFrom = 13;
        } else if (pageType == 1) {
            data.reportFrom = 20;
        }

        manager.showShareDialog(data);
    }

    /**
     * Copies the video fields the detail page needs into a page item, then adds the detail
     * fragment over the list. autoTurnComment and autoPopup travel in the bundle.
     */
    protected void openDetailPage(final OnlineVideo onlineVideo, PlayControlView<? extends BasePlayControlView> playerView, int[] coordinate,
                                  boolean autoTurnComment, boolean autoPopup, int fromType) {
        // context must be a FragmentActivity, or this cast throws ClassCastException before
        // anything is opened.
        FragmentActivity activity = (FragmentActivity) context;

        ShortVideoDetailPageItem shortVideoDetailPageItem = new ShortVideoDetailPageItem();
        shortVideoDetailPageItem.setVideoId(onlineVideo.getVideoId());
        shortVideoDetailPageItem.setCoverUrl(onlineVideo.getCoverUrl());
        shortVideoDetailPageItem.setType(onlineVideo.getType());
        shortVideoDetailPageItem.setOnlineVideo(onlineVideo);
        shortVideoDetailPageItem.setUserLiked(onlineVideo.userLiked);
        shortVideoDetailPageItem.setFromType(fromType);

        // Only when a player was passed is the presenter's player aware resumed before the detail
        // page appears.
        if (playerView != null) {
            feedsPresenter.getPlayerAware().onResume();
        }

        shortVideoDetailPageItem.setLocation(coordinate);
        // pageType 0 gives entry 17 and pageType 1 gives 19; any other value leaves the entry
        // unset here, while createDetailFragment still uses 17.
        if (pageType == 0) {
            shortVideoDetailPageItem.setEnterFrom(17);
        } else if (pageType == 1) {
            shortVideoDetailPageItem.setEnterFrom(19);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("detail_auto_trun_comment_key", autoTurnComment);
        bundle.putBoolean("detail_auto_popup_key", autoPopup);
        Fragment detailFragment = createDetailFragment(shortVideoDetailPageItem, bundle);
        // The fragment is added to detail_container rather than replacing it, and it goes on the
        // back stack so Back removes it, sliding it right on the way out. commitAllowingStateLoss
        // lets the commit go through even after the activity state is saved.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0, 0, 0, com.vivo.video.online.R.anim.exit_to_right)
                .add(R.id.detail_container, detailFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        Logger.i("ShortVideoItemViewDelegate", "openDetailPage: end");
    }

    /**
     * Uses the same codes as the entry from: pageType 1 gives 19, and every other value gives 17.
     */
    protected Fragment createDetailFragment(ShortVideoDetailPageItem item, Bundle bundle) {
        if (pageType == 1) {
            return ShortVideoDetailFragment.newInstanceWithExtras(item, 19, bundle);
        }
        return ShortVideoDetailFragment.newInstanceWithExtras(item, 17, bundle);
    }
}
