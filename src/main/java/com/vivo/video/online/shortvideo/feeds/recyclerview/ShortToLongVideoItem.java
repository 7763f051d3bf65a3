/*
 * Binds short-video feed entries with type 1 and videoType 1 on top of ShortVideoItemViewDelegate.
 * It adds an uploader-area click, a follow view and, in the video-player host with hot-news style,
 * an expandable panel that links to a long drama. watchedVideoIds is shared by convert and
 * onLongDramaExpanded so that each video's panel exposure is reported once; a caller can pass this
 * list in. openDetailPage reads the short_detail_config preference to choose between an immersive
 * play page, an immersive recommend page or the parent's detail page. Both immersive pages are
 * added by showFragment, which also stops current playback.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.model.ShortToLongVideo;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.shortvideo.ShortVideoCodeMapper;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.model.FeedItem;
import com.vivo.video.online.shortvideo.immersive.view.ShortImmersivePlayFragment;
import com.vivo.video.online.shortvideo.immersive.view.ShortImmersiveRecommendFragment;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ShortToLongReportBean;
import com.vivo.video.shortvideo.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * short video item
 */

public class ShortToLongVideoItem extends ShortVideoItemViewDelegate {
    /**
     * Ids whose long-drama exposure has already been reported. The first constructor keeps this
     * own empty list; the second replaces it with the caller's list, which then receives the
     * additions.
     */
    private List<String> watchedVideoIds = new ArrayList<>();
    /**
     * Unboxed copy of fromType; a null fromType throws here. It is used in exposure and click
     * reports, the FeedItem event and the immersive fragments.
     */
    private int fromType2;
    private String fromPage;
    /**
     * Left at 0 by the first constructor, so hot-news style is on only when a caller passes 1 and
     * fromPage is "1".
     */
    private int configType;
    /**
     * When 1, every bound entry that has a long drama gets its panel expanded.
     */
    private int autoExpandMode;
    /**
     * Set from the entry most recently bound. One delegate binds many rows, so getShareSource
     * reads the last converted row's type, not necessarily the row being shared.
     */
    private int videoType;

    public ShortToLongVideoItem(Context context, Integer fromType, PlayerControl feedsController, ImageLoadListener imageLoadListener,
                                String fromPage) {
        super(context, fromType, feedsController, imageLoadListener);
        this.fromType2 = fromType;
        this.fromPage = fromPage;
    }

    public ShortToLongVideoItem(Context context, Integer fromType, PlayerControl feedsController, ImageLoadListener imageLoadListener,
                                String fromPage, int configType, int autoExpandMode, List<String> watchedVideoIds) {
        super(context, fromType, feedsController, imageLoadListener);
        this.fromType2 = fromType;
        this.fromPage = fromPage;
        this.configType = configType;
        this.autoExpandMode = autoExpandMode;
        this.watchedVideoIds = watchedVideoIds;
    }

    @Override
    public boolean isForViewType(OnlineVideo onlineVideo, int position) {
        return onlineVideo.getType() == 1
                && onlineVideo.getVideoType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, int position) {
        super.convert(holder, video, position);
        // Runs after the parent binding, so these extras are applied on top of the shared views.
        bindVideoExtras(holder, video, position);
    }

    @Override
    protected boolean isHotNewsStyle() {
        return configType == 1 && TextUtils.equals("1", fromPage);
    }

    protected void bindVideoExtras(CommonViewHolder holder, final OnlineVideo video, int position) {
        // Saved for getShareSource.
        videoType = video.type;
        TextView titleText = holder.getView(R.id.play_area_title);
        bindTitle(titleText, video, position);
        LinearLayout userLayout = holder.getView(R.id.video_user_area);
        // In the music host, the uploader area gets no click listener.
        if (!HostApp.isMusic()) {
            if (userLayout != null) {
                userLayout.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // 如果作者不存在（假删除），点击作者区域不跳转
                        if (video.getCanFollow() == 0) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("uploader_id", video.getUploaderId());
                        bundle.putInt("follow_state", video.getFollowed());
                        bundle.putInt("entry_from", 1);
                        bundle.putString("content_id", video.getVideoId());
                        RouteDispatcher.routeWithExtra(context, LinkConstants.uploaderDetailUrl, bundle);
                        // 作者icon点击上报
                        String type = String.valueOf(1);
                        if (HostApp.isNews()) {
                            type = VideoTypeMapper.mapTypeCodeFromInt(type);
                        }
                        ReportFacade.onTraceImmediateEvent("000|005|01|051",
                                new ReportUploaderUserIconBean(video.getVideoId(), video.getUploaderId(), type));
                    }
                });
            }
        }

        InterestView interestView = holder.getView(R.id.short_video_feeds_interest_view);
        // In the music host the follow view is not touched.
        if (!HostApp.isMusic()) {
            if (interestView != null) {
                if (video.getCanFollow() == 0) {
                    interestView.setVisibility(View.GONE);
                } else {
                    interestView.setVisibility(View.VISIBLE);
                    // Any followed value other than 1 counts as not followed, so the follow view
                    // gets "0" and false.
                    int isFollow = video.getFollowed() == 1 ? 1 : 0;
                    String hasFollow = String.valueOf(isFollow);
                    interestView.setUpData(new InterestUpData(video.getUploaderId(), video.getUserIconUrl(), video.getNickname(),
                            video.getVideoId(), fromPage, hasFollow, null, String.valueOf(video.getVideoType())));
                    interestView.setModifyHeight(true);
                    interestView.bindInterestData(isFollow != 0);
                }
            }
        }

        // The panel is handled only in the video-player host with hot-news style. Otherwise this
        // method leaves the panel views as they are.
        if (HostApp.isVideoPlayer() && isHotNewsStyle()) {
            RelativeLayout shortToLongView = (RelativeLayout) holder.getView(com.vivo.video.online.R.id.short_to_long_layout);
            ImageView shortToLongIcon = (ImageView) holder.getView(com.vivo.video.online.R.id.short_to_long_image);
            TextView shortToLongTitle = (TextView) holder.getView(com.vivo.video.online.R.id.short_to_long_title);
            TextView shortToLongSketch = (TextView) holder.getView(com.vivo.video.online.R.id.short_to_long_desc);
            TextView shortToLongBtn = (TextView) holder.getView(com.vivo.video.online.R.id.short_to_long_btn);

            final ShortToLongVideo shortToLongVideo = video.getShortToLongVideo();
            if (shortToLongVideo != null) {
                // Writes the expanded flag onto the entry itself, so the panel stays expanded on
                // later binds of the same entry.
                if (autoExpandMode == 1) {
                    // 需要自动展开
                    video.setLongDramaAreaExpanded(true);
                }
                if (video.isLongDramaAreaExpanded()) {
                    // 展开
                    shortToLongView.setVisibility(View.VISIBLE);
                    // The exposure is reported only the first time a video id is seen. Binding the
                    // same row twice reports once, and onLongDramaExpanded checks the same list.
                    if (!watchedVideoIds.contains(video.getVideoId())) {
                        // 曝光上报
                        ReportFacade.onTraceDelayEvent("000|012|02|051",
                                new ShortToLongReportBean(fromType2,video.videoId,shortToLongVideo.getDramaId()));
                        watchedVideoIds.add(video.getVideoId());
                    }

                    // 长视频信息
                    ImageLoader.getInstance().displayImage(context, imageLoader, shortToLongVideo.getCoverUrl(), shortToLongIcon);
                    shortToLongTitle.setText(shortToLongVideo.getTitle());
                    shortToLongSketch.setText(shortToLongVideo.getSketch());

                    // The panel and the button both open the long-video detail with source 35.
                    // Their click reports differ only in the mapper code: typeTwo for the panel,
                    // typeOne for the button.
                    shortToLongView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("drama_id", shortToLongVideo.getDramaId());
                            bundle.putString("episode_id", shortToLongVideo.getEpisodeId());
                            bundle.putInt("source", 35);
                            // 跳转到长视频详情页
                            RouteDispatcher.routeWithExtra(context, LinkConstants.longVideoDetailUrl, bundle);

                            ReportFacade.onTraceDelayEvent("000|012|01|051",
                                    new ShortToLongReportBean(fromType2, video.videoId, shortToLongVideo.getDramaId(),
                                            ShortVideoCodeMapper.typeTwo));
                        }
                    });

                    shortToLongBtn.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("drama_id", shortToLongVideo.getDramaId());
                            bundle.putString("episode_id", shortToLongVideo.getEpisodeId());
                            bundle.putInt("source", 35);
                            // 跳转到长视频详情页
                            RouteDispatcher.routeWithExtra(context, LinkConstants.longVideoDetailUrl, bundle);

                            ReportFacade.onTraceDelayEvent("000|012|01|051",
                                    new ShortToLongReportBean(fromType2, video.videoId, shortToLongVideo.getDramaId(),
                                            ShortVideoCodeMapper.typeOne));
                        }
                    });
                }  else {
                    // Hidden explicitly because the row view is reused across entries.
                    shortToLongView.setVisibility(View.GONE);
                }
            } else {
                // Entries without a long drama hide the panel.
                shortToLongView.setVisibility(View.GONE);
            }
        }
    }

    // 长视频区域被点击展开
    @Override
    protected void onLongDramaExpanded(OnlineVideo onlineVideo) {
        // Same single-report rule as in bindVideoExtras. With no long drama it returns without
        // recording the id, so a later expansion that has drama data can still report.
        if (!watchedVideoIds.contains(onlineVideo.getVideoId())) {
            // 曝光上报
            ShortToLongVideo shortToLongVideo = onlineVideo.getShortToLongVideo();
            if (shortToLongVideo == null) {
                return;
            }
            ReportFacade.onTraceDelayEvent("000|012|02|051",
                    new ShortToLongReportBean(fromType2, onlineVideo.videoId, shortToLongVideo.getDramaId()));
            watchedVideoIds.add(onlineVideo.getVideoId());
        }
    }

    protected void bindTitle(TextView titleText, OnlineVideo video, int position) {
        VideoHelper.setVideoTitle(titleText, video);
    }

    @Override
    protected int getShareSource() {
        // A last-bound type of 5 gives share source 8; anything else falls back to the parent's
        // value.
        if (videoType == 5) {
            return 8;
        } else {
            return super.getShareSource();
        }
    }

    @Override
    protected void openDetailPage(OnlineVideo video, PlayControlView<? extends BasePlayControlView> playControlView,
                                  int[] location, boolean fromHotToProject, boolean isClickTitle, int fromType) {
        // Posted before any branch, so every detail open sends this event.
        EventBus.getDefault().post(new FeedItem(fromType2, false));

        // A hot-to-project open skips the preference and goes straight to the parent page.
        if (fromHotToProject) {
            super.openDetailPage(video, playControlView, location, true, isClickTitle, fromType);
            return;
        }
        // Defaults to 1. A value of 2 gives the immersive play page and 3 the immersive recommend
        // page; both also need a non-null feedsController whose post-ads time is 0. Any other case
        // uses the parent page.
        int showByImmersive = PreferenceManager.getInstance().getPreferences().getInt("short_detail_config", 1);

        // 资讯和音乐我们强制设置为原生详情页的展示效果
        if (HostApp.isNews() || HostApp.isMusic()) {
            // The news and music hosts always use the native detail page, whatever the preference
            // says.
            showByImmersive = 1;
        }

        if (showByImmersive == 2 && feedsController != null && feedsController.getCurrentPostAdsTime() == 0) {
            // 沉浸式播放页
            openImmersivePage(playControlView, video);
        } else if (showByImmersive == 3 && feedsController != null && feedsController.getCurrentPostAdsTime() == 0) {
            //沉浸式详情页
            openImmersiveDetail(playControlView, video);
        } else {
            super.openDetailPage(video, playControlView, location, fromHotToProject, isClickTitle, fromType);
        }
    }

    private void openImmersivePage(PlayControlView<? extends BasePlayControlView> playControlView, OnlineVideo video) {
        // Both immersive pages get the unboxed fromType and 4.
        Fragment mDetailFragment = ShortImmersivePlayFragment.newInstance(video, fromType2, 4);
        showFragment(mDetailFragment, playControlView);
    }

    private void openImmersiveDetail(PlayControlView<? extends BasePlayControlView> playControlView, OnlineVideo video) {
        Fragment mDetailFragment = ShortImmersiveRecommendFragment.newInstance(video, fromType2, 4);
        showFragment(mDetailFragment, playControlView);
    }

    /**
     * Adds the fragment over detail_container with right-side animations and puts it on the back
     * stack. It then stops the current player's playback; context must be a FragmentActivity.
     */
    private void showFragment(Fragment mDetailFragment, PlayControlView<? extends BasePlayControlView> playControlView) {
        if (mDetailFragment == null) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(com.vivo.video.online.R.anim.enter_from_right, com.vivo.video.online.R.anim.exit_to_right,
                        com.vivo.video.online.R.anim.enter_from_right, com.vivo.video.online.R.anim.exit_to_right)
                .add(com.vivo.video.online.R.id.detail_container, mDetailFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        if (feedsController != null) {
            PlayControlView playAware = feedsController.getPlayerAware();
            if (playAware != null) {
                playAware.stopPlayback();
            }
        }
    }
}
