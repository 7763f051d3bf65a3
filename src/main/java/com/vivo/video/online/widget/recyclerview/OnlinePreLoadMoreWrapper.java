package com.vivo.video.online.widget.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultPreLoadMoreWrapper;

/** The short-video feed's list: loads the next page before the user reaches the end. */
public class OnlinePreLoadMoreWrapper extends DefaultPreLoadMoreWrapper {
    public OnlinePreLoadMoreWrapper(Context context, BaseRecyclerAdapter adapter, ImageLoadListener imageLoadListener) {
        super(context, adapter, imageLoadListener);
    }
}
