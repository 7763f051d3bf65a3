/*
 * Row holder for a followed news item shown with one large cover image. create reuses the holder
 * found as a recycled view's tag or inflates a new one. initItemViews collects the title, the
 * cover and the no-picture notice, and in the news app it also adjusts padding and title style.
 * bindExtraInfo loads the item's first image into the cover and passes the notice view to
 * loadImage. getShareBackground returns whatever drawable the cover currently shows.
 */
package com.vivo.browser.ui.module.follow.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;

public class OneBigPicHolder extends FollowedItemView {
    private AspectRatioImageView coverImage;
    private ImageView noPicNotice;

    /**
     * Unlike the label and list holders, this create does not call onSkinChanged itself.
     */
    public static OneBigPicHolder create(View convertView, ViewGroup parent) {
        OneBigPicHolder holder;
        if (convertView != null && convertView.getTag() instanceof OneBigPicHolder) {
            holder = (OneBigPicHolder) convertView.getTag();
        } else {
            holder = new OneBigPicHolder();
            holder.inflate2(parent);
        }
        return holder;
    }

    @Override
    protected void initItemViews(Context context, View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.news_title);
        coverImage = (AspectRatioImageView) rootView.findViewById(R.id.news_img);
        // The cover carries the integer 15 under the R.id.app_image key; the small-picture and
        // short-video holders set the same value on their covers.
        coverImage.setTag(R.id.app_image, 15);
        noPicNotice = (ImageView) rootView.findViewById(R.id.adv_img_no_picture_notice);
        applyHotNewsLayout(rootView);
    }

    /**
     * News app only: 20dp side padding on the row, 16dp top and 10dp bottom on the info block,
     * 12dp top on the news info block, and a 17sp title coloured follow_up_news_text (setTextSize
     * with a float uses sp units).
     */
    private void applyHotNewsLayout(View rootView){
        if(!AppPackageUtils.isNewsApp()){
            return;
        }
        View rootLayout = rootView.findViewById(R.id.root);
        View infoLayout = rootView.findViewById(R.id.info_layout);
        View newsInfoLayout = rootView.findViewById(R.id.news_info_layout);
        TextView newsTitle = (TextView) rootView.findViewById(R.id.news_title);
        rootLayout.setPadding(FeedUtils.dp2px(CoreContextHolder.getContext(),20f), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 20f), 0);
        infoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 16f), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 10f));
        newsInfoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 12f), 0, 0);
        // newsTitle is looked up by the same id as titleView; the null check lets the style step
        // be skipped if the layout has no news_title.
        if(null != newsTitle) {
            newsTitle.setTextColor(SkinDrawables.getColor(R.color.follow_up_news_text));
            newsTitle.setTextSize(17f);
        }
    }

    @Override
    protected void bindExtraInfo(UpNewsBean newsItem) {
        loadImage(coverImage, newsItem.getFirstImage(), false, noPicNotice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.followed_news_item_one_big_pic;
    }

    @Override
    protected Drawable getShareBackground() {
        // Returns null before initItemViews has run, and returns the cover's drawable as it is at
        // call time, which may be empty if no image has loaded yet.
        if (coverImage != null) {
            return coverImage.getDrawable();
        }
        return null;
    }
}
