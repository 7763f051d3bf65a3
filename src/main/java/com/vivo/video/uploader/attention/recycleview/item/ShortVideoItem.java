/*
 * Binds a short-video card in the attention feed for items whose type and video type are both 1,
 * and SmallVideoItem reuses it for video type 2. convert fills the views from the OnlineVideo,
 * then attaches listeners that route to detail or uploader pages or hand playback to the
 * AttentionItemCallback. That callback owns the player, the play checks and the detail-page data.
 * A one-slot players array is shared between the cover listener, which fills it when it creates a
 * player, and the card listeners, which pass it on to openShortVideoDetail. Most user actions also
 * send a trace event through ReportFacade.
 */
package com.vivo.video.uploader.attention.recycleview.item;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.VideoLikeEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.like.config.LikeEvent;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.online.util.VideoTypeFilter;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.ShortVideoLikeIcon;
import com.vivo.video.online.widget.recyclerview.LikeEventListener;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionDynamicsLikeReportBean;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionDynamicsVideoReportBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.recycleview.callback.AttentionItemCallback;

import java.util.Date;

public class ShortVideoItem implements ItemViewDelegate<OnlineVideo> {
    protected Context context;
    protected AttentionItemCallback listCallback;
    protected ImageLoadListener imageLoader;
    /**
     * Avatar options: cached and circle-cropped, with the default user icon as both placeholder
     * and error image.
     */
    protected ImageOptions userIconOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
            .placeholder(R.drawable.online_video_default_user_icon)
            .error(R.drawable.online_video_default_user_icon)
            .circleCrop(true)
            .build();
    /**
     * Boxed copy of the constructor's source type, passed to the short-video detail page as its
     * selected index.
     */
    protected Integer sourceType;

    public ShortVideoItem(Context context, AttentionItemCallback listCallback, int sourceType,
                          ImageLoadListener imageLoader) {
        this.context = context;
        this.listCallback = listCallback;
        this.sourceType = sourceType;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_attention_dynamics_short_video_item_content;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Null-safe. Claims only type 1 items with video type 1, while SmallVideoItem claims video
        // type 2.
        return item != null && item.getType() == 1
                && item.getVideoType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        CircleImageView userIcon = (CircleImageView) holder.getView(R.id.attention_dynamics_item_user_icon);
        TextView userName = (TextView) holder.getView(R.id.attention_dynamics_item_user_name);
        TextView publishTime = (TextView) holder.getView(R.id.attention_dynamics_item_publish_time);
        TextView userDes = (TextView) holder.getView(R.id.attention_dynamics_item_user_des);
        ImageView cover = (ImageView) holder.getView(R.id.common_expose_cover);
        TextView title = (TextView) holder.getView(R.id.play_area_title);
        TextView playDuration = (TextView) holder.getView(R.id.short_video_item_play_duration);
        TextView likeCount = (TextView) holder.getView(R.id.attention_dynamics_like_count);
        TextView commentCount = (TextView) holder.getView(R.id.attention_dynamics_comment_count);
        ImageView commentCountIcon = (ImageView) holder.getView(R.id.attention_dynamics_comment_count_icon);
        ImageView textCover = (ImageView) holder.getView(R.id.text_cover);
        ShortVideoLikeIcon likeIcon = (ShortVideoLikeIcon) holder.getView(R.id.attention_dynamics_like_icon);
        ImageView shareIcon = (ImageView) holder.getView(R.id.attention_dynamics_share_icon);
        View bottomArea = holder.getView(R.id.attention_dynamics_bottom_area_layout);
        FrameLayout playLayout = (FrameLayout) holder.getView(R.id.attention_video_play_layout);
        TextView playCount = (TextView) holder.getView(R.id.short_video_play_count_tv);
        RelativeLayout headerLayout = (RelativeLayout) holder.getView(R.id.attention_dynamics_item_header_layout);

        // Both comment views are made visible on every bind, so a recycled holder never keeps them
        // hidden.
        commentCount.setVisibility(View.VISIBLE);
        commentCountIcon.setVisibility(View.VISIBLE);

        if (commentCount != null) {
            FontTextUtil.setFont(commentCount, 0.5F);
        }
        if (likeCount != null) {
            FontTextUtil.setFont(likeCount, 0.5F);
        }
        cover.setContentDescription(video.getTitle());
        userName.setText(video.getNickname());
        // An empty description hides the line. The text is still set below, so it is current if
        // the line is shown again.
        if (TextUtils.isEmpty(video.getDesc())) {
            userDes.setVisibility(View.GONE);
        } else {
            userDes.setVisibility(View.VISIBLE);
        }

        userDes.setText(video.getDesc());
        playCount.setText(MediaUtils.formatPlayCount(context, video.getPlayCount()));
        // Date reads the publish time as epoch milliseconds, and only the month and day are shown.
        publishTime.setText(DateFormatUtil.formatDate(new Date(video.getPublishTime()), "MM-dd"));

        // The icon starts in the liked state only when userLiked is 1.
        likeIcon.bindVideo(video.getUserLiked() == 1, video);
        likeIcon.setDataListener(new LikeEventListener() {
            @Override
            public void onLikeEvent(LikeEvent event) {
                // Events for any other video id are ignored, so only this card's icon and count
                // change.
                if (!video.getVideoId().equals(event.getVideoId())) {
                    return;
                }
                likeIcon.setLikedFocus(event.getUserLiked() == 1);
                // A zero count shows the talk-back label instead of a number, matching the initial
                // bind below.
                if (event.getLikedCount() == 0) {
                    likeCount.setText(ResourceUtils.getString(R.string.talk_back_thumb_up));
                } else {
                    likeCount.setText(VideoFormat.formatCompactCountStandard(event.getLikedCount()));
                }

                // The reported state is "0" when the event leaves the video liked and "1"
                // otherwise. The VideoLikeEvent that follows lets other subscribers update the
                // like state and count of the same video.
                String likeState = event.getUserLiked() == 1 ? "0" : "1";
                ReportFacade.onTraceImmediateEvent("066|006|01|051",
                        new AttentionDynamicsLikeReportBean(video.getVideoId(), video.getUploaderId(), likeState, String.valueOf(video.getVideoType())));
                EventBus.getDefault().post(new VideoLikeEvent(video.getVideoId(), 1,
                        video.getVideoType(), event.getLikedCount(), event.getUserLiked(), context));
            }
        });

        // Video type 2 gets the small-video cover background, and all other types get the full
        // player cover background.
        if (2 == video.getVideoType()) {
            textCover.setBackgroundResource(R.drawable.video_attention_small_video_cover_bg);
        } else {
            textCover.setBackgroundResource(R.drawable.player_control_view_full_cover_bg);
        }

        // The cover is loaded only when an AI URL is present; otherwise the view keeps whatever it
        // showed before.
        String aiUrl = video.getAiUrl();
        if (!TextUtils.isEmpty(aiUrl)) {
            ImageLoader.getInstance().displayImage(context, imageLoader, aiUrl, cover);
        }

        ImageLoader.getInstance().displayImage(context, imageLoader, video.getUserIconUrl(), userIcon, userIconOptions);
        // Each bind sends an avatar exposure event with entry source 17.
        ReportFacade.onTraceImmediateEvent("000|005|02|051",
                new ReportUploaderUserIconBean(video.getVideoId(), video.getUploaderId(),
                        String.valueOf(17)));
        title.setText(video.getTitle());
        // Shows the duration again, since it may have been hidden on a recycled view.
        if (playDuration.getVisibility() != View.VISIBLE) {
            playDuration.setVisibility(View.VISIBLE);
        }
        // The duration is in seconds and is converted to milliseconds for formatting; for example,
        // 75 becomes 75000.
        playDuration.setText(MediaUtils.formatDuration(video.getDuration() * 1000L));

        if (video.getLikedCount() == 0) {
            likeCount.setText(ResourceUtils.getString(R.string.talk_back_thumb_up));
        } else {
            likeCount.setText(VideoFormat.formatCompactCountStandard(video.getLikedCount()));
        }

        // Tapping the count forwards to the icon, so it runs the icon's own like handling.
        likeCount.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                likeIcon.performClick();
            }
        });

        // Comments use formatCompactCount while likes use formatCompactCountStandard. Zero shows a
        // talk-back label.
        if (video.getCommentCount() == 0) {
            commentCount.setText(ResourceUtils.getString(R.string.talk_back_comment));
        } else {
            commentCount.setText(VideoFormat.formatCompactCount(video.getCommentCount()));
        }

        // A one-slot array lets the anonymous listeners, which can only capture effectively final
        // locals, share a player: the cover click stores it and onCardClick reads it. It stays
        // null until the cover creates a player.
        final PlayControlView[] players = {null};
        ThrottledClickListener clickListener = new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The cover click stops early when the canOpenDetail hook, isFollowed or canPlay
                // returns true. These checks run in this order, before anything is reported or
                // played.
                if (canOpenDetail(position, video)) {
                    return;
                }
                if (listCallback.isFollowed(video.videoId)) {
                    return;
                }
                if (listCallback.canPlay(position)) {
                    return;
                }
                // Registers a callback with the list that, when fired, rebinds this card through
                // bindWithFadeIn.
                listCallback.onPlayerEvent(new RecommendCoverClickListener() {
                    @Override
                    public void onCoverClick(OnlineVideo video, CommonViewHolder holder, int position) {
                        bindWithFadeIn(video, holder, position);
                    }
                });
                // Video type 2 is reported and routed to the detail page. Other types get an
                // inline player in playLayout, and allowed types are saved to the watch record
                // with the user's liked flag and 0.
                if (2 == video.getVideoType()) {
                    ReportFacade.onTraceImmediateEvent("066|005|05|051",
                            new AttentionDynamicsVideoReportBean(video.getVideoId(), video.getUploaderId(),
                                    String.valueOf(position), String.valueOf(video.getVideoType())));
                    openVideoDetail(context, video, false);
                } else {
                    players[0] = listCallback.createPlayer(position, video, playLayout);
                    if (VideoTypeFilter.isAllowedType(video.getType())) {
                        MineVideoRecordHelper.saveRecord(PlayerBeanConverter.toMineDbVideo(video, video.getUserLiked(), 0));
                    }
                }
            }
        };
        cover.setOnClickListener(clickListener);
        // Taps on the bottom area open the detail page without turning to the comments.
        bottomArea.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                onCardClick(v, video, players, false, false, position);
            }
        });

        commentCountIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                ReportFacade.onTraceImmediateEvent("066|007|01|051",
                        new AttentionDynamicsVideoReportBean(video.getVideoId(), video.getUploaderId(),
                                String.valueOf(video.getVideoType())));
                // Opens the detail page turned to the comments, and sets the auto-popup flag only
                // when the comment count is 0.
                onCardClick(v, video, players, true, video.getCommentCount() == 0, position);
            }
        });

        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                ReportFacade.onTraceImmediateEvent("066|008|01|051",
                        new AttentionDynamicsVideoReportBean(video.getVideoId(), video.getUploaderId(),
                                String.valueOf(video.getVideoType())));
                shareVideo(video, cover);
            }
        });

        userIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                if (TextUtils.isEmpty(video.getUploaderId())) {
                    return;
                }
                openUploaderPage(video.getVideoId(), video.getUploaderId());
                // The entry source is 17; in the news host it is mapped through VideoTypeMapper
                // before reporting.
                String entryFrom = String.valueOf(17);
                if (HostApp.isNews()) {
                    entryFrom = VideoTypeMapper.mapTypeCodeFromInt(entryFrom);
                }
                ReportFacade.onTraceImmediateEvent("000|005|01|051",
                        new ReportUploaderUserIconBean(video.getVideoId(), video.getUploaderId(),
                                entryFrom));
            }
        });

        // Name taps open the same uploader page as the avatar but send no report.
        userName.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(video.getUploaderId())) {
                    return;
                }
                openUploaderPage(video.getVideoId(), video.getUploaderId());
            }
        });
        // Header taps act like taps on the bottom area.
        headerLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                onCardClick(v, video, players, false, false, position);
            }
        });
    }

    private void onCardClick(View v, OnlineVideo video,
                             PlayControlView<? extends BasePlayControlView>[] players,
                             boolean autoTurnComment, boolean autoPopup, int position) {
        // Video type 1 opens the in-app detail fragment with the window position of the tapped
        // view's parent; for example, a parent at x 0, y 420 passes {0, 420}. Video type 2 routes
        // to the detail page. Any other type opens nothing, but the click is reported for every
        // non-null video.
        if (video == null || v == null) {
            return;
        }
        if (1 == video.getVideoType()) {
            int[] positions = new int[2];
            View parentView = (View) v.getParent();
            parentView.getLocationInWindow(positions);
            openShortVideoDetail(video, players[0], positions, autoTurnComment, autoPopup);
        } else if (2 == video.getVideoType()) {
            openVideoDetail(context, video, autoTurnComment);
        }
        ReportFacade.onTraceDelayEvent("066|017|01|051",
                new AttentionDynamicsVideoReportBean(video.getVideoId(), video.getUploaderId(),
                        String.valueOf(position), String.valueOf(video.getVideoType())));
    }

    /**
     * Builds the detail page item from the video and the source type, then adds a
     * ShortVideoDetailFragment over detail_container with slide animations and a back-stack entry,
     * so Back removes it. The context must be a FragmentActivity. When the cover has created a
     * player, the callback's current player is resumed first.
     */
    protected void openShortVideoDetail(OnlineVideo video, PlayControlView<? extends BasePlayControlView> player, int[] positions, boolean autoTurnComment, boolean autoPopup) {
        FragmentActivity activity = (FragmentActivity) context;
        ShortVideoDetailPageItem onlineVideoItem = new ShortVideoDetailPageItem();
        onlineVideoItem.setSourceVideoId(video.getVideoId());
        onlineVideoItem.setTitle(video.getCoverUrl());
        onlineVideoItem.setDefaultType(1);
        onlineVideoItem.setVideo(video);
        onlineVideoItem.setPageIndex(video.userLiked);
        onlineVideoItem.setSelectedIndex(this.sourceType);
        if (player != null) {
            listCallback.getCurrentPlayer().onResume();
        }
        onlineVideoItem.setPositions(positions);

        Bundle bundle = new Bundle();
        // Flags and ad data for the detail page; the callback's video count is passed under the
        // current-time key.
        bundle.putBoolean("detail_auto_trun_comment_key", autoTurnComment);
        bundle.putBoolean("detail_auto_popup_key", autoPopup);
        bundle.putLong("detail_post_ads_current_time", listCallback.getVideoCount());
        bundle.putParcelable("detail_post_ads_item", listCallback.getPostAd());

        // The list callback is refreshed before the fragment is built and added.
        listCallback.onRefresh();
        ShortVideoDetailFragment detailFragment = ShortVideoDetailFragment.newInstanceWithExtras(onlineVideoItem, 10, bundle);
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, though it is then not restored.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right)
                .add(R.id.detail_container, detailFragment).addToBackStack(null).commitAllowingStateLoss();
        Logger.d("AttentionDynamicsVideoItemView", "openShortDetailPage: end");
    }

    private void shareVideo(OnlineVideo video, ImageView cover) {
        ShareDialogManager shareDialogManager = new ShareDialogManager(context);
        ShareData shareData = OnlineVideoHelper.createVideoShare(video, cover);
        // onlineType is 1 for video type 1 and 2 for every other type. shareFrom and reportFrom
        // are fixed for this feed.
        shareData.shareFrom = 101;
        shareData.onlineType = video.getVideoType() != 1 ? 2 : 1;
        shareData.reportFrom = 31;
        // The dialog callback reports one event. The event after it is sent as soon as the dialog
        // is requested.
        shareDialogManager.showShareDialog(shareData, dialog ->
                ReportFacade.onTraceImmediateEvent("066|010|01|051",
                        new AttentionDynamicsVideoReportBean(video.getVideoId(), video.getUploaderId(),
                                String.valueOf(video.getVideoType()))));
        ReportFacade.onTraceImmediateEvent("066|008|02|051",
                new AttentionDynamicsVideoReportBean(video.getVideoId(), video.getUploaderId(),
                        String.valueOf(video.getVideoType())));
    }

    private void openVideoDetail(Context context, OnlineVideo onlineVideo, boolean autoPopComment) {
        // Routes to the short-video detail link with from 10, and does nothing if the context or
        // the video is null.
        if (context == null || onlineVideo == null) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail_args_key", onlineVideo);
        bundle.putString("video_id", onlineVideo.getVideoId());
        bundle.putInt("from", 10);
        bundle.putInt("liked", onlineVideo.getUserLiked());
        bundle.putString("topic_id", onlineVideo.getAlbumId());
        bundle.putBoolean("auto_pop_comment", autoPopComment);
        RouteDispatcher.routeWithExtra(context, LinkConstants.shortVideoDetailUrl, bundle);
    }

    private void openUploaderPage(String contentId, String uploaderId) {
        Bundle bundle = new Bundle();
        // Opens the uploader page as followed, with follow_state 1 and entry source 17.
        bundle.putInt("entry_from", 17);
        bundle.putInt("follow_state", 1);
        bundle.putString("uploader_id", uploaderId);
        bundle.putString("content_id", contentId);
        RouteDispatcher.routeWithExtra(context, LinkConstants.uploaderDetailUrl, bundle);
    }

    private void bindWithFadeIn(OnlineVideo onlineVideo, CommonViewHolder holder, int position) {
        // Rebinds the whole card, which replaces every listener, then fades the bottom area from
        // 0.5 to full opacity over 300 ms.
        convert(holder, onlineVideo, position);
        View bottomArea = holder.getView(R.id.attention_dynamics_bottom_area_layout);
        bottomArea.setAlpha(0.5f);
        bottomArea.setVisibility(View.VISIBLE);
        bottomArea.animate().alpha(1.0f).setDuration(300);
    }

    /**
     * When an override returns true, the cover click ends before any check, report or playback.
     */
    protected boolean canOpenDetail(int position, OnlineVideo onlineVideo) {
        // Subclasses return true to take over the cover click.
        return false;
    }
}
