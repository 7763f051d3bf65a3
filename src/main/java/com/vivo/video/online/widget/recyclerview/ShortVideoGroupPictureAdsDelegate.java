/*
 * Group-picture ad row. It handles items of type 3 whose ad has fileFlag 3, and after the parent's
 * shared binding it loads up to three comma-separated cover URLs into three images.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.storage.OnlineVideo;

public class ShortVideoGroupPictureAdsDelegate extends ShortVideoAdsDelegate {
    private ImageView coverImage1;
    private ImageView coverImage2;
    private ImageView coverImage3;

    public ShortVideoGroupPictureAdsDelegate(Context context, ImageLoadListener imageListener) {
        super(context, imageListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_detail_ads_group_picture_item;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo item, int position) {
        // The parent's early return does not stop this method, so the null check is repeated after
        // super.convert.
        super.convert(holder, item, position);
        if (item == null || item.getAd() == null) {
            return;
        }

        // All three covers must be looked up before loadCoverImages, which reads these fields.
        coverImage1 = (ImageView) holder.getView(R.id.common_expose_cover1);
        coverImage2 = (ImageView) holder.getView(R.id.common_expose_cover2);
        coverImage3 = (ImageView) holder.getView(R.id.common_expose_cover3);
        loadCoverImages(item.getAd());
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return item != null && item.getAd() != null
                && (item.getAd().fileFlag == 3
                && item.getType() == 3);
    }

    protected void loadCoverImages(AdsItem adsItem) {
        if (adsItem == null) {
            return;
        }

        // All covers are cleared first, so a reused row with fewer URLs, or none, does not keep
        // images from an earlier item.
        coverImage1.setImageDrawable(null);
        coverImage2.setImageDrawable(null);
        coverImage3.setImageDrawable(null);
        if (adsItem.materials != null && !StringUtils.isEmpty(adsItem.materials.fileUrl)) {
            String[] fileUrls = adsItem.materials.fileUrl.split(",");
            // A value made only of commas splits into an empty array, and then all three covers
            // stay cleared.
            if (fileUrls.length > 0) {
                // Indexes 0 to 2 map to covers 1 to 3, and further URLs are ignored. With "a,b"
                // only covers 1 and 2 are loaded here, and cover 3 stays cleared.
                for (int i = 0; i < fileUrls.length; i++) {
                    if (i == 0) {
                        ImageLoader.getInstance().loadImage(context, imageListener, fileUrls[i], coverImage1,
                                imageOptions);
                    }
                    if (i == 1) {
                        ImageLoader.getInstance().loadImage(context, imageListener, fileUrls[i], coverImage2,
                                imageOptions);
                    }
                    if (i == 2) {
                        ImageLoader.getInstance().loadImage(context, imageListener, fileUrls[i], coverImage3,
                                imageOptions);
                    }
                }
            }
        }
    }
}
