/*
 * Binds a small-video item in the followed-news list: a cover image, a blurred round-cornered
 * background made from the same image and, in the news app, a watch count and a duration label.
 * The views are looked up once in initSubViews and given corner-type tags that ImageLoaderHelper
 * reads when it loads them. In the news app the layout gets extra padding and the watch row is
 * shown. Skin changes reapply the play icon, the icon skin and the typefaces.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.content.base.skinresource.app.skin.helper.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;

import java.text.DecimalFormat;

public class SmallVideoViewHolder extends FollowedItemView {
    private TextView followView;
    private AspectRatioImageView coverImage;
    private AspectRatioImageView bgImage;
    private ImageView playIcon;
    private LinearLayout watchLayout;
    private ImageView watchTimesIcon;
    private TextView watchTimesText;

    /**
     * Reuses the holder kept as convertView's tag when it is a SmallVideoViewHolder; otherwise
     * creates one and inflates its layout into parent through inflate2.
     */
    public static SmallVideoViewHolder obtain(View convertView, ViewGroup parent) {
        SmallVideoViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof SmallVideoViewHolder) {
            holder = (SmallVideoViewHolder) convertView.getTag();
        } else {
            holder = new SmallVideoViewHolder();
            holder.inflate2(parent);
        }

        return holder;
    }

    @Override
    protected void initSubViews(Context context, View convertView) {
        titleView = (TextView) convertView.findViewById(R.id.video_title);
        coverImage = (AspectRatioImageView) convertView.findViewById(R.id.video_img_cover);
        bgImage = (AspectRatioImageView) convertView.findViewById(R.id.video_img_bg);
        playIcon = (ImageView) convertView.findViewById(R.id.video_play);
        watchLayout = (LinearLayout) convertView.findViewById(R.id.small_video_watch);
        watchTimesIcon = (ImageView) convertView.findViewById(R.id.small_video_watch_times_icon);
        watchTimesText = (TextView) convertView.findViewById(R.id.small_video_watch_times);
        followView = (TextView) convertView.findViewById(R.id.follow_small_video);

        // 设置图片的圆角类型
        coverImage.setTag(R.id.app_image, 0);
        // The background's 15 matches the fallback that roundCornerListener uses when no tag is
        // set; both tags must be Integer because they are cast on load.
        bgImage.setTag(R.id.app_image, 15);
        // Must run after the lookups above, since it changes watchLayout's visibility.
        applyHotNewsLayout(convertView);
    }

    private void applyHotNewsLayout(View anchor) {
        // Outside the news app the layout stays as inflated; root, info_layout and
        // news_info_layout must exist, as they are used without null checks.
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        if (watchLayout != null) {
            watchLayout.setVisibility(View.VISIBLE);
        }

        View root = anchor.findViewById(R.id.root);
        View infoLayout = anchor.findViewById(R.id.info_layout);
        View newsInfoLayout = anchor.findViewById(R.id.news_info_layout);

        // Converts dp to pixels with the application context: 20dp on both sides of the root, 16dp
        // above and 10dp below the info block, and 12dp above the news info block.
        root.setPadding(FeedUtils.dp2px(CoreContextHolder.getContext(), 20F), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 20F), 0);
        infoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 16F), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 10F));
        newsInfoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 12F), 0, 0);
    }

    @Override
    protected void bindExtraInfo(UpNewsBean upNewsBean) {
        // The first image feeds both views: the cover loads through the inherited loadImage as a
        // video with no notice view, and the background goes through loadCoverImage, which blurs
        // it.
        String url = upNewsBean.getFirstImage();
        loadImage(coverImage, url, true, null);
        ImageLoaderHelper.getInstance().loadCoverImage(bgImage, url);
        if (AppPackageUtils.isNewsApp()) {
            StringBuilder builder = new StringBuilder();
            if (upNewsBean.source == 99) {
                // Source 99 hides the count with INVISIBLE, so the row keeps its space.
                watchTimesIcon.setVisibility(View.INVISIBLE);
                watchTimesText.setVisibility(View.INVISIBLE);
            } else {
                watchTimesIcon.setVisibility(View.VISIBLE);
                watchTimesText.setVisibility(View.VISIBLE);
                // Counts below 10000 are shown as they are, e.g. 9876 followed by watch_times; a
                // negative count matches no branch and leaves the text empty.
                if (upNewsBean.videoWatchCount >= 0 && upNewsBean.videoWatchCount < 10000) {
                    builder.append(upNewsBean.videoWatchCount);
                    builder.append(SkinDrawables.getString(R.string.watch_times));
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    if (upNewsBean.videoWatchCount >= 10000 && upNewsBean.videoWatchCount < 10000000) {
                        // From 10000 up the count is scaled and shown with two decimals: 123456 /
                        // 10000 gives "12.35" with watch_ten_thousand_times, and 25000000 /
                        // 10000000 gives "2.50" with watch_ten_million_times.
                        builder.append(decimalFormat.format(upNewsBean.videoWatchCount / 10000F));
                        builder.append(SkinDrawables.getString(R.string.watch_ten_thousand_times));
                    } else if (upNewsBean.videoWatchCount >= 10000000) {
                        builder.append(decimalFormat.format(upNewsBean.videoWatchCount / 10000000F));
                        builder.append(SkinDrawables.getString(R.string.watch_ten_million_times));
                    }
                }
                watchTimesText.setText(builder);
            }
            // followView shows the formatted video duration.
            followView.setText(FeedsUtils.formatDuration(String.valueOf(upNewsBean.videoDuration)));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.followed_news_item_small_video;
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // The network UI's play icon is set first; in the news app the hot-news icon then
        // overwrites it.
        playIcon.setImageDrawable(SkinDrawables.getDrawable2(NetworkUiFactory.getCurrentUi().getPlayIconRes(false)));
        if (AppPackageUtils.isNewsApp()) {
            playIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.video_play_hot_news));
            SkinViewHelper.applyImageSkin(watchTimesIcon);
            FeedsTypefaceUtils.applySecondaryTypeface(followView);
            FeedsTypefaceUtils.applyPrimaryTypeface(watchTimesText);
            FeedsTypefaceUtils.applyPrimaryTypeface(titleView);
        }
    }

    @Override
    protected Drawable getShareBackground() {
        // Returns the cover's current drawable, which may still be the placeholder if the image
        // has not loaded.
        if (coverImage != null) {
            return coverImage.getDrawable();
        }
        return null;
    }
}
