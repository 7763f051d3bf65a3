/*
 * Big-picture ad row. It handles items of type 3 whose ad has fileFlag 1, and after the parent's
 * shared binding it loads the first comma-separated cover URL into a single image.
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

public class ShortVideoBigPictureAdsDelegate extends ShortVideoAdsDelegate {
    private ImageView coverImage;

    public ShortVideoBigPictureAdsDelegate(Context context, ImageLoadListener imageListener) {
        super(context, imageListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_video_detail_ads_big_picture_item;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo item, int position) {
        // The parent binds the shared views first. Its early return does not stop this method, so
        // the null check is repeated here.
        super.convert(holder, item, position);
        if (item == null || item.getAd() == null) {
            return;
        }

        // coverImage must be looked up before loadCoverImage, which reads the field.
        coverImage = (ImageView) holder.getView(getCoverViewId());
        loadCoverImage(item.getAd());
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        return item != null && item.getAd() != null && (item.getAd().fileFlag == 1 && item.getType() == 3);
    }

    protected void loadCoverImage(AdsItem adsItem) {
        if (adsItem == null) {
            return;
        }

        // Example: "a.jpg,b.jpg" loads only a.jpg. A value made only of commas splits into an
        // empty array, so the length check is needed.
        if (adsItem.materials != null && !StringUtils.isEmpty(adsItem.materials.fileUrl)) {
            coverImage.setContentDescription(adsItem.materials.title);
            if (adsItem.materials.fileUrl != null) {
                String[] fileUrls = adsItem.materials.fileUrl.split(",");
                if (fileUrls.length > 0) {
                    ImageLoader.getInstance().loadImage(context, imageListener, fileUrls[0], coverImage, imageOptions);
                }
            }
        }
    }
}
