/*
 * Row holder for a followed short video, showing a cover image, a play icon and, in the news app,
 * a watch count and a duration label. create reuses a tagged recycled holder or inflates a new
 * one. initItemViews collects the views and tags the cover, and in the news app it shows the watch
 * block and restyles padding and title. bindExtraInfo loads the cover and fills in the count and
 * duration text. onSkinChanged runs the inherited skin handling first and then sets icons and
 * typefaces. getShareBackground returns the cover's current drawable.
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

public class ShortVideoHolder extends FollowedItemView {
    private AspectRatioImageView coverImage;
    private ImageView playIcon;
    private ImageView watchIcon;
    private TextView watchTimes;
    private TextView followText;
    private LinearLayout watchLayout;

    public static ShortVideoHolder create(View convertView, ViewGroup parent) {
        ShortVideoHolder holder;
        if (convertView != null && convertView.getTag() instanceof ShortVideoHolder) {
            holder = (ShortVideoHolder) convertView.getTag();
        } else {
            holder = new ShortVideoHolder();
            holder.inflate2(parent);
        }
        return holder;
    }

    @Override
    protected void initItemViews(Context context, View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.video_title);
        coverImage = (AspectRatioImageView) rootView.findViewById(R.id.video_img_cover);
        playIcon = (ImageView) rootView.findViewById(R.id.video_play);
        watchLayout = (LinearLayout)rootView.findViewById(R.id.short_video_watch);
        watchIcon = (ImageView)rootView.findViewById(R.id.short_video_watch_times_icon);
        watchTimes = (TextView)rootView.findViewById(R.id.short_video_watch_times);
        followText = (TextView)rootView.findViewById(R.id.follow_short_video);
        coverImage.setTag(R.id.app_image, 15);
        applyHotNewsLayout(rootView);
    }

    private void applyHotNewsLayout(View rootView) {
        if(!AppPackageUtils.isNewsApp()){
            return;
        }
        // The watch block is made visible only here, so outside the news app it keeps the
        // visibility set in the layout.
        watchLayout.setVisibility(View.VISIBLE);
        View rootLayout = rootView.findViewById(R.id.root);
        View infoLayout = rootView.findViewById(R.id.info_layout);
        View newsInfoLayout = rootView.findViewById(R.id.news_info_layout);
        // Same padding as the other news-app item layouts, and the title gets the same 17sp size
        // and follow_up_news_text colour.
        TextView videoTitle = (TextView) rootView.findViewById(R.id.video_title);
        rootLayout.setPadding(FeedUtils.dp2px(CoreContextHolder.getContext(),20f), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 20f), 0);
        infoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 16f), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 10f));
        newsInfoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 12f), 0, 0);
        if(null != videoTitle) {
            videoTitle.setTextColor(SkinDrawables.getColor(R.color.follow_up_news_text));
            videoTitle.setTextSize(17f);
        }
    }

    @Override
    protected void bindExtraInfo(UpNewsBean newsItem) {
        // Passes true and no notice view, whereas the picture holders pass false together with
        // their no-picture notice.
        loadImage(coverImage, newsItem.getFirstImage(), true, null);

        if (AppPackageUtils.isNewsApp()) {
            StringBuilder watchSb = new StringBuilder();
            // When source equals 99, the icon and count are made INVISIBLE, so the row keeps their
            // space; the duration below is still written.
            if (newsItem.source == 99) {
                watchIcon.setVisibility(View.INVISIBLE);
                watchTimes.setVisibility(View.INVISIBLE);
            } else {
                watchIcon.setVisibility(View.VISIBLE);
                watchTimes.setVisibility(View.VISIBLE);
                // Watch counts are shown plain, in units of ten thousand, or in units of ten million.
                if (newsItem.videoWatchCount >= 0L
                        && newsItem.videoWatchCount < 10000L) {
                    // Example: a count of 9999 becomes "9999" followed by the watch_times string.
                    watchSb.append(newsItem.videoWatchCount);
                    watchSb.append(SkinDrawables.getString(R.string.watch_times));
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    if (newsItem.videoWatchCount >= 10000L
                            && newsItem.videoWatchCount < 10000000L) {
                        // Example: 12345 / 10000.0 = 1.2345, which the "0.00" pattern formats as
                        // "1.23", followed by the ten-thousand suffix.
                        watchSb.append(df.format(newsItem.videoWatchCount / 10000.0F));
                        watchSb.append(SkinDrawables.getString(R.string.watch_ten_thousand_times));
                    } else if (newsItem.videoWatchCount >= 10000000L) {
                        // Example: 23456789 / 1E07 = 2.3456789, which is formatted as "2.35" and
                        // followed by the ten-million suffix.
                        watchSb.append(df.format(newsItem.videoWatchCount / 1E07F));
                        watchSb.append(SkinDrawables.getString(R.string.watch_ten_million_times));
                    }
                }
                // A negative count matches none of the branches, so the builder stays empty and
                // the count text is set to an empty string.
                watchTimes.setText(watchSb);
            }
            // The duration number is turned into a string and passed to FeedsUtils.formatDuration,
            // and the result goes into followText.
            followText.setText(FeedsUtils.formatDuration(String.valueOf(newsItem.videoDuration)));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.followed_news_item_short_video;
    }

    @Override
    public void onSkinChanged() {
        // super runs first, so the icon and typeface settings below are applied over anything the
        // inherited skin handling sets.
        super.onSkinChanged();
        // The play icon from the current network UI is set first; in the news app it is replaced
        // at once by video_play_hot_news.
        playIcon.setImageDrawable(SkinDrawables.getDrawable2(NetworkUiFactory.getCurrentUi().getPlayIconRes(false)));
        if(AppPackageUtils.isNewsApp()) {
            playIcon.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.video_play_hot_news));
            SkinViewHelper.applyImageSkin(watchIcon);
            FeedsTypefaceUtils.applySecondaryTypeface(followText);
            FeedsTypefaceUtils.applyPrimaryTypeface(watchTimes);
            FeedsTypefaceUtils.applyPrimaryTypeface(titleView);
        }
    }

    @Override
    protected Drawable getShareBackground() {
        // Returns null before initItemViews has run; otherwise it returns the cover's drawable as
        // currently loaded.
        if (coverImage != null) {
            return coverImage.getDrawable();
        }
        return null;
    }
}
