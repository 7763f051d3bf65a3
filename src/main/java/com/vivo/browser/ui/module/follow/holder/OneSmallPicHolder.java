/*
 * Row holder for a followed news item with a small side image. create reuses a tagged recycled
 * holder or inflates a new one. initItemViews collects the title, the image container, the cover
 * and the no-picture notice. In the news app only, it then rewrites padding, the title style and
 * the image size. bindExtraInfo loads the item's first image into the cover along with the notice
 * view, and getShareBackground returns the cover's current drawable.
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
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;

public class OneSmallPicHolder extends FollowedItemView {
    private AspectRatioImageView coverImage;
    private ImageView noPicNotice;
    private View imgLayout;
    public static OneSmallPicHolder create(View convertView, ViewGroup parent) {
        OneSmallPicHolder holder;
        if (convertView != null && convertView.getTag() instanceof OneSmallPicHolder) {
            holder = (OneSmallPicHolder) convertView.getTag();
        } else {
            holder = new OneSmallPicHolder();
            holder.inflate2(parent);
        }
        return holder;
    }

    @Override
    protected void initItemViews(Context context, View rootView) {
        // titleView has to be assigned before applyHotNewsLayout runs, because that method styles
        // it with no null check.
        titleView = (TextView) rootView.findViewById(R.id.std_text_title);
        imgLayout = rootView.findViewById(R.id.img_layout);
        coverImage = (AspectRatioImageView) rootView.findViewById(R.id.std_img);
        coverImage.setTag(R.id.app_image, 15);
        noPicNotice = (ImageView) rootView.findViewById(R.id.adv_img_no_picture_notice);
        applyHotNewsLayout(rootView);
    }

    /**
     * Uses the same padding as the other news-app item layouts: 20dp on the sides, 16dp and 10dp
     * around the info block and 12dp above the news info block. The title colour here is read from
     * the app context's resources, and the title is set to 17sp.
     */
    private void applyHotNewsLayout(View rootView){
        if(!AppPackageUtils.isNewsApp()){
            return;
        }
        View rootLayout = rootView.findViewById(R.id.root);
        View infoLayout = rootView.findViewById(R.id.info_layout);
        View newsInfoLayout = rootView.findViewById(R.id.news_info_layout);
        rootLayout.setPadding(FeedUtils.dp2px(CoreContextHolder.getContext(),20f), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 20f), 0);
        infoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 16f), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 10f));
        newsInfoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 12f), 0, 0);
        titleView.setTextColor(CoreContextHolder.getContext().getResources().getColor(R.color.follow_up_news_text));
        titleView.setTextSize(17f);
        // The image box becomes 104 by 69 dp, roughly 3:2 (104 / 69 ≈ 1.51), only when its params
        // are LinearLayout params; any other params type keeps the inflated size.
        if(null != imgLayout && null != imgLayout.getLayoutParams() && imgLayout.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)imgLayout.getLayoutParams();
            lParams.width = FeedUtils.dp2px(CoreContextHolder.getContext(), 104f);
            lParams.height = FeedUtils.dp2px(CoreContextHolder.getContext(), 69f);
            // setMarginStart takes raw pixels; this 8 is passed through dp2px like the width
            // and height above.
            lParams.setMarginStart(FeedUtils.dp2px(CoreContextHolder.getContext(), 8f));
            imgLayout.setLayoutParams(lParams);
        }
    }

    @Override
    protected void bindExtraInfo(UpNewsBean newsItem) {
        loadImage(coverImage, newsItem.getFirstImage(), false, noPicNotice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.followed_news_item_one_small_pic;
    }

    @Override
    protected Drawable getShareBackground() {
        // Returns null before initItemViews has run; otherwise it returns the cover's drawable as
        // it is right now.
        if (coverImage != null) {
            return coverImage.getDrawable();
        }
        return null;
    }
}
