/*
 * Binds a three-picture item in the followed-news list, loading up to three images, each with its
 * own no-picture notice. In initSubViews each image view gets a corner-type tag, with different
 * values in the browser app than elsewhere, and ImageLoaderHelper reads these tags when it builds
 * rounded options. The news app also gets extra padding and a restyled title.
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

import java.util.List;

public class ThreePicViewHolder extends FollowedItemView {

    private AspectRatioImageView coverImage;
    private AspectRatioImageView picImage2;
    private AspectRatioImageView picImage3;

    private ImageView noPicNotice1;
    private ImageView noPicNotice2;
    private ImageView noPicNotice3;

    /**
     * Reuses the holder stored as convertView's tag when it is a ThreePicViewHolder; otherwise
     * inflates a new one into parent.
     */
    public static ThreePicViewHolder obtain(View convertView, ViewGroup parent) {
        ThreePicViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof ThreePicViewHolder) {
            holder = (ThreePicViewHolder) convertView.getTag();
        } else {
            holder = new ThreePicViewHolder();
            holder.inflate2(parent);
        }

        return holder;
    }

    @Override
    protected void initSubViews(Context context, View convertView) {
        titleView = (TextView) convertView.findViewById(R.id.pic_title);

        coverImage = (AspectRatioImageView) convertView.findViewById(R.id.pic_img_1);
        picImage2  = (AspectRatioImageView) convertView.findViewById(R.id.pic_img_2);
        picImage3  = (AspectRatioImageView) convertView.findViewById(R.id.pic_img_3);

        noPicNotice1 = (ImageView) convertView.findViewById(R.id.adv_img_no_picture_notice_1);
        noPicNotice2 = (ImageView) convertView.findViewById(R.id.adv_img_no_picture_notice_2);
        noPicNotice3 = (ImageView) convertView.findViewById(R.id.adv_img_no_picture_notice_3);

        if (AppPackageUtils.isBrowserApp()) {
            // Tags must be Integer because ImageLoaderHelper casts them; in the browser app each
            // picture gets its own corner type.
            coverImage.setTag(R.id.app_image, 5);
            picImage2.setTag(R.id.app_image, 0);
            picImage3.setTag(R.id.app_image, 10);
        } else {
            coverImage.setTag(R.id.app_image, 15);
            picImage2.setTag(R.id.app_image, 15);
            picImage3.setTag(R.id.app_image, 15);
        }
        applyHotNewsLayout(convertView);
    }

    private void applyHotNewsLayout(View anchor) {
        if (!AppPackageUtils.isNewsApp()) {
            return;
        }
        // Same padding as in the small-video holder; these three views must exist in the layout.
        View root = anchor.findViewById(R.id.root);
        View infoLayout = anchor.findViewById(R.id.info_layout);
        View newsInfoLayout = anchor.findViewById(R.id.news_info_layout);

        TextView titleText = (TextView)anchor.findViewById(R.id.pic_title);

        root.setPadding(FeedUtils.dp2px(CoreContextHolder.getContext(), 20F), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 20F), 0);
        infoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 16F), 0,
                FeedUtils.dp2px(CoreContextHolder.getContext(), 10F));
        newsInfoLayout.setPadding(0, FeedUtils.dp2px(CoreContextHolder.getContext(), 12F), 0, 0);

        if (null != titleText) {
            // setTextSize with a bare float uses scaled pixels, so the title is 17sp; the skin
            // color is applied once here, at inflation.
            titleText.setTextColor(SkinDrawables.getColor(R.color.follow_up_news_text));
            titleText.setTextSize(17);
        }
    }

    @Override
    protected void bindExtraInfo(UpNewsBean upNewsBean) {
        List<String> list = upNewsBean.images;
        // With fewer than three images, all three views get a null URL; images after the third are
        // ignored.
        if (list == null || list.size() < 3) {
            loadImage(coverImage, null, false, noPicNotice1);
            loadImage(picImage2, null, false, noPicNotice2);
            loadImage(picImage3, null, false, noPicNotice3);
        } else {
            // List index i goes to picture i+1 together with notice i+1, passed as a non-video
            // item.
            loadImage(coverImage, list.get(0), false, noPicNotice1);
            loadImage(picImage2, list.get(1), false, noPicNotice2);
            loadImage(picImage3, list.get(2), false, noPicNotice3);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.followed_news_item_three_pic;
    }

    @Override
    protected Drawable getShareBackground() {
        // Uses the first picture as the share background.
        if (coverImage != null) {
            return coverImage.getDrawable();
        }
        return null;
    }
}
