/*
 * Binds one feed row for an online short video and wires its clicks: cover, bottom bar, title,
 * like count, comment area and share icon. convert() fills the row's views from an OnlineVideo,
 * then layers per-host differences on top (music, news and video-player hosts). News styling is
 * applied last so that it overrides earlier sizes. Clicks go to the shared PlayerControl
 * (feedsController) to start inline playback, or to openDetailPage, which either routes to a
 * detail URL (music) or pushes a detail fragment. Subclasses adjust behaviour through the
 * protected hooks at the end without overriding convert().
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.PullRefreshConfig;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.like.config.LikeEvent;
import com.vivo.video.online.like.export.VideoServiceManager;
import com.vivo.video.online.mine.MineVideoRecordHelper;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.ShortVideoTypefaceManager;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.listener.RecommendCoverClickListener;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.util.PlayerBeanConverter;
import com.vivo.video.online.util.VideoTypeFilter;
import com.vivo.video.online.widget.ShortVideoLikeIcon;
import com.vivo.video.online.widget.recyclerview.LikeEventListener;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoItemClickExtendBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.shortvideo.R;

/**
 * Handles only rows whose OnlineVideo type is 1; the adapter asks isForViewType before using
 * getLayoutId and convert. State is fixed at construction and shared by every row this delegate
 * binds.
 */
public class ShortVideoItemViewDelegate implements ItemViewDelegate<OnlineVideo> {
    protected ImageOptions userIconOptions;
    protected Context context;
    protected ImageLoadListener imageLoader;
    /**
     * Boxed, but unboxed when passed to openDetailPage's int parameter, so it must be non-null
     * before any detail or comment click. Elsewhere it is only turned into text for reports.
     */
    protected Integer fromType;
    /**
     * May be null; every use in convert and openDetailPage checks for null first, except
     * createPlayAware, which runs after the cover click's null check.
     */
    protected PlayerControl feedsController;

    public ShortVideoItemViewDelegate(Context context, Integer fromType, PlayerControl controller, ImageLoadListener imageLoader) {
        // The placeholder and the error image are the same default icon, so a loading avatar and a
        // failed one look alike. The circle rounding is done by the loader options rather than by
        // the view.
        userIconOptions =  new ImageOptions.ImageOptionsBuilder()
                .cacheInMemory(true).cacheOnDisk(true)
                .placeholder(R.drawable.online_video_default_user_icon)
                .errorImage(R.drawable.online_video_default_user_icon)
                .roundAsCircle(true)
                .build();
        this.context = context;
        this.fromType = fromType;
        feedsController = controller;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        // Music is tested before news, so a host reporting both gets the music layout; every other
        // host falls back to the plain play-area layout.
        if (HostApp.isMusic()) {
            return R.layout.short_video_play_area_music;
        }
        if (HostApp.isNews()) {
            return R.layout.short_video_play_area_news;
        }
        return R.layout.short_video_play_area;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Exact match: other types are left for other delegates in the same adapter.
        return item.getType() == 1;
    }

    @Override
    public void convert(final CommonViewHolder holder, OnlineVideo video, final int position) {
        final OnlineVideo onlineVideo = video;
        final View bottomView = holder.getView(R.id.video_bottom_view);
        final ImageView coverImage = holder.getView(R.id.common_expose_cover);
        CircleImageView userIcon = holder.getView(R.id.user_icon);
        TextView title = holder.getView(R.id.play_area_title);
        TextView author = holder.getView(R.id.user_nickname);
        // News rows limit the nickname by pixel width instead, in applyNewsLayout.
        if (!HostApp.isNews()) {
            author.setMaxEms(6);
        }
        TextView playDuration = holder.getView(R.id.short_video_item_play_duration);
        TextView playCount = holder.getView(R.id.short_video_play_count_tv);
        final TextView likeCount = holder.getView(R.id.like_count);
        final TextView commentCount = holder.getView(R.id.comment_count);
        if (!HostApp.isNews()) {
            // The cast assumes the comment count's parent is a LinearLayout in the non-news
            // layouts; a different parent there throws ClassCastException.
            LinearLayout.LayoutParams commentLp = (LinearLayout.LayoutParams) commentCount.getLayoutParams();
            commentLp.gravity = Gravity.CENTER;
        }
        LinearLayout userCommentArea = holder.getView(R.id.user_comment_area);
        AppCompatImageView commentIcon = holder.getView(R.id.comment_count_icon);
        if (!HostApp.isNews()) {
            commentIcon.setBackground(ResourceUtils.getDrawable(R.drawable.short_video_linner_item_comment_icon));
        }
        ImageView textBgView = holder.getView(R.id.text_cover);
        final ImageView shareIcon = holder.getView(R.id.share_icon);
        final ShortVideoLikeIcon likeIcon = holder.getView(R.id.like_icon);
        // Rows are recycled, so visibility is reset to VISIBLE here before host rules decide. The
        // music branch below hides both views again after this reset; reversing the order would
        // leave them shown for music.
        commentCount.setVisibility(View.VISIBLE);
        commentIcon.setVisibility(View.VISIBLE);
        // Video-player hosts format the comment count here. The general block further down sets
        // the same text again for all hosts, using pixel offsets for the size.
        if (HostApp.isVideoPlayer()) {
            if (commentCount != null) {
                commentCount.setVisibility(View.VISIBLE);
                // A zero count shows a placeholder string in the smaller text size instead of "0".
                // For example, 0 gives str_empty_comment at like_count_text_size_s, and 1500 gives
                // the compact formatter's output at like_count_text_size.
                if (onlineVideo.getCommentCount() == 0) {
                    commentCount.setText(R.string.str_empty_comment);
                } else {
                    commentCount.setText(VideoFormat.formatCompactCountStandard(onlineVideo.getCommentCount()));
                }
                FontTextUtil.applyFontWeight(commentCount, 0.5F);
                commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        onlineVideo.getCommentCount() == 0 ?
                                ResourceUtils.getDimensionPixelSize(R.dimen.like_count_text_size_s) :
                                ResourceUtils.getDimensionPixelSize(R.dimen.like_count_text_size));
            }
            if (commentIcon != null) {
                commentIcon.setVisibility(View.VISIBLE);
            }
        }
        if (HostApp.isMusic()) {
            commentCount.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
        }
        if (HostApp.isMusic()) {
            // Music hosts overwrite the item's liked flag from VideoServiceManager's stored state
            // before binding, so the like icon reflects locally saved likes rather than the feed
            // payload.
            onlineVideo.setUserLiked(VideoServiceManager.getInstance().getVideoLikeData(onlineVideo.getVideoId()) ? 1 : 0);
        }

        if (likeIcon != null) {
            // The icon is bound with the flag read just above; only the value 1 counts as liked.
            likeIcon.bindVideo(onlineVideo.getUserLiked() == 1, onlineVideo);

            // One listener per bind; it replaces the previous one on the recycled icon, so a row
            // never reacts for its old video.
            likeIcon.setDataListener(new LikeEventListener() {
                @Override
                public void onLikeEvent(LikeEvent event) {
                    // Like events can carry any video id, so only events for this row's video
                    // update the row; others are ignored.
                    if (onlineVideo.getVideoId().equals(event.getVideoId())) {
                        // Views are fetched from the holder again rather than reusing the captured
                        // ones, so the update lands on whatever views the holder currently owns.
                        ShortVideoLikeIcon likeIcon2 = holder.getView(R.id.like_icon);
                        likeIcon2.setLikedFocus(event.getLikeState() == 1);

                        TextView tvLikeCount = holder.getView(R.id.like_count);
                        if (event.getLikeCount() == 0) {
                            if (HostApp.isNews()) {
                                tvLikeCount.setText(R.string.str_empty_like_news);
                            } else {
                                tvLikeCount.setText(R.string.str_empty_like);
                            }
                        } else {
                            tvLikeCount.setText(VideoFormat.formatCompactCountStandard(event.getLikeCount()));
                        }
                        tvLikeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                event.getLikeCount() == 0 ?
                                        ResourceUtils.getDimensionPixelSize(R.dimen.like_count_text_size_s) :
                                        ResourceUtils.getDimensionPixelSize(R.dimen.like_count_text_size));
                        // The reported flag is the negation of the event state, and news first
                        // inverts the state. Example: event state 1 gives "0" on other hosts,
                        // while on news like becomes false, so "1" is sent.
                        boolean like = event.getLikeState() == 1;
                        if (HostApp.isNews()) {
                            like = !like;
                        }
                        VideoItemClickExtendBean extendBean = new VideoItemClickExtendBean(
                                String.valueOf(fromType),
                                String.valueOf(position),
                                String.valueOf(ReportHelper.mapAdType(onlineVideo.getType())),
                                onlineVideo.getVideoId(),
                                String.valueOf(like == false ? 1 : 0),
                                onlineVideo.getAlbumId(),
                                onlineVideo.getVideoType());
                        // The event id is passed through unchanged to the report facade as a
                        // delayed trace.
                        ReportFacade.onTraceDelayEvent("003|006|01|051", extendBean);
                    }
                }
            });
        }

        if (textBgView != null) {
            if (HostApp.isMusic()) {
                textBgView.setBackgroundResource(R.drawable.player_control_view_full_cover_bg);
            } else {
                textBgView.setBackgroundResource(R.drawable.player_control_view_full_cover_bg_head);
            }
        }
        // The cover is requested with a 16:9 ratio option; the shared listener passed in at
        // construction receives load callbacks.
        String coverUrl = onlineVideo.getCoverUrl();
        if (coverImage != null) {
            ImageLoader.getInstance().displayImage(context, imageLoader, coverUrl, coverImage, ImageOptions.ofRatio(16.0f/9.0f));
        }
        if (userIcon != null) {
            ImageLoader.getInstance().displayImage(context, imageLoader, onlineVideo.getUserIconUrl(), userIcon, userIconOptions);
        }
        if (title != null) {
            title.setText(onlineVideo.getTitle());
            FontTextUtil.applyFontWeight(title, 0.7F);
        }
        if (author != null) {
            author.setText(onlineVideo.getNickname());
            FontTextUtil.applyFontWeight(author, 0.7F);
        }
        if (playDuration != null) {
            if (playDuration.getVisibility() != View.VISIBLE) {
                playDuration.setVisibility(View.VISIBLE);
            }
            // Multiplying by 1000L makes the product a long, so a large duration cannot overflow
            // int before formatting.
            playDuration.setText(MediaUtils.formatDuration(onlineVideo.getDuration() * 1000L));
        }

        // Zero likes show a placeholder string (news has its own), non-zero values use the compact
        // formatter. When likeIcon exists, the block further down rewrites this text and size, so
        // on other hosts zero ends up as str_empty_like.
        if (onlineVideo.getLikedCount() == 0) {
            likeCount.setText(HostApp.isNews() ? R.string.str_empty_like_news : R.string.talk_back_show_like);
        } else {
            likeCount.setText(VideoFormat.formatCompactCountStandard(onlineVideo.getLikedCount()));
        }
        likeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                onlineVideo.getLikedCount() == 0 ?
                        ResourceUtils.getDimensionPixelOffset(R.dimen.like_count_text_size_s) :
                        ResourceUtils.getDimensionPixelOffset(R.dimen.like_count_text_size));
        // Tapping the count forwards to the icon's performClick, so both targets run the same like
        // logic. A later listener on the same view replaces this one whenever likeIcon is present.
        likeCount.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                likeIcon.performClick();
            }
        });
        if (onlineVideo.getCommentCount() == 0) {
            commentCount.setText(R.string.str_empty_comment);
        } else {
            commentCount.setText(VideoFormat.formatCompactCountStandard(onlineVideo.getCommentCount()));
        }
        commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                onlineVideo.getCommentCount() == 0 ?
                        ResourceUtils.getDimensionPixelOffset(R.dimen.like_count_text_size_s) :
                        ResourceUtils.getDimensionPixelOffset(R.dimen.like_count_text_size));
        if (playCount != null) {
            playCount.setText(MediaUtils.formatPlayCount(context, onlineVideo.getPlayCount()));
        }
        // When both views exist, the text, weight, size and click listener set here are the final
        // values before news styling runs.
        if (likeCount != null && likeIcon != null) {
            if (onlineVideo.getLikedCount() == 0) {
                if (HostApp.isNews()) {
                    likeCount.setText(R.string.str_empty_like_news);
                } else {
                    likeCount.setText(R.string.str_empty_like);
                }
            } else {
                likeCount.setText(VideoFormat.formatCompactCountStandard(onlineVideo.getLikedCount()));
            }
            if (!HostApp.isNews()) {
                FontTextUtil.applyFontWeight(likeCount, 0.5F);
            }
            if (HostApp.isVideoPlayer()) {
                likeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        onlineVideo.getLikedCount() == 0 ?
                                ResourceUtils.getDimensionPixelSize(R.dimen.like_count_text_size_s) :
                                ResourceUtils.getDimensionPixelSize(R.dimen.like_count_text_size));
            }
            // Applied for every host and overrides the video-player size set just above with the
            // same choice. News rows then get a fixed size from styleLikeCount.
            likeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    onlineVideo.getLikedCount() == 0 ?
                            ResourceUtils.getDimensionPixelSize(R.dimen.like_count_text_size_s) :
                            ResourceUtils.getDimensionPixelSize(R.dimen.like_count_text_size));
            likeCount.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    likeIcon.performClick();
                }
            });
        }
        // A one-element array lets the anonymous listeners below share and reassign a play view,
        // since captured locals must be effectively final. The cover click fills it and the bottom
        // and title clicks refresh it. The comment area uses whatever it holds at click time, null
        // if nothing has set it yet.
        final PlayControlView[] playView = new PlayControlView[1];
        playView[0] = null;
        if (coverImage != null) {
            coverImage.setContentDescription(onlineVideo.title);
            // Guard order matters. Auto-load mode, a subclass intercept, a missing controller, a
            // video the controller already holds, or a position already playing all return before
            // any state changes.
            coverImage.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (PullRefreshConfig.getInstance().isAutoLoad()) {
                        return;
                    }

                    if (shouldInterceptCoverClick(position, onlineVideo)) {
                        return;
                    }

                    if (feedsController == null) {
                        return;
                    }
                    if (feedsController.containsVideo(onlineVideo.getVideoId())) {
                        return;
                    }

                    if (feedsController.isPositionPlaying(position)) {
                        return;
                    }

                    // 设置长剧场扩张后的点击事件回调
                    feedsController.setRecommendCoverClickListener(new RecommendCoverClickListener() {
                        @Override
                        public void onCoverClick(OnlineVideo onlineVideo, CommonViewHolder holder, int position) {
                            if(onlineVideo != null && onlineVideo.getShortToLongVideo() != null) {
                                onlineVideo.setLongDramaAreaExpanded(true);
                            }
                            fadeInBottomView(onlineVideo, holder, position);
                        }
                    });

                    // Starts inline playback for this position; the returned view becomes the
                    // shared play view for later detail opens.
                    playView[0] = feedsController.createPlayAware(position, onlineVideo);
                    // 推荐位显示长剧场信息时, 点击封面触发长剧场扩张
                    if (onlineVideo.getShortToLongVideo() != null) {
                        // 如果已经扩张过, 则不处理
                        if (onlineVideo.isLongDramaAreaExpanded()) {
                            // Returning here also skips the record saving below, so a second click
                            // on an already expanded long-drama card saves nothing.
                            return;
                        }

                        // The flag is set before the hook runs, so onLongDramaExpanded sees the
                        // item already expanded. The controller's current position is moved to
                        // this row.
                        onlineVideo.setLongDramaAreaExpanded(true);
                        feedsController.setCurrentPosition(position);

                        onLongDramaExpanded(onlineVideo);
                    }
                    // History is written only for types the filter allows and only when the
                    // subclass permits detail. Music additionally saves through
                    // VideoServiceManager, and the mine record stores the current liked flag.
                    if (VideoTypeFilter.isAllowedType(onlineVideo.getType())) {
                        if (isDetailAllowed()) {
                            if (HostApp.isMusic()) {
                                VideoServiceManager.getInstance().saveVideoHistory(onlineVideo);
                            }
                            MineVideoRecordHelper.saveRecord(PlayerBeanConverter.toMineDbVideo(onlineVideo, onlineVideo.getUserLiked(), 0));
                        }
                    }
                }
            });
        }

        if (bottomView != null) {
            bottomView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Subclasses can block detail opening from the bottom bar; the title click
                    // checks the same hook.
                    if (!canOpenDetail()) {
                        return;
                    }

                    // getLocationInWindow fills the array with the window x and y of the row's
                    // parent view. That origin is passed to the detail page as its start position.
                    int[] positions = new int[2];
                    ((View)v.getParent()).getLocationInWindow(positions);
                    // The play view is refreshed from the controller at click time, replacing any
                    // value the cover click stored; with no controller it is cleared.
                    if (feedsController == null) {
                        playView[0] = null;
                    } else {
                        playView[0] = feedsController.getPlayAware();
                    }

                    openDetailPage(onlineVideo, playView[0], positions, false, false, fromType);

                    ReportFacade.onTraceJumpImmediateEvent("003|004|01|051",
                            new VideoItemClickExtendBean(
                                    String.valueOf(fromType),
                                    String.valueOf(position),
                                    String.valueOf(ReportHelper.mapAdType(onlineVideo.getType())),
                                    onlineVideo.getVideoId(),
                                    onlineVideo.getAlbumId(),
                                    onlineVideo.getVideoType()));
                }
            });
        }

        // Only music hosts make the title open the detail page; on other hosts the title has no
        // listener set here.
        if (HostApp.isMusic() && title != null) {
            title.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!canOpenDetail()) {
                        return;
                    }

                    int[] positions = new int[2];
                    ((View)v.getParent()).getLocationInWindow(positions);
                    if (feedsController == null) {
                        playView[0] = null;
                    } else {
                        playView[0] = feedsController.getPlayAware();
                    }

                    openDetailPage(onlineVideo, playView[0], positions, false, false, fromType);

                    ReportFacade.onTraceJumpImmediateEvent("003|004|01|051",
                            new VideoItemClickExtendBean(
                                    String.valueOf(fromType),
                                    String.valueOf(position),
                                    String.valueOf(ReportHelper.mapAdType(onlineVideo.getType())),
                                    onlineVideo.getVideoId(),
                                    onlineVideo.getAlbumId(),
                                    onlineVideo.getVideoType()));
                }
            });
        }

        // The comment-area click opens the detail page with the comment panel requested and is not
        // gated by canOpenDetail. The share icon's listener is set inside this block, so a layout
        // without a comment area leaves the share icon without one.
        if (userCommentArea != null) {
            userCommentArea.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int[] positions = new int[2];
                    ((View) v.getParent()).getLocationInWindow(positions);

                    openDetailPage(onlineVideo, playView[0], positions, true, onlineVideo.getCommentCount() == 0, fromType);

                    ReportFacade.onTraceJumpDelayEvent("003|007|01|051",
                            new VideoItemClickExtendBean(
                                    String.valueOf(fromType),
                                    String.valueOf(position),
                                    String.valueOf(ReportHelper.mapAdType(onlineVideo.getType())),
                                    onlineVideo.getVideoId(),
                                    onlineVideo.getAlbumId(),
                                    onlineVideo.getVideoType()));
                }
            });
            // setOnClickListener keeps a single listener, so this one replaces the one set just
            // above. Its popup flag also needs NetworkUtils.isNetworkConnected() to be true besides a zero comment
            // count.
            userCommentArea.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    int[] positions = new int[2];
                    ((View)v.getParent()).getLocationInWindow(positions);

                    openDetailPage(onlineVideo, playView[0], positions, true, onlineVideo.getCommentCount() == 0 && NetworkUtils.isNetworkConnected(), fromType);

                    ReportFacade.onTraceJumpDelayEvent("003|007|01|051",
                            new VideoItemClickExtendBean(
                                    String.valueOf(fromType),
                                    String.valueOf(position),
                                    String.valueOf(ReportHelper.mapAdType(onlineVideo.getType())),
                                    onlineVideo.getVideoId(),
                                    onlineVideo.getAlbumId(),
                                    onlineVideo.getVideoType()));
                }
            });
            if (shareIcon != null){
                shareIcon.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The cover view goes to the share data builder, and the share icon is the
                        // dialog's anchor.
                        shareVideo(onlineVideo, coverImage, shareIcon);
                        ReportFacade.onTraceJumpDelayEvent("003|008|01|051",
                                new VideoItemClickExtendBean(
                                        String.valueOf(fromType),
                                        String.valueOf(position),
                                        String.valueOf(ReportHelper.mapAdType(onlineVideo.getType())),
                                        onlineVideo.getVideoId(),
                                        onlineVideo.getAlbumId(),
                                        onlineVideo.getVideoType()));
                    }
                });
            }
        }
        // Runs after all binding so that news fonts, sizes and margins override the values set
        // above; the play count gets the secondary typeface here.
        if (HostApp.isNews()) {
            applyNewsLayout(holder);
            ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(playCount);
        }
    }

    /**
     * Rewrites fonts, margins and sizes of many child views for news rows. The casts require the
     * exact parent layout types used by the news layout. Each value is absolute, so repeating this
     * on a recycled row gives the same result.
     */
    private void applyNewsLayout(CommonViewHolder holder) {
        final TextView title = holder.getView(R.id.play_area_title);
        // The bold default is set before the secondary typeface is applied, so the manager's
        // typeface is the final one.
        title.setTypeface(Typeface.DEFAULT_BOLD);
        ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(title);
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) title.getLayoutParams();
        titleLp.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_title_margin_top);
        title.setLayoutParams(titleLp);

        RelativeLayout playAreaBottom = holder.getView(R.id.play_area_bottom);
        RelativeLayout.LayoutParams bottomLp = (RelativeLayout.LayoutParams) playAreaBottom.getLayoutParams();
        // The user-info bar takes a fixed news height from resources, replacing the layout's own
        // value.
        bottomLp.height = ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_user_info_height_hotnews);
        playAreaBottom.setLayoutParams(bottomLp);

        TextView playDurationTv = holder.getView(R.id.short_video_item_play_duration);
        playDurationTv.setBackgroundResource(R.drawable.shape_bg_play_duration_news);
        ShortVideoTypefaceManager.getInstance().applyPrimaryTypeface(playDurationTv);
        RelativeLayout.LayoutParams playDurationLp = (RelativeLayout.LayoutParams) playDurationTv.getLayoutParams();
        playDurationLp.setMarginStart(ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_play_duration_padding_start_hotnews));
        playDurationLp.setMarginEnd(ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_play_duration_padding_end_hotnews));
        playDurationTv.setLayoutParams(playDurationLp);

        RelativeLayout bottomView = holder.getView(R.id.video_bottom_view);
        LinearLayout.LayoutParams bottomViewLp = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
        bottomViewLp.height = ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_share_height);
        bottomView.setLayoutParams(bottomViewLp);

        CircleImageView userIcon = holder.getView(R.id.user_icon);
        LinearLayout.LayoutParams userIconLp = (LinearLayout.LayoutParams) userIcon.getLayoutParams();
        userIconLp.setMarginStart(ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_user_icon_margin_start_bend));
        userIconLp.setMarginEnd(ResourceUtils.getDimensionPixelSize(R.dimen.short_video_item_user_icon_margin_end));
        userIcon.setLayoutParams(userIconLp);


        TextView author = holder.getView(R.id.user_nickname);
        ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(author);
        // News limits the nickname by a pixel width; other hosts use the six-em limit set in
        // convert.
        author.setMaxWidth(ResourceUtils.getDimensionPixelSize(R.dimen.hotnews_short_video_nickname_max_width));
        author.setTextColor(ResourceUtils.getColor(R.color.default_uploader_name_color));
        author.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.short_video_item_user_nickname_text_size));

        InterestView interestView = holder.getView(R.id.short_video_feeds_interest_view);
        RelativeLayout.LayoutParams interestViewLp = (RelativeLayout.LayoutParams) interestView.getLayoutParams();
        // The margin is given as dp2px(12), not as a resource dimension.
        interestViewLp.setMarginStart(ResourceUtils.dp2px(12));
        interestView.setLayoutParams(interestViewLp);

        TextView likeCount = holder.getView(R.id.like_count);
        ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(likeCount);
        // The size and colour set here replace the like-count size chosen in convert for news
        // rows.
        styleLikeCount(likeCount);

        LinearLayout userCommentArea = holder.getView(R.id.user_comment_area);
        // Padding is cleared so the comment area's spacing comes only from its end margin.
        userCommentArea.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams commentLp = (RelativeLayout.LayoutParams) userCommentArea.getLayoutParams();
        commentLp.setMarginEnd(ResourceUtils.dp2px(10));

        AppCompatImageView commentIcon = holder.getView(R.id.comment_count_icon);
        commentIcon.setBackground(ResourceUtils.getDrawable(R.drawable.hotnews_video_comment_btn_bg_selector));
        LinearLayout.LayoutParams commentIconLp = (LinearLayout.LayoutParams) commentIcon.getLayoutParams();
        commentIconLp.gravity = Gravity.CENTER_VERTICAL;
        commentIconLp.topMargin = ResourceUtils.dp2px(1);

        TextView commentCount = holder.getView(R.id.comment_count);
        ShortVideoTypefaceManager.getInstance().applySecondaryTypeface(commentCount);
        styleCommentCount(commentCount);

        ImageView shareIcon = holder.getView(R.id.share_icon);
        // Padding is top 2 via dp2px and end from a resource, leaving start and bottom at zero.
        shareIcon.setPadding(0, ResourceUtils.dp2px(2), ResourceUtils.getDimensionPixelSize(R.dimen.share_icon_margin_end_bend), 0);
    }

    /**
     * Pixel unit with dp2px(12) gives the same visual size as a 12 dp setting; colour comes from
     * like_count_text_color.
     */
    private void styleLikeCount(TextView likeCount) {
        RelativeLayout.LayoutParams likeCountLp = (RelativeLayout.LayoutParams) likeCount.getLayoutParams();
        likeCountLp.setMarginEnd(ResourceUtils.dp2px(10));
        likeCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.dp2px(12));
        likeCount.setTextColor(ResourceUtils.getColor(R.color.like_count_text_color));
    }

    /**
     * Mirrors styleLikeCount for the comment count, adding a small start and top margin next to
     * the icon; the cast requires a LinearLayout parent.
     */
    private void styleCommentCount(TextView commentCount) {
        LinearLayout.LayoutParams commentCountLp = (LinearLayout.LayoutParams) commentCount.getLayoutParams();
        MarginLayoutParamsCompat.setMarginStart(commentCountLp, ResourceUtils.dp2px(2));
        commentCountLp.topMargin = ResourceUtils.dp2px(1);
        commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.dp2px(12));
        commentCount.setTextColor(ResourceUtils.getColor(R.color.like_count_text_color));
    }

    /**
     * Builds the share payload from the video and its cover, fixes shareType 101 and tab 1, and
     * takes sourceType from getShareSource. customizeShare may return a replacement before the
     * dialog opens anchored to the share icon; the second dialog argument is null.
     */
    private void shareVideo(OnlineVideo vb, ImageView imageView, View viewAnchor) {
        ShareDialogManager helper = new ShareDialogManager(context);
        ShareData shareData = OnlineVideoHelper.createVideoShare(vb, imageView);
        shareData.shareType = 101;
        shareData.tab = 1;
        shareData.sourceType = getShareSource();
        helper.showShareDialog(customizeShare(vb, shareData), null, viewAnchor);
    }

    /**
     * position carries the window x and y of the clicked row's parent, not the adapter position.
     * scrollToRecomment is stored under the auto-popup key, and showComment under the auto-comment
     * key.
     */
    protected void openDetailPage(OnlineVideo onlineVideo, PlayControlView<? extends BasePlayControlView> playView,
                                  int[] position, boolean showComment, boolean scrollToRecomment, int fromType) {
        // Nothing opens when the video is null. The cast below requires the context to be a
        // FragmentActivity for every host.
        if (onlineVideo == null) {
            return;
        }
        // The source page is recorded before anything opens, so it is set even if the later cast
        // or navigation fails.
        ShortVideoState.setSourcePage(onlineVideo.getVideoId());

        FragmentActivity activity = (FragmentActivity) context;
        ShortVideoDetailPageItem pageItem = new ShortVideoDetailPageItem();
        pageItem.setSourceVideoId(onlineVideo.getVideoId());
        pageItem.setTitle(onlineVideo.getCoverUrl());
        pageItem.setDefaultType(onlineVideo.getType());
        pageItem.setVideo(onlineVideo);
        pageItem.setPageIndex(onlineVideo.userLiked);
        pageItem.setSelectedIndex(fromType);
        pageItem.setPositions(position);

        Bundle bundle = new Bundle();
        bundle.putBoolean("detail_auto_trun_comment_key", showComment);
        bundle.putBoolean("detail_auto_popup_key", scrollToRecomment);
        if (HostApp.isMusic()) {
            bundle.putParcelable("detail_data", pageItem.getVideo());
        }
        // Post-ad state goes along only when the controller's current post-ad item belongs to this
        // video, compared by id with TextUtils.equals so null ids do not throw.
        if (feedsController != null && feedsController.getPostAdsItem() != null && TextUtils.equals(onlineVideo.getVideoId(), feedsController.getPostAdsItem().videoId)) {
            bundle.putLong("detail_post_ads_current_time",
                    feedsController.getCurrentPostAdsTime());
            bundle.putParcelable("detail_post_ads_item",
                    feedsController.getPostAdsItem());
        }

        if (HostApp.isMusic()) {
            if (feedsController != null) {
                PlayControlView<? extends BasePlayControlView> view = feedsController.getPlayerAware();
                if (view != null) {
                    // Music stops inline playback before routing, since the detail opens as a
                    // separate route instead of a fragment over the feed.
                    view.stopPlayback();
                }
            }
            bundle.putString("video_id", onlineVideo.getVideoId());
            // The route gets the video id, a fixed source value of 5 and the liked flag in
            // addition to the comment keys set above.
            bundle.putInt("from", 5);
            bundle.putInt("liked", onlineVideo.getUserLiked());
            RouteDispatcher.routeWithExtra(context, LinkConstants.shortVideoDetailUrl, bundle);
        } else {
            Fragment fragment = createDetailFragment(pageItem, bundle);

            // The fragment is added, not replaced, into detail_container over the feed, with slide
            // animations for enter, exit and back-stack pop. commitAllowingStateLoss avoids an
            // exception when the activity state is already saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right,
                            R.anim.enter_from_right, R.anim.exit_to_right)
                    .add(R.id.detail_container, fragment)
                    .addToBackStack(null).commitAllowingStateLoss();
        }
        Logger.debug("ShortVideoItemViewDeleg", "openDetailPage: end");
        // The player is reset only when a post-ad time is running, which has already been copied
        // into the bundle above; the controller is then detached for both host branches.
        if (feedsController != null && feedsController.getCurrentPostAdsTime() > 0) {
            feedsController.resetPlayer();
        }

        if (feedsController != null) {
            feedsController.onDetach2();
        }
    }

    /**
     * Subclasses can supply a different detail fragment; this default passes 0 as the second
     * argument and the delegate's fromType.
     */
    protected Fragment createDetailFragment(ShortVideoDetailPageItem pageItem, Bundle bundle) {
        return ShortVideoDetailFragment.newInstance(pageItem, 0, bundle, fromType);
    }

    /**
     * Rebinds the whole row with convert before fading, so the bottom view shows the updated
     * long-drama state. It then starts at half opacity and animates to full over 300 ms.
     */
    private void fadeInBottomView(OnlineVideo onlineVideo, CommonViewHolder holder, int position) {
        convert(holder, onlineVideo, position);

        View bottomView = holder.getView(R.id.video_bottom_view);
        if (bottomView == null) {
            return;
        }
        bottomView.setAlpha(0.5f);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.animate().alpha(1.0f).setDuration(300);
    }

    /**
     * Identity by default; shareVideo uses the returned object, so an override may return a
     * different ShareData.
     */
    protected ShareData customizeShare(OnlineVideo vb, ShareData data) {
        return data;
    }

    /**
     * Called from the cover click after the expanded flag and the controller's current position
     * are set; the default does nothing.
     */
    protected void onLongDramaExpanded(OnlineVideo onlineVideo) {
    }

    /**
     * Checked after the auto-load guard and before any controller call; returning true stops the
     * cover click completely.
     */
    protected boolean shouldInterceptCoverClick(int position, OnlineVideo onlineVideo) {
        return false;
    }

    protected boolean isHotNewsStyle() {
        return false;
    }

    /**
     * Gates only the bottom bar and music title clicks; the comment area opens the detail page
     * without asking.
     */
    protected boolean canOpenDetail() {
        return true;
    }

    /**
     * Despite the name, it gates only the history writes in the cover click, not any detail
     * opening.
     */
    protected boolean isDetailAllowed() {
        return true;
    }

    /**
     * Becomes the share data's sourceType in shareVideo.
     */
    protected int getShareSource() {
        return 1;
    }
}
