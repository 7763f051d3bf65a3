/*
 * A CommonExposeAdapter of OnlineVideo that renders items with two delegates, WhiteTitleBubbleItem
 * and SelectedBubbleItem, which both get the same context, tag and image listener. Exposure events
 * go to the callback passed to the super constructor.
 */
package com.vivo.video.online.bubble.view;

import com.vivo.video.online.storage.OnlineVideo;
import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;

public class BubbleAdapter extends CommonExposeAdapter<OnlineVideo>
{

    private ImageLoadListener tabCallback;
    public BubbleAdapter(Context context,
                         String fromTag,
                         ExposeCallback exposeCallback,
                         ImageLoadListener imageLoadListener) {
        super(context, exposeCallback);
        this.tabCallback = imageLoadListener;
        addItemViewDelegate(new WhiteTitleBubbleItem(context, fromTag, imageLoadListener));
        addItemViewDelegate(new SelectedBubbleItem(context, fromTag, imageLoadListener));
    }
}
