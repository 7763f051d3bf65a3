/*
 * Binds one small-video row of the tab list: a cover, title, like count, author name and icon, a
 * share icon and a feedback overlay, and wires their clicks to the tab callback. convert fills the
 * views, then applyVisibilityByMode hides parts according to config flags read once when the
 * delegate is built, then onBindExtra lets a subclass add views. A tap runs reportClick,
 * postRefreshEvent and the onItemClick hook in that order. Sharing builds ShareData, lets
 * decorateShare change it and shows it through SmallShareFeedbackHelper. Subclasses pick their
 * items with isForViewType and may override the layout, hooks, share scene and report.
 */
package com.vivo.video.online.smallvideo.tab.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.smallvideo.config.SmallVideoConfig;
import com.vivo.video.online.smallvideo.holder.PositionHolder;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoItemClickExtendBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.SmallShareFeedbackHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class SmallVideoBaseDelegate implements ItemViewDelegate<OnlineVideo> {

    protected Context context;
    /**
     * Passed to every ImageLoader.load call as the load listener, for both the cover and the user
     * icon.
     */
    protected ImageLoadListener imageLoader;
    /**
     * Compared with 0 in convert to pick the share icon's top padding for rows 0 and 1.
     */
    private int listType;
    private SmallVideoTabCallback listener;

    /**
     * 0.5625 is 9/16, matching the 9:16 placeholder; the cover is center-cropped to that ratio and
     * cached on disk.
     */
    private ImageOptions coverOptions = new ImageOptions.ImageOptionsBuilder()
            .centerCrop(true)
            .placeholder(R.drawable.ratio_9_16_video_default_cover)
            .error(R.drawable.ratio_9_16_video_default_cover)
            .aspectRatio(0.5625f).fadeIn(true)
            .cacheOnDisk(true)
            .build();
    /**
     * Circle-cropped avatar; the default icon serves as both the loading and the failed image.
     */
    private ImageOptions userIconOptions = new ImageOptions.ImageOptionsBuilder()
            .centerCrop(true).circleCrop(true)
            .placeholder(R.drawable.online_video_default_user_icon)
            .error(R.drawable.online_video_default_user_icon).fadeIn(true)
            .build();

    /**
     * The three display flags are read from SmallVideoConfig once, when the delegate is created,
     * so later config changes reach only delegates created afterwards; applyVisibilityByMode picks
     * a layout mode from their combination.
     */
    private boolean titleFlag = SmallVideoConfig.isShowTitle();
    private boolean bottomDataFlag = SmallVideoConfig.isShowUserName();
    private boolean likeCountFlag = SmallVideoConfig.isShowLikeCount();

    public SmallVideoBaseDelegate(Context context, ImageLoadListener imageLoader, int listType, SmallVideoTabCallback listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listType = listType;
        this.listener = listener;
    }

    /**
     * listType keeps its default 0 here, which convert treats as the first-line case for the share
     * icon's top padding.
     */
    public SmallVideoBaseDelegate(Context context, ImageLoadListener imageLoader, SmallVideoTabCallback listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_video_recommed_list_item;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, final int position) {
        bindExtraInfo(holder, video, position);

        final ImageView thumb = holder.getView(R.id.small_video_item_cover);
        TextView title = holder.getView(R.id.small_video_item_title);
        TextView likeCountText = holder.getView(R.id.small_video_item_like_count);
        CircleImageView userIcon = holder.getView(R.id.small_video_item_user_icon);
        TextView userName = holder.getView(R.id.small_video_item_user_name);
        ImageView shareIcon = holder.getView(R.id.small_video_share_icon);
        ImageView bottomBg = holder.getView(R.id.small_video_item_bottom_bg_img);
        RelativeLayout smallVideoBottomData = holder.getView(R.id.small_video_bottom_data_layout);
        View feedbackCover = holder.getView(R.id.small_video_list_feedback_cover);
        TextView feedbackBtn = (TextView) holder.getView(R.id.small_video_list_feedback_btn);
        ImageView likeCountIcon = holder.getView(R.id.small_video_item_like_count_icon);

        // Returning true consumes the long press, so the thumb's click listener does not also
        // fire; the callback receives the row position.
        thumb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onPageChanged(position);
                }
                return true;
            }
        });

        // The overlay state is kept on the video object, so it is restored on every bind of a
        // recycled row.
        if (video.isSmallFeedbackShowing()) {
            feedbackCover.setVisibility(View.VISIBLE);
        } else {
            feedbackCover.setVisibility(View.GONE);
        }
        // Notifies the callback and opens the share/feedback sheet; both steps run only when a
        // listener is set.
        feedbackBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onLoadFinished();
                    shareVideo(video, thumb);
                }
            }
        });

        // A tap on the overlay outside the button only notifies the callback.
        feedbackCover.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onLoadFinished();
                }
            }
        });

        String userIconUrl = video.getUserIconUrl();
        // The icon is hidden when the url is empty. A mode that hides it is applied later in
        // applyVisibilityByMode.
        if (StringUtils.isEmpty(userIconUrl)) {
            userIcon.setVisibility(View.GONE);
        } else {
            userIcon.setVisibility(View.VISIBLE);
            // The default avatar is set first, so the row shows it rather than a previous row's
            // image until the load replaces it.
            userIcon.setImageResource(R.drawable.online_video_default_user_icon);
            ImageLoader.getInstance().load(context, imageLoader, userIconUrl, userIcon, userIconOptions);
        }

        String coverUrl = video.getCoverUrl();
        ImageLoader.getInstance().load(context, imageLoader, coverUrl, thumb, coverOptions);
        title.setText(video.getTitle());
        FontTextUtil.setFont(title, 0.7F);
        // The like text is the compact-formatted count with the localized suffix appended.
        likeCountText.setText(VideoFormat.formatCompactCountStandard(video.getLikedCount()) +
                ResourceUtils.getString(R.string.like_counter_suffix));
        // With an empty nickname the text is cleared.
        if(!TextUtils.isEmpty(video.getNickname())){
            userName.setText(ResourceUtils.getString(R.string.author_prefix) + video.getNickname());
        } else {
            userName.setText("");
        }

        // Runs after all texts and the icon visibility are set, so the mode can override them.
        applyVisibilityByMode(title, likeCountText, userName, smallVideoBottomData,
                bottomBg, userIcon, likeCountIcon);

        thumb.setContentDescription(video.getTitle());
        // The steps run in this order: notify the callback, report the click, post the refresh
        // event, then hand the thumb's parent to onItemClick for the subclass's navigation.
        // context is cast to FragmentActivity, so the delegate must be built with one, or the cast
        // throws ClassCastException.
        thumb.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onLoadFinished();
                }
                reportClick(position, video);
                postRefreshEvent();
                onItemClick((View) v.getParent(), position, (FragmentActivity) context, video);
            }
        });

        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                super.onThrottledClick(v);
                shareVideo(video, thumb);
            }
        });

        // Worked case: on a screen without the curved feature, rows 0 and 1 get a top padding
        // equal to the first-line dimension when listType is 0, and 0 otherwise. Every other row,
        // and every row on a curved screen, gets the normal dimension minus 5 dp. Left, right and
        // bottom padding keep their current values.
        int sharePaddingTop = 0;
        if (listType == 0) {
            sharePaddingTop = ResourceUtils.getDimensionOffset(R.dimen.small_video_list_share_padding_top_first_line);
        }

        boolean isCurvedScreen = CurvedScreenUtil.isFeatureSupportedInt();
        int shareLayoutPaddingLeft = shareIcon.getPaddingLeft();
        int shareLayoutPaddingRight = shareIcon.getPaddingRight();
        int shareLayoutPaddingBottom = shareIcon.getPaddingBottom();
        if (!isCurvedScreen && (position == 0 || position == 1)) {
            shareIcon.setPadding(shareLayoutPaddingLeft, sharePaddingTop, shareLayoutPaddingRight, shareLayoutPaddingBottom);
        } else {
            shareIcon.setPadding(shareLayoutPaddingLeft,
                    ResourceUtils.getDimensionOffset(R.dimen.small_video_list_share_padding_top_normal) - ResourceUtils.dpToPx(5),
                    shareLayoutPaddingRight, shareLayoutPaddingBottom);
        }

        // Subclass hook, called last.
        onBindExtra(holder, video, position);
    }

    /**
     * Skipped when HostApp.isNews() is true; otherwise a PositionHolder carrying 0 is posted on
     * the default EventBus to its subscribers.
     */
    private void postRefreshEvent() {
        if (HostApp.isNews()) {
            return;
        }
        EventBus.getDefault().post(new PositionHolder(0));
    }

    /**
     * Picks one of four modes from the flags. Title only hides the bottom data block, pads the
     * title and sets the bottom background height. Like count only hides the title, name and icon,
     * recolors the like text and sets its own background height. Any other mix with a flag off
     * hides every text, both icons and the background. All three on leaves the views as bound.
     * Example: title on, name off, likes on falls to the third branch and hides everything.
     */
    private void applyVisibilityByMode(TextView title, TextView likeCountText, TextView userName,
                                       RelativeLayout smallVideoBottomData, ImageView bottomBg,
                                       CircleImageView userIcon, ImageView likeCountIcon) {
        if (titleFlag && !bottomDataFlag && !likeCountFlag) {
            //仅展示title
            if (smallVideoBottomData != null) {
                smallVideoBottomData.setVisibility(View.GONE);
            }
            title.setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.small_video_recommend_list_item_title_padding_start), 0,
                    ResourceUtils.getDimensionPixelSize(R.dimen.small_video_recommend_list_item_title_padding_end),
            ResourceUtils.getDimensionPixelSize(R.dimen.small_video_recommend_list_item_title_padding_bottom));
            setViewHeight(bottomBg, R.dimen.small_video_list_bg_bottom_show_title_height);
        } else if (likeCountFlag && !titleFlag && !bottomDataFlag) {
            //仅展示likeCount
            title.setVisibility(View.GONE);
            userName.setVisibility(View.GONE);
            userIcon.setVisibility(View.GONE);
            likeCountText.setTextColor(ResourceUtils.getColor(R.color.small_video_recommend_list_item_title_text_color));
            setViewHeight(bottomBg, R.dimen.small_video_list_bg_bottom_show_like_count_height);
        } else if (!titleFlag || !bottomDataFlag || !likeCountFlag){
            title.setVisibility(View.GONE);
            userName.setVisibility(View.GONE);
            likeCountText.setVisibility(View.GONE);
            if (bottomBg != null) {
                bottomBg.setVisibility(View.GONE);
            }
            userIcon.setVisibility(View.GONE);
            if (likeCountIcon != null) {
                likeCountIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overwrites only the height of the existing layout params and reassigns them so the view lays
     * out again; a null view is ignored.
     */
    private void setViewHeight(ImageView imageview, int heightResId) {
        if (imageview != null) {
            ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
            layoutParams.height = ResourceUtils.getDimensionPixelSize(heightResId);
            imageview.setLayoutParams(layoutParams);
        }
    }

    /**
     * Default click report: the position, mapped ad type, video id, album id and video type are
     * sent as an immediate trace-jump event. Subclasses override this for other list sources.
     */
    protected void reportClick(int position, OnlineVideo video) {
        ReportFacade.onTraceJumpImmediateEvent("011|004|01|051", new ReportSmallVideoItemClickExtendBean(position, ReportHelper.mapAdType(video.getType()), video.getVideoId(), video.getAlbumId(), video.getVideoType()));
    }

    /**
     * The base share values are set first, and decorateShare may overwrite any of them before the
     * sheet is shown.
     */
    private void shareVideo(OnlineVideo video, ImageView cover) {
        ShareData shareData = OnlineVideoHelper.createVideoShare(video, cover);
        shareData.shareType = 101;
        shareData.tab = 2;
        shareData.shareScene = getShareScene();
        shareData = decorateShare(video, shareData);
        new SmallShareFeedbackHelper(context).showFeedback(shareData);
    }

    private void bindExtraInfo(CommonViewHolder holder, OnlineVideo video, int position){
    }

    /**
     * Returns the data unchanged by default; an override returns the ShareData to show.
     */
    protected ShareData decorateShare(OnlineVideo video, ShareData shareData) {
        return shareData;
    }

    /**
     * Empty by default, so a tap only notifies, reports and posts the refresh event.
     */
    protected void onItemClick(View parent, int position, FragmentActivity context, OnlineVideo video) {
    }

    protected void onBindExtra(CommonViewHolder holder, OnlineVideo video, int position){
    }

    public abstract boolean isForViewType(OnlineVideo item, int position);

    /**
     * Scene code read by shareVideo; subclasses return their own.
     */
    protected int getShareScene(){
        return 4;
    }
}
