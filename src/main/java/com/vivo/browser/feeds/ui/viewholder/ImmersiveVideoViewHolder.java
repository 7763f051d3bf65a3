/*
 * Binds one immersive video feed card: the cover image, title, duration, source, watch and comment
 * counts, the uploader avatar and follow controls, and a container for playing video in the list.
 * bindData stores the item, adds a cover layout listener that rescales text and icons, and then
 * calls refreshTheme, which redraws the follow area from that stored item. It also wires click
 * handlers that forward to the ListScrollCallback given through setListener, and decides whether
 * the shared VideoPlayManager plays, attaches or hides video in the container. While its root view
 * is attached the holder is registered on EventBus, and StringPair events that carry its docId
 * animate a dimming cover over unselected videos.
 */
package com.vivo.browser.feeds.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.article.ad.AdFeedItem;
import com.vivo.browser.feeds.article.ad.AfterAdVideoItem;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.wrapper.ModelWrapper;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.module.autoplay.model.StringPair;
import com.vivo.browser.feeds.ui.callback.ListenerRegistrar;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;
import com.vivo.browser.feeds.ui.image.FeedImageLoadingListener;
import com.vivo.browser.feeds.ui.listener.ListScrollCallback;
import com.vivo.browser.feeds.ui.widget.InterestTagSpan;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.feeds.util.NewsReportUtil;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.browser.ui.widget.MaterialProgress;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.utils.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.player.config.PlayConfig;
import com.vivo.content.common.player.config.PlayConfigFactory;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.vivo.browser.dataanalytics.articledetail.NewsDetailReadStamp;
import com.vivo.browser.dataanalytics.articledetail.ReadReportManager;

public class ImmersiveVideoViewHolder extends BaseViewHolder<ImmersiveVideoItem> implements ListenerRegistrar {
    private ImageView coverImage; // 视频封面
    private TextView titleText; // 视频标题
    private TextView durationText; // 视频时长
    private TextView fromText; // 视频来源
    private ImageView dislikeImage;
    private TextView watchCountText; // 播放次数
    private ImageView playImage;
    private View coverArea; //视频封面区域
    private View bottomLayout;// 视频底部工具区域

    private ImageView shareImage;
    private View nightCover;
    private ViewGroup videoContainer; // 视频容器
    private ViewGroup commentArea; // 评论区域
    private ImageView commentIcon; // 评论图标
    private TextView commentCountText; // 评论次数
    private ImageView unselectCover; // 不可选的覆盖层

    private NewCircleImageView fromImage; //作者头像
    private View upOwnerClickArea; //作者名称/关注区域
    private TextView lookOwnerText; //已关注-查看作者
    private View followOwnerArea; //关注作者+来源
    private ImageView followOwnerImage; //关注作者 加号图
    private TextView followOwnerText; //关注作者 文字
    private MaterialProgress loadingProgress; //关注/取消关注 转菊花图
    private View upInfoLayout;//整个作者信息大布局



    /**
     * Receives every click forwarded by this card; each handler checks it for null, so clicks
     * before setListener are ignored.
     */
    private ListScrollCallback listener;

    /**
     * The item from the latest bindData. refreshTheme and the click handlers read it, so it must
     * be assigned before refreshTheme runs.
     */
    private ImmersiveVideoItem item;
    /**
     * docId of the item that last started auto-play. applySelectState leaves the unselect cover
     * alone for this docId, so a rebind does not undo the fade-out that auto-play began.
     */
    private String lastDocId = "";
    /**
     * Kept so the next bindData can remove it before adding a new one; otherwise each rebind of a
     * recycled view would stack another listener on coverArea.
     */
    private View.OnLayoutChangeListener coverLayoutListener;

    public ImmersiveVideoViewHolder(FeedFragment feedFragment) {
        super(feedFragment);
    }

    /**
     * Reuses the holder stored as the view's tag when there is one; otherwise it builds a new
     * holder and inflates its layout through createView with the parent.
     */
    public static ImmersiveVideoViewHolder obtain(View v, ViewGroup parent, FeedFragment feedFragment) {
        ImmersiveVideoViewHolder vh;
        if (v != null && v.getTag() instanceof ImmersiveVideoViewHolder) {
            vh = (ImmersiveVideoViewHolder) v.getTag();
        } else {
            vh = new ImmersiveVideoViewHolder(feedFragment);
            vh.createView(parent);
        }
        return vh;
    }

    @Override
    public void setListener(ListScrollCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_holder_immersive_video;
    }

    @Override
    protected void bindViews(View root) {
        // Registration follows the window lifecycle, so recycled or off-screen cards stop getting
        // select-status events. The isRegistered check keeps a second attach from registering
        // twice.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(ImmersiveVideoViewHolder.this)) {
                    EventBus.getDefault().register(ImmersiveVideoViewHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregisters the object stored as the root's tag, the same tag that obtain reads
                // back to find the holder to reuse.
                Object vh = v.getTag();
                if (vh != null && EventBus.getDefault().isRegistered(vh)) {
                    EventBus.getDefault().unregister(vh);
                }
            }
        });
        coverImage = (ImageView) findViewById(R.id.video_img_cover);
        titleText = (TextView) findViewById(R.id.video_title);
        durationText = (TextView) findViewById(R.id.video_duration_1);
        fromText = (TextView) findViewById(R.id.video_from);
        dislikeImage = (ImageView) findViewById(R.id.info_dislike);
        watchCountText = (TextView) findViewById(R.id.video_watch_times);
        coverArea = findViewById(R.id.video_item_cover);
        bottomLayout = findViewById(R.id.video_bottom_ll);
        playImage = (ImageView) findViewById(R.id.video_play);
        shareImage = (ImageView) findViewById(R.id.video_img_share);
        nightCover = findViewById(R.id.video_night_cover);
        videoContainer = (ViewGroup) findViewById(R.id.video_view_container);
        commentArea = (ViewGroup) findViewById(R.id.video_comment_rl);
        commentIcon = (ImageView) findViewById(R.id.video_comment_count_img);
        commentCountText = (TextView) findViewById(R.id.video_comment_count_txt);
        unselectCover = (ImageView) findViewById(R.id.video_unselect_cover);
        fromImage = (NewCircleImageView) findViewById(R.id.video_from_img);
        upOwnerClickArea = findViewById(R.id.up_owner_click_area);
        lookOwnerText = (TextView) findViewById(R.id.look_up_owner);
        followOwnerArea = findViewById(R.id.follow_up_owner_area);
        followOwnerImage = (ImageView) findViewById(R.id.follow_up_owner_img);
        followOwnerText = (TextView) findViewById(R.id.follow_up_owner_tv);
        loadingProgress = (MaterialProgress) findViewById(R.id.video_loading_progress);
        upInfoLayout = findViewById(R.id.up_info_layout);
    }

    @Override
    protected void bindData(final ImmersiveVideoItem data) {
        item = data;
        // Removing first keeps at most one layout listener on the cover. The new listener starts
        // with lastScale 0, so its first layout always applies a scale.
        coverArea.removeOnLayoutChangeListener(coverLayoutListener);
        coverArea.addOnLayoutChangeListener(coverLayoutListener = new View.OnLayoutChangeListener() {
            private float lastScale = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Title size and icon scale follow the cover's laid-out size. For example, a scale
                // of 1.2 with a 16px title dimension sets the title to 19.2px. Later layouts with
                // the same scale do nothing.
                float scale = VideoUiUtils.computeUiScale(v, left, top, right, bottom);
                if (scale != lastScale) {
                    lastScale = scale;
                    int titleSize = v.getResources().getDimensionPixelSize(R.dimen.news_item_titleText_size);
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize * scale);

                    VideoUiUtils.setViewScale(playImage, scale);
                    VideoUiUtils.setViewScale(durationText, scale);

                    // On API 19 and lower the video container is made as tall as the measured
                    // cover area after each scale change.
                    if (Build.VERSION.SDK_INT <= 19) {
                        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
                        if (lp != null) {
                            lp.height = coverArea.getMeasuredHeight();
                            videoContainer.setLayoutParams(lp);
                        }
                    }
                }
            }
        });
        // Stores the bound item on the root under R.id.message, apart from the holder tag that
        // obtain reads.
        getRootView().setTag(R.id.message, data);
        getRootView().setBackgroundColor(fragment.getColor(R.color.video_bottom_layout_bg));
        if (data.mUpInfo != null && !TextUtils.isEmpty(data.mUpInfo.avatarUrl)) {
            ImageLoaderProxy.getInstance().displaySimple(data.mUpInfo.avatarUrl, fromImage);
        } else {
            fromImage.setImageResource(R.drawable.up_owner_photo);
        }
        // Only the first entry of the comma-separated images string is used as the cover. The tag
        // key is set to 0 before loading.
        if (data.images != null) {
            String[] coverUrls = data.images.split(",");
            if (coverUrls.length >= 1) {
                coverImage.setTag(IMAGE_TAG_KEY, 0);
                loadImage(coverUrls[0], coverImage, data);
            }
        }
        // Must follow the item assignment above, because refreshTheme calls
        // updateFollowState(item) to show the follow area for the new data.
        refreshTheme();
        // 自动播放
        if (data.isAutoPlay) {
            fadeOutCover();
            lastDocId = data.docId;
        } else {
            applySelectState(data.isSelectVideo);
        }

        coverArea.setClickable(true);
        unselectCover.setClickable(true);

        playImage.setVisibility(View.VISIBLE);

        titleText.setText(data.title);
        durationText.setText(FeedsUtils.formatDuration(data.getVideoDuration()));
        fromText.setText(data.from);
        // The news app always shows comment text: the formatted count, or the hot_news_comment
        // label when the count is 0. The other branch hides the text at 0 and swaps in the
        // no-comment icon.
        if (AppPackageUtils.isNewsApp()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentCountText.getLayoutParams();
            params.setMargins(ResourceUtils.dp2px(context, 1.0F), 0, 0, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            commentCountText.setLayoutParams(params);
            commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            commentCountText.setText(FeedsTextFormatter.formatWatchCount(context, data.commentCount)); // 每个视频都有评论,需要置评论icon和文字
            commentCountText.setTextColor(SkinDrawables.getColor(R.color.hot_news_share_text_color));
            if (data.commentCount == 0) {
                commentCountText.setText(ResourceUtils.getString(context, R.string.hot_news_comment));
            }
            commentCountText.setVisibility(View.VISIBLE);
            commentIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.hot_news_immser_comment));
        } else {
            commentCountText.setText(FeedsTextFormatter.formatWatchCount(context, data.commentCount)); // 每个视频都有评论,需要置评论icon和文字
            if (data.commentCount == 0) {
                commentCountText.setVisibility(View.GONE);
                commentIcon.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.video_no_comment_normal,
                        R.color.immersive_video_bottom_all_text_tv_color));
            } else {
                commentCountText.setVisibility(View.VISIBLE);
                commentIcon.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.video_comment_normal,
                        R.color.immersive_video_bottom_all_text_tv_color));
            }
        }
        watchCountText.setText(FeedsTextFormatter.formatWatchCount(context, data.getVideoWatchCount()));
        // Cover bitmap and tag are read once at bind time and captured by the share handler, so a
        // later change to the video item is not seen by an earlier click.
        final Bitmap cover = getItem().getVideoItem() == null ? null : getItem().getVideoItem().getCover();
        final String tag = getItem().getVideoItem() == null ? null : getItem().getVideoItem().getTag();
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("share_video", true);
                // The mini-program flag is looked up from the item's source number. The
                // pendant-mode check then picks which click report is sent after share is called.
                bundle.putBoolean("share_video_mini_program", FeedConfigManager.getInstance().isShareMiniProgram(String.valueOf(getItem().source)));
                fragment.share(data.url, data.title, null, tag, "", null,
                        cover, null, true, false, bundle);
                if (fragment != null && fragment.isPendantMode()) {
                    NewsReportUtil.reportPendantVideoClick("1", data);
                } else {
                    NewsReportUtil.reportVideoClick("1", (VideoArticleItem) data);
                }
            }
        });

        // The cover and the unselect overlay forward the same call with videoContainer, so a tap
        // on either area is handled the same way.
        coverArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupVisible(videoContainer, getPosition());
                }
            }
        });

        unselectCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupVisible(videoContainer, getPosition());
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemVisible(v, getPosition());
                }
            }
        });

        // Comment taps go to onItemHidden with the comment area view and the position.
        commentArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onItemHidden(v, getPosition());
                }
            }
        });
        upOwnerClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data.mUpInfo != null) {
                    String upId = data.mUpInfo.uid;
                    String upName = data.mUpInfo.uname;
                    FollowState followState = data.mUpInfo.followState;
                    // Followed states, including a failed unfollow, just forward
                    // onScrollStateChanged2. Unfollowed states report the click and start a follow
                    // request. FOLLOWING and CANCELLING_FOLLOW match no case, so taps while a
                    // request runs do nothing.
                    switch (followState) {
                        case CANCELLING_FOLLOW_FAIL:
                        case FOLLOW_SUC:
                            if (listener != null) {
                                listener.onScrollStateChanged2(getPosition());
                            }
                            break;
                        case FOLLOW_FAIL:
                        case CANCELLING_FOLLOW_SUC:
                        case INIT:
                            if (AppPackageUtils.isNewsApp()) {
                                HotNewsReporter.reportUpStatus(data.mUpInfo.uid, 0,2, data.videoId);
                            }
                            UpsReportUtils.reportFollowBtnClick(5, 1);
                        // The callback writes the returned state into the bound item's up info and
                        // redraws the follow area from that item.
                        UpsFollowedModel.getInstance().follow(upId,upName,1,data.source,new UpsFollowedModel.FollowResultCallback(){
                            @Override
                            public void onFollowResult(FollowState status, UpInfo data1) {
                                data.mUpInfo.followState = status;
                                updateFollowState(data);
                            }
                        });
                            break;
                    }

                }
            }

        });
        // With uploader info the whole info block acts like the uploader area in its followed
        // state; without it, the block behaves like the bottom bar.
        upInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    if (data.mUpInfo != null) {
                        listener.onScrollStateChanged2(getPosition());
                    } else {
                        listener.onItemVisible(v, getPosition());
                    }
                }
            }
        });
        // When canPlayVideoInList passes, player type 7 is used, or 8 when the ad base has adStyle
        // "1". The current video is played again in this container without a reset. Index 4 or 5
        // is attached without playing, and any other index keeps the container invisible.
        FeedsVideoItem videoItem = data.getVideoItem();
        if (canPlayVideoInList(videoItem, 0, 7)) {
            if (videoItem instanceof AdFeedItem) {
                ((AdFeedItem) videoItem).setReportInfo(getPosition(), fragment.getChannel(), 9);
            }
            int palyerType = 7;
            if (data.getAdBase() != null && "1".equals(data.getAdBase().adStyle)) {
                palyerType = 8;
            }
            if (VideoPlayManager.getInstance().isCurrentVideo(videoItem)) {
                videoContainer.setVisibility(View.VISIBLE);
                PlayConfig config = PlayConfigFactory.create(palyerType);
                config.needReset = false;
                VideoPlayManager.getInstance().playVideo(context, videoContainer, videoItem, config);
            } else if (4 == videoItem.getIndex() || 5 == videoItem.getIndex()) {
                videoContainer.setVisibility(View.VISIBLE);
                PlayConfig config = PlayConfigFactory.create(palyerType);
                config.needReset = false;
                VideoPlayManager.getInstance().attachVideo(videoContainer, videoItem, config);
            } else {
                videoContainer.setVisibility(View.INVISIBLE);
            }
        } else if (!VideoPlayManager.getInstance().isPlaying()
                && VideoPlayManager.getInstance().getPlayState() == 6
                && VideoPlayManager.getInstance().getCurrentVideo() instanceof AfterAdVideoItem
                && ((AfterAdVideoItem) VideoPlayManager.getInstance().getCurrentVideo()).getEndVideoItem().equals(videoItem)) {
            videoContainer.setVisibility(View.VISIBLE);
            VideoPlayManager.getInstance().playVideoWithType(context, videoContainer, VideoPlayManager.getInstance().getCurrentVideo(),
                    11);
        } else {
            videoContainer.setVisibility(View.INVISIBLE);
        }
        // Runs after the comment setup above, so a source type with comments disabled hides both
        // icon and count whatever the count branch chose.
        if(videoItem != null) {
            if(!fragment.isCommentEnabled(videoItem.getSourceType())) {
                commentIcon.setVisibility(View.GONE);
                commentCountText.setVisibility(View.GONE);
            }
        }
        // isAutoPlay is cleared before playback is posted, so a later rebind of the same item does
        // not start play again. The runnable goes through ThreadManager and reads videoContainer
        // when it runs.
        if (data.isSelectVideo && data.isAutoPlay) {
            data.isAutoPlay = false;
            ThreadManager.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayConfig config = PlayConfigFactory.create(7);
                    VideoPlayManager.getInstance().playVideo(getContext(), videoContainer, videoItem, config);
                    // In the news app the item is posted on EventBus wrapped in a ModelWrapper,
                    // except for items whose source is 99.
                    if (AppPackageUtils.isNewsApp()) {
                        if (data.source != 99) {
                            EventBus.getDefault().post(new ModelWrapper(data));
                        }
                    }
                }
            });
            // A read stamp is reported for the auto-played item with list position 0 and scene 3.
            // The channel name and id are empty strings when openFromChannel is null.
            ReadReportManager.getInstance().reportStamp(new NewsDetailReadStamp().fillFromArticle(data, 0).setListPosition(0)
                    .setChannelName(data.openFromChannel != null ? data.openFromChannel.getChannelName() : "")
                    .setChannelId(data.openFromChannel != null ? data.openFromChannel.getChannelId() : "")
                    .setScene(3));
        }
     }

    /**
     * Counts as followed only with a non-empty homePage and a state of FOLLOW_SUC or
     * CANCELLING_FOLLOW_FAIL. Any null item or up info, or an empty homePage, returns false.
     */
    private boolean isFollowed(ImmersiveVideoItem item) {
        if(item == null || item.mUpInfo == null || TextUtils.isEmpty(item.mUpInfo.homePage)) {
            return false;
        }
        FollowState status= item.mUpInfo.followState;
        boolean flag = false;
        switch (status) {
            case FOLLOW_SUC:
            case CANCELLING_FOLLOW_FAIL:
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }
    /*
    *根据关注状态切换作者区域的显示
     */
    private void updateFollowState(ImmersiveVideoItem item) {
        // Pendant mode, a null fragment or missing up info hide both the follow area and the
        // spinner. While a request runs, the area is swapped for the spinner.
        if(item == null || item.mUpInfo == null || fragment == null || fragment.isPendantMode()) {
            upOwnerClickArea.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        } else {
            FollowState status = item.mUpInfo.followState;
            switch (status) {
                case FOLLOW_SUC :
                case CANCELLING_FOLLOW_FAIL :
                    //已关注状态
                    lookOwnerText.setVisibility(View.VISIBLE);
                    followOwnerArea.setVisibility(View.GONE);
                    upOwnerClickArea.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    // Only the followed state redraws the title with the tag icon. The plain title
                    // from bindData stays otherwise.
                    setTitleWithTag(item);
                    break;
                case FOLLOWING :
                case CANCELLING_FOLLOW :
                    //关注中状态
                    //关注加载状态
                    upOwnerClickArea.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    break;
                case INIT :
                case FOLLOW_FAIL :
                case CANCELLING_FOLLOW_SUC :
                    //未关注状态
                    lookOwnerText.setVisibility(View.GONE);
                    followOwnerArea.setVisibility(View.VISIBLE);
                    upOwnerClickArea.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
    /*
    *根据标题，加入特殊符号
     */
    private void setTitleWithTag(ImmersiveVideoItem item) {
        // The drawable replaces the first of two leading spaces, and the second space is the gap.
        // For a title "Cat" the text becomes "  Cat" with the span over index 0 to 1.
        if(isFollowed(item)) {
            Drawable upDrawable = SkinDrawables.getDrawable2(R.drawable.video_interested_tag_image);
            // Night mode is applied to the drawable itself, because a span drawable is not reached
            // by the skin refresh on the TextView.
            SkinViewHelper.applyNightMode(upDrawable, BrowserSettings.getInstance().isNightSkinEnabled());
            upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth(), upDrawable.getIntrinsicHeight());
            InterestTagSpan span = new InterestTagSpan(upDrawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            SpannableStringBuilder style = new SpannableStringBuilder("  " + item.title);
            style.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(style);
        } else {
            titleText.setText(item.title);
        }
    }
    /**
     * Corner radius, and round corners in the news app, are set on the shared fragment before each
     * display call. This class does not turn round corners back off.
     */
    private void loadImage(String url, ImageView view, ImmersiveVideoItem item) {
        fragment.setCornerRadius(SkinDrawables.getDimensionPixelOffset(R.dimen.image_round_corner_radius_six));
        if(AppPackageUtils.isNewsApp()){
            fragment.setRoundCornerEnabled(true);
        }
        fragment.displayImage(new
                ImageViewAware(view), url, getPosition(), true, new FeedImageLoadingListener(item, fragment.getImageOptions()), null);
    }

    @Override
    public void refreshTheme() {
        // Colors and icons are re-read from resources and SkinDrawables, so calling this again
        // after a skin change updates the card in place.
        titleText.setTextColor(context.getResources().getColor(R.color.video_item_title_color));
        durationText.setTextColor(context.getResources().getColor(R.color.video_item_title_color));
        fromText.setTextColor(context.getResources().getColor(R.color.immersive_video_bottom_all_text_tv_color));
        watchCountText.setTextColor(context.getResources().getColor(R.color.video_item_title_color));
        commentCountText.setTextColor(context.getResources().getColor(R.color.immersive_video_bottom_all_text_tv_color));

        if(AppPackageUtils.isNewsApp()) {
            shareImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.hot_news_immser_share));
        } else if(AppPackageUtils.isBrowserApp()) {
            shareImage.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.video_share_normal, R.color.immersive_video_bottom_all_text_tv_color));
        }
        // The play icon comes from whichever network UI NetworkUiFactory reports as current,
        // requested with false.
        playImage.setImageDrawable(
                context.getResources().getDrawable(NetworkUiFactory.getCurrentUi().getPlayIcon(false)));
        if (nightCover != null) {
            nightCover.setVisibility(View.GONE);
        }
        if(dislikeImage != null) {
            if (AppPackageUtils.isBrowserApp()) {
                dislikeImage.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.news_dislike_close, R.color.immersive_video_bottom_all_text_tv_color));
            } else if(AppPackageUtils.isNewsApp()) {
                dislikeImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.hot_news_immser_dislike_close));
            }
        }
        // The spinner gets three entries of the same disabled text color and is reset before the
        // new colors are applied.
        ArrayList<Integer> loadingColor=new ArrayList<Integer>();
        loadingColor.add(SkinDrawables.getColor(R.color.global_textcolor_disable));
        loadingColor.add(SkinDrawables.getColor(R.color.global_textcolor_disable));
        loadingColor.add(SkinDrawables.getColor(R.color.global_textcolor_disable));
        loadingProgress.reset();
        loadingProgress.setColors(loadingColor);
        // Shows the follow area for the stored item, which may be null; updateFollowState then
        // hides the area.
        updateFollowState(item);
        followOwnerImage.setImageDrawable(context.getResources().getDrawable(R.drawable.news_up_follow_immersive));
        followOwnerText.setTextColor(context.getResources().getColor(R.color.video_follow_owner_up_color));
        lookOwnerText.setTextColor(context.getResources().getColor(R.color.immersive_video_look_owner_up_color));
    }

    @Override
    public void onFeedClick(int feedPosition, int itemViewType, ICallHomePresenterListener listener) {
        super.onFeedClick(feedPosition, itemViewType, listener);
        // Reports the first cover URL. Like bindData, this skips items whose images is null.
        if (getItem().images != null) {
            NewsReportUtil.reportFeedPictureClick((ArticleFeed) getItem(), getItem().images.split(",")[0],
                    fragment != null && fragment.isPendantMode());
        }
    }

    /**
     * Delivered on the main thread. The event's key or value may carry this card's docId, so both
     * cards named in one pair animate to their current isSelectVideo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefrshSelectStatus(StringPair event) {
        if (event == null) {
            return;
        }
        if (getItem() != null && (event.key.equals(getItem().docId) || event.value.equals(getItem().docId))) {
            animateSelectCover(getItem().isSelectVideo);
        }
    }

    /**
     * Selecting fades the cover out over 300ms and hides it at the end. Unselecting makes it
     * visible when the fade-in starts, so the animation is drawn.
     */
    private void animateSelectCover(boolean isSelected) {
        if (isSelected) {
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            unselectCover.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    unselectCover.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            Animation alphaAnimationUnselect = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimationUnselect.setDuration(300);
            unselectCover.startAnimation(alphaAnimationUnselect);
            alphaAnimationUnselect.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    unselectCover.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Runs for auto-play at bind time. It takes one second, longer than the 300ms select fade, and
     * ends with the cover gone.
     */
    private void fadeOutCover() {
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        unselectCover.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                unselectCover.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Skipped for the docId that auto-play last faded. Any other item clears a running cover
     * animation and resets alpha to 1 before setting visibility, so a half-finished fade from a
     * recycled card does not carry over.
     */
    private void applySelectState(boolean isSelected) {
        if (getItem() != null && !getItem().docId.equals(lastDocId)) {
            if (unselectCover.getAnimation() != null) {
                unselectCover.clearAnimation();
            }
            unselectCover.setAlpha(1.0f);
            unselectCover.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        }
    }





    /**
     * Returns the item from the latest bindData, or null before the first bind; the event handler
     * checks for that null.
     */
    public ImmersiveVideoItem getItem() {
        return item;
    }


}
