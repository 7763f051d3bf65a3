/*
 * Recycler adapter that registers one item delegate, an AnthologyContentDelegate, under view type
 * 1200 and hands it the context and video callback.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.online.callback.VideoCallback;

public class FeedsRecyclerView extends BaseRecyclerAdapter {

    private static int ANTHOLOGY_CONTENT = 1100;

    private static int VIDEO_CONTENT = 1200;

    public FeedsRecyclerView(Context context, VideoCallback videoCallback) {
        super(context);
        addItemViewDelegate(VIDEO_CONTENT, new AnthologyContentDelegate(context, videoCallback));
    }

}
