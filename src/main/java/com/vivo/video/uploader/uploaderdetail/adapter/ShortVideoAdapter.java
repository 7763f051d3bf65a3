/*
 * Lists an uploader's short videos under one view type, 54, whose rows are bound by
 * ShortVideoItemFactory. The factory reads this adapter's image options and request tag when it
 * binds a row. onFollowStateChanged keeps follow state in step by updating the matching videos in
 * the current data list through OnlineVideoHelper.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.DefaultCoverHolder;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;

public class ShortVideoAdapter extends CommonExposeAdapter<OnlineVideo> implements OnlineAdapterCallback {

    /**
     * Covers are cached, load with no animation, and use the 16:9 default cover as both
     * placeholder and error image. The field is package-visible so the factory can pass it to the
     * image loader.
     */
    ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .animate(false)
            .placeholder(DefaultCoverHolder.getInstance().getCover16x9())
            .error(DefaultCoverHolder.getInstance().getCover16x9())
            .build();

    /** The page's image-load listener, which the items' cover loads are tagged with. */
    final ImageLoadListener requestTag;

    public ShortVideoAdapter(Context context, String sourcePage, int entryType, ImageLoadListener imageListener) {
        super(context, "UploaderShortVideoAdapter");
        requestTag = imageListener;
        addItemViewDelegate(54, new ShortVideoItemFactory(this, context, sourcePage, entryType));
    }

    @Override
    public void onFollowStateChanged(String videoId, int followState) {
        OnlineVideoHelper.setFollowedInList(videoId, followState, getDataList());
    }

}
