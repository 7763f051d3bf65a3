/*
 * Binds a VideoArticleItem to a feed row that shows the video cover, title, source, uploader
 * avatar and follow control, the watch and comment counts, and share and play icons. It can also
 * attach an in-list video player. getHolder reuses or creates a holder. bindData stores the item
 * in currentItem, sets the texts and the click handlers, and decides whether the shared
 * VideoPlayManager player goes into this row. Clicks on the cover, comment icon, bottom bar and
 * uploader area go to the ListScrollCallback set through setListener. Following an uploader is
 * asynchronous, and its result updates the row only while the holder is still bound to the same
 * item. applyTheme recolors the views and redraws the follow UI through updateFollowState from
 * currentItem, with isFollowed and bindTitle adding a tag image to the title of followed
 * uploaders.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.ad.AfterAdVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.ui.callback.ListenerRegistrar;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.image.FeedImageLoadingListener;
import com.vivo.browser.feeds.ui.listener.ListScrollCallback;
import com.vivo.browser.feeds.ui.widget.InterestTagSpan;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.ui.widget.MaterialProgress;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.util.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.config.PlayConfigFactory;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.support.browser.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

public class VideoViewHolder extends BaseViewHolder<VideoArticleItem> implements ListenerRegistrar {

    private TextView titleText;
    private TextView fromText;
    private ImageView dislikeImage;
    private TextView durationText;
    private ImageView coverImage;
    private TextView watchCountText;
    private View coverContainer;
    private View bottomLayout;
    private ImageView shareImage;
    private View nightCover;
    private ViewGroup videoContainer;
    private ImageView commentImage;
    private TextView commentCountText;
    private ImageView playImage;

    /**
     * Set from outside through setListener. While it is null, clicks on the cover, comment icon,
     * bottom bar and uploader area do nothing.
     */
    private ListScrollCallback listener;

    private View upInfoLayout;
    private NewCircleImageView upAvatar;
    private TextView lookUpOwnerText;
    private View followUpOwnerArea;
    private ImageView followUpOwnerImage;
    private TextView followUpOwnerText;

    private View upOwnerClickArea;
    private MaterialProgress loadingProgress;

    /**
     * Assigned first in bindData. The async follow callback compares against it, so a result that
     * arrives after the holder has been rebound to another item leaves the row alone. applyTheme
     * also reads it to draw the follow state.
     */
    private VideoArticleItem currentItem;
    /**
     * Kept so that the next bind can remove the old listener before adding a new one, which leaves
     * one listener on the cover at a time.
     */
    private View.OnLayoutChangeListener coverLayoutListener;

    public static VideoViewHolder getHolder(View convertView, ViewGroup parent, FeedFragment fragment) {
        VideoViewHolder holder;
        // instanceof also accepts subclass holders stored as the view's tag.
        if (convertView != null && convertView.getTag() instanceof VideoViewHolder) {
            holder = (VideoViewHolder) convertView.getTag();
        } else {
            holder = new VideoViewHolder(fragment);
            holder.createView(parent);
        }
        return holder;
    }

    public VideoViewHolder(FeedFragment fragment) {
        super(fragment);
    }

    @Override
    public void setListener(ListScrollCallback mListener) {
        this.listener = mListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_video;
    }

    @Override
    protected void bindViews(View rootView) {
        coverImage = (ImageView) findView(R.id.video_img_cover);
        titleText = (TextView) findView(R.id.video_title);
        durationText = (TextView) findView(R.id.video_duration_1);
        fromText = (TextView) findView(R.id.video_from);
        dislikeImage = (ImageView) findView(R.id.info_dislike);
        watchCountText = (TextView) findView(R.id.video_watch_times);
        coverContainer = findView(R.id.video_item_cover);
        bottomLayout = findView(R.id.video_bottom_ll);
        playImage = (ImageView) findView(R.id.video_play);
        shareImage = (ImageView) findView(R.id.video_img_share);
        nightCover = findView(R.id.video_night_cover);
        videoContainer = (ViewGroup) findView(R.id.video_view_container);
        commentImage = (ImageView) findView(R.id.video_comment_count_img);
        commentCountText = (TextView) findView(R.id.video_comment_count_txt);
        if (adapterHelper != null) {
            adapterHelper.initTitleView(titleText);
        }
        upOwnerClickArea = findView(R.id.up_owner_click_area);
        loadingProgress = (MaterialProgress) findView(R.id.video_loading_progress);
        upInfoLayout = findView(R.id.up_info_layout);
        upAvatar = (NewCircleImageView) findView(R.id.video_from_img);
        lookUpOwnerText = (TextView) findView(R.id.look_up_owner);
        followUpOwnerArea = findView(R.id.follow_up_owner_area);
        followUpOwnerImage = (ImageView) findView(R.id.follow_up_owner_img);
        followUpOwnerText = (TextView) findView(R.id.follow_up_owner_tv);
    }

    @Override
    protected void bindData(final VideoArticleItem item) {
        currentItem = item;
        // On the first bind the field is still null, and nothing is removed.
        coverContainer.removeOnLayoutChangeListener(coverLayoutListener);
        coverContainer.addOnLayoutChangeListener(coverLayoutListener = new View.OnLayoutChangeListener() {
            // Starts at 0, so the first layout with a non-zero scale always applies the sizes.
            private float lastScale = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Work is done only when the computed scale changes. Each time, the title size is
                // set back to the dimension resource, and the play icon and duration are scaled.
                float scale = VideoUiUtils.calculateScale(v, left, top, right, bottom);
                if (scale != lastScale) {
                    lastScale = scale;
                    int dimensionPixelSize = v.getResources().getDimensionPixelSize(R.dimen.news_item_titleText_size);
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
                    VideoUiUtils.scaleView(playImage, scale);
                    VideoUiUtils.scaleView(durationText, scale);
                    // On API 19 and below, the player container is given the cover's measured
                    // height after each change in scale.
                    if (Build.VERSION.SDK_INT <= 19) {
                        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = coverContainer.getMeasuredHeight();
                            videoContainer.setLayoutParams(layoutParams);
                        }

                    }
                }
            }
        });

        getItemView().setTag(R.id.message, item);
        getItemView().setBackgroundColor(adapterHelper.getColor(R.color.video_bottom_layout_bg));
        // Uses only the first comma-separated cover URL. An empty images string yields one empty
        // URL.
        if (item.images != null) {
            String[] split = item.images.split(",");
            if (split.length >= 1) {
                loadCoverImage(split[0], coverImage, item);
            }
        }
        // Called after currentItem is set, because applyTheme draws the follow UI from
        // currentItem. Calling it earlier would show the previous item's follow state.
        applyTheme();

        // A recycled row may have changed these, so they are set again on every bind.
        coverContainer.setClickable(true);
        playImage.setVisibility(View.VISIBLE);

        bindTitle(item);
        durationText.setText(FeedsUtils.formatDuration(item.getVideoDuration()));
        fromText.setText(item.from);

        // Falls back to the default avatar when there is no uploader or the avatar URL is empty.
        if (item.mUpInfo != null && !TextUtils.isEmpty(item.mUpInfo.avatarUrl)) {
            ImageLoaderProxy.getInstance().displaySimple(item.mUpInfo.avatarUrl, upAvatar);
        } else {
            upAvatar.setImageResource(R.drawable.up_owner_photo);
        }
        commentCountText.setText(FeedsTextFormatter.formatWatchCount(context, item.commentCount));
        watchCountText.setText(FeedsTextFormatter.formatWatchCountText(context, item.getVideoWatchCount()));
        Typeface typeface = null;
        // Uses the font manager's typeface only when its font path equals that exact name.
        // Otherwise the plain default style is used.
        if ("DFPKingGothicGB".equals(FontManager.fontPath)) {
            typeface = FontManager.getInstance().getTypeface();
        } else {
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        lookUpOwnerText.setTypeface(typeface);
        followUpOwnerText.setTypeface(typeface);
        fromText.setTypeface(typeface);

        // Only a count of exactly 0 hides the number and switches to the no-comment icon. Any
        // other value shows the count.
        if (item.commentCount == 0) {
            commentCountText.setVisibility(View.GONE);
            commentImage.setImageDrawable(adapterHelper.getTintDrawable(R.drawable.video_no_comment_normal, R.color.global_menu_icon_color_nomal));
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            commentImage.setImageDrawable(adapterHelper.getTintDrawable(R.drawable.video_comment_normal, R.color.global_menu_icon_color_nomal));
        }

        // The cover bitmap and tag are read once at bind time, and the share click uses these
        // captured values.
        final Bitmap cover = (getItem().getVideoItem() != null) ? getItem().getVideoItem().getCover() : null;
        final String tag = (getItem().getVideoItem() != null) ? getItem().getVideoItem().getTag() : null;
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareUrl = item.url;
                LogUtils2.info("FeedsShareHelper", "share url : " + shareUrl);
                Bundle bundle = new Bundle();
                bundle.putBoolean("share_video", true);
                // The mini program flag is looked up by the item's source converted to a string.
                bundle.putBoolean("share_video_mini_program", FeedConfigManager.getInstance().isShareMiniProgram(String.valueOf(getItem().source)));
                adapterHelper.share(shareUrl, item.title,
                        null, tag, "",
                        null, cover, null, true, false, bundle);
            }
        });

        // Every handler below reads getPosition when it is clicked, not when it is bound.
        coverContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onGroupVisible(videoContainer, getPosition());
                }
            }
        });

        commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemHidden(v, getPosition());
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemVisible(v, getPosition());
                }
            }
        });

        upOwnerClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.mUpInfo != null) {
                    final String uid = item.mUpInfo.uid;
                    final String name = item.mUpInfo.uname;
                    // The three not-followed states start a follow request. The two followed
                    // states hand the position to the listener. FOLLOWING and CANCELLING_FOLLOW
                    // have no case, so a click while a request is pending does nothing.
                    switch (item.mUpInfo.followState) {
                        case INIT:
                        case FOLLOW_FAIL:
                        case CANCELLING_FOLLOW_SUC:
                            UpsReportUtils.reportFollowClick(5, 1);
                            UpsFollowedModel.getInstance().follow(uid, name, 1, item.source, new UpsFollowedModel.FollowResultCallback() {
                                @Override
                                public void onFollowResult(FollowState resultState, UpInfo upInfo) {
                                    // The result is written into the item even if the holder has
                                    // moved on, so a later bind of this item shows the result.
                                    item.mUpInfo.followState = resultState;
                                    if (currentItem == item) {
                                        updateFollowState(item);
                                    }
                                }
                            });
                            break;
                        case FOLLOW_SUC:
                        case CANCELLING_FOLLOW_FAIL:
                            if (null != listener) {
                                listener.onScrollStateChanged2(getPosition());
                            }
                            break;
                    }
                }
            }
        });
        // Rows with uploader info go to onScrollStateChanged2, and rows without it go to
        // onItemVisible, the same callback the bottom bar uses.
        upInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    if (item.mUpInfo != null) {
                        listener.onScrollStateChanged2(getPosition());
                    } else {
                        listener.onItemVisible(v, getPosition());
                    }
                }
            }
        });

        // canPlayVideoInList decides whether this row can host the player. If not, the after-ad
        // case below is tried.
        FeedsVideoItem videoItem = item.getVideoItem();
        if (canPlayVideoInList(videoItem, 0, 1)) {
            // Passes this row's position and the helper's channel to the ad item before any player
            // work.
            if (videoItem instanceof AdFeedItem) {
                ((AdFeedItem) videoItem).setReportInfo(getPosition(), adapterHelper.getChannel(), 9);
            }
            // When this video is the one the manager is playing, the player view is moved into
            // this row's container.
            if (VideoPlayManager.getInstance().isCurrentVideo(videoItem)) {
                videoContainer.setVisibility(View.VISIBLE);
                VideoPlayManager.getInstance().attachVideoView(context, videoContainer, videoItem, 1);
            } else {
                // Play states 4 and 5 rebuild the player view in this row using play config type
                // 1. Any other state leaves the container invisible.
                if (4 == videoItem.getPlayState() || 5 == videoItem.getPlayState()) {
                    videoContainer.setVisibility(View.VISIBLE);
                    PlayConfig playConfig = PlayConfigFactory.create(1);
                    VideoPlayManager.getInstance().restoreVideoView(videoContainer, videoItem, playConfig);
                } else {
                    videoContainer.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Reuses the player only when it is not fullscreen, its config has play type 6, and
            // its current item is an AfterAdVideoItem whose end video equals this row's video. The
            // manager's current item is then attached here instead of this row's video.
            if (!VideoPlayManager.getInstance().isFullScreen() && (VideoPlayManager.getInstance().getPlayConfig() != null && VideoPlayManager.getInstance().getPlayConfig().playType == 6)
                    && VideoPlayManager.getInstance().getCurrentItem() instanceof AfterAdVideoItem && ((AfterAdVideoItem) VideoPlayManager.getInstance().getCurrentItem()).getEndVideoItem().equals(videoItem)) {
                videoContainer.setVisibility(View.VISIBLE);
                VideoPlayManager.getInstance().attachVideoView(context, videoContainer, VideoPlayManager.getInstance().getCurrentItem(), 9);
            } else {
                videoContainer.setVisibility(View.INVISIBLE);
            }
        }

        if (adapterHelper != null) {
            // Runs after the count logic, so a source with comments turned off loses both the icon
            // and the count.
            if (videoItem != null && !adapterHelper.isCommentEnabled(videoItem.getSourceType())) {
                commentImage.setVisibility(View.GONE);
                commentCountText.setVisibility(View.GONE);
            }
        }
        if (adapterHelper != null) {
            List<TextView> list = new ArrayList<>();
            list.add(titleText);
            list.add(fromText);
            list.add(durationText);
            list.add(watchCountText);
            list.add(commentCountText);
            adapterHelper.adjustTextSize(list);
        }

    }

    /**
     * True only for FOLLOW_SUC and CANCELLING_FOLLOW_FAIL, and only when the uploader has a
     * non-empty home page. A missing item or missing uploader info also gives false.
     */
    private boolean isFollowed(VideoArticleItem item) {
        if (null == item || null == item.mUpInfo || TextUtils.isEmpty(item.mUpInfo.homePage)) {
            return false;
        }

        switch (item.mUpInfo.followState) {
            case INIT:
            case FOLLOW_FAIL:
            case CANCELLING_FOLLOW_SUC:
            case FOLLOWING:
            case CANCELLING_FOLLOW:
                return false;
            case FOLLOW_SUC:
            case CANCELLING_FOLLOW_FAIL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Pendant mode, a null item, null uploader info or no helper hides both the follow area and
     * the spinner. That branch runs before the helper is dereferenced.
     */
    private void updateFollowState(VideoArticleItem item) {
        if (null == item || null == item.mUpInfo || adapterHelper == null
                || adapterHelper.isPendantMode()) {
            upOwnerClickArea.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            return;
        }
        switch (item.mUpInfo.followState) {
            case INIT:
            case FOLLOW_FAIL:
            case CANCELLING_FOLLOW_SUC:
                lookUpOwnerText.setVisibility(View.GONE);
                followUpOwnerArea.setVisibility(View.VISIBLE);
                upOwnerClickArea.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case FOLLOW_SUC:
            case CANCELLING_FOLLOW_FAIL:
                lookUpOwnerText.setVisibility(View.VISIBLE);
                followUpOwnerArea.setVisibility(View.GONE);
                upOwnerClickArea.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                // Binds the title again so a followed uploader's item gains the tag image in front
                // of the title.
                bindTitle(item);
                break;
            // While a request is pending, only the spinner shows. The look and follow views keep
            // whatever visibility they had before.
            case FOLLOWING:
                upOwnerClickArea.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case CANCELLING_FOLLOW:
                upOwnerClickArea.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadCoverImage(String imgUrl, ImageView imgView, VideoArticleItem item) {
        // Sets this holder's rounded radius on the shared helper before each load, because other
        // holders set their own values there.
        adapterHelper.setCornerRadius(SkinDrawables.getDimensionPixelSize(R.dimen.image_round_corner_radius_six));
        adapterHelper.displayImage(new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imgView), imgUrl, getPosition(), true, new FeedImageLoadingListener(item, adapterHelper.needSkinDrawable()), null);
    }

    @Override
    public void applyTheme() {
        bottomLayout.setBackgroundColor(adapterHelper.getColor(R.color.video_bottom_layout_bg));
        titleText.setTextColor(adapterHelper.getColor(R.color.video_item_title_color));
        durationText.setTextColor(adapterHelper.getColor(R.color.video_item_title_color));
        fromText.setTextColor(adapterHelper.getColor(R.color.video_from_tv_color));
        watchCountText.setTextColor(adapterHelper.getColor(R.color.video_item_title_color));
        commentCountText.setTextColor(adapterHelper.getColor(R.color.global_menu_icon_color_nomal));
        shareImage.setImageDrawable(adapterHelper.getTintDrawable(R.drawable.video_share_normal, R.color.global_menu_icon_color_nomal));
        // The play icon comes from the current network UI, so it follows the network state each
        // time the theme is applied.
        playImage.setImageDrawable(adapterHelper.getDrawable(NetworkUiFactory.getCurrentUi().getPlayIcon(false)));

        if (nightCover != null) {
            // The night overlay shows only while night skin is on.
            if (BrowserSettings.getInstance().isNightSkinEnabled()) {
                nightCover.setVisibility(View.VISIBLE);
            } else {
                nightCover.setVisibility(View.GONE);
            }
        }

        if (dislikeImage != null) {
            // Uses the helper's skin drawable when it needs one, and the raw resource otherwise.
            if (adapterHelper.needSkinDrawable()) {
                dislikeImage.setImageDrawable(adapterHelper.getDrawable(R.drawable.news_dislike_close));
            } else {
                dislikeImage.setImageResource(R.drawable.news_dislike_close);
            }
        }

        // The spinner is reset and then given three copies of the same disabled text color.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(adapterHelper.getColor(R.color.global_textcolor_disable));
        list.add(adapterHelper.getColor(R.color.global_textcolor_disable));
        list.add(adapterHelper.getColor(R.color.global_textcolor_disable));
        loadingProgress.reset();
        loadingProgress.setColors(list);

        // Redraws the follow UI from currentItem, which is also how bindData shows it, since
        // bindData calls applyTheme.
        updateFollowState(currentItem);

        followUpOwnerImage.setImageDrawable(SkinDrawables.getDrawable(R.drawable.news_up_follow));
        followUpOwnerText.setTextColor(SkinDrawables.getColor(R.color.video_follow_owner_up_color));
        lookUpOwnerText.setTextColor(SkinDrawables.getColor(R.color.video_look_owner_up_color));
        SkinViewHelper.applySkin(upAvatar);
    }

    @Override
    public void onFeedClick(int targetPosition, int headDelta, ICallHomePresenterListener callHomePresenterListener) {
        super.onFeedClick(targetPosition, headDelta, callHomePresenterListener);
        // Reports exposure with the first image URL, or with "" when the item has no images.
        NewsReportUtil.reportExposure(getItem(), getItem().images != null ? getItem().images.split(",")[0] : "", adapterHelper != null && adapterHelper.isPendantMode());
    }

    private void bindTitle(VideoArticleItem item) {
        // For a followed uploader, the title is "  " plus the title, and the tag image covers only
        // index 0. "Hello" becomes "  Hello" with the image drawn over the first space, and the
        // second space stays as a gap.
        if (isFollowed(item)) {
            Drawable front = adapterHelper.getDrawable(R.drawable.video_interested_tag_image);
            SkinViewHelper.applyNightFilter(front, BrowserSettings.getInstance().isNightSkinEnabled());
            front.setBounds(0, 0, front.getIntrinsicWidth(), front.getIntrinsicHeight());
            InterestTagSpan span = new InterestTagSpan(front, 0);
            SpannableStringBuilder ssb = new SpannableStringBuilder("  " + item.title);
            ssb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(ssb);
        } else {
            titleText.setText(item.title);
        }
    }

    protected final com.vivo.browser.feeds.ui.fragment.FeedFragment adapterHelper = fragment;

}
