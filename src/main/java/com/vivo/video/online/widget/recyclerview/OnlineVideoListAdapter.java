/*
 * Builds the recommended-video list adapter by registering one row delegate per item view type in
 * the constructor, and passes the exposure callback on to CommonExposeAdapter.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.online.storage.OnlineVideo;

/** The list of recommended videos, with the picture ads placed between them. */
public class OnlineVideoListAdapter extends CommonExposeAdapter<OnlineVideo> {
    public OnlineVideoListAdapter(Context context, ExposeCallback callback, ImageLoadListener imageLoader) {
        super(context, callback);
        // Each delegate is registered under the view type number given with it, and all four share
        // the image loader passed in.
        addItemViewDelegate(54, new RecommendVideoDelegate(context, imageLoader));
        addItemViewDelegate(2, new ShortVideoBigPictureAdsDelegate(context, imageLoader));
        addItemViewDelegate(3, new ShortVideoSmallPictureAdsDelegate(context, imageLoader));
        addItemViewDelegate(4, new ShortVideoGroupPictureAdsDelegate(context, imageLoader));
    }
}
