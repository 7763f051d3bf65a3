/*
 * Base holder for half-screen image cards that adds an image-loading helper for subclasses. Its
 * bindContent does nothing, so all binding happens in subclasses such as the abstract holder.
 */
package com.vivo.news.hotspot.ui.viewholder.halfscreen.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

public class HalfScreenImageViewHolder extends BaseViewHolder{

    protected Context context;

    public HalfScreenImageViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void loadImage(Context context, HotSpotNormalNewsBean item, ImageView imageView, ImageOptions options) {
        String imageUrl = item.getImageUrl();
        // A null or empty URL clears imageView and returns, so the view does not keep the image
        // it showed before.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(null);
            return;
        }

        // Loading is handed to the shared ImageLoader with the caller's options. Callers pass
        // their own context rather than the field.
        ImageLoader.getInstance().displayImage(context, imageUrl, imageView, options);
    }

    @Override
    public void onWindowVisibilityChanged(boolean visible, boolean attached) {
        super.onWindowVisibilityChanged(visible, attached);
    }

    /**
     * Left empty, so a holder of exactly this class shows nothing from its bean.
     */
    @Override
    protected void bindContent(int position, HotSpotNewsDetailBean bean, BaseViewHolder.Callback2 callback) {
    }
}
