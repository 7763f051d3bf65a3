/*
 * Renders OnlineVideo items through the BlackTitleBubbleItem and SelectedBubbleItem delegates and
 * reports exposure to the given callback. BubbleDialog wraps it in StateFooterAdapter and calls
 * its startExpose and stopExpose from onStart and onStop.
 */
package com.vivo.video.online.bubble.view;

import com.vivo.video.online.storage.OnlineVideo;
import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;

public class SimpleBubbleAdapter extends CommonExposeAdapter<OnlineVideo> {

    private ImageLoadListener tabCallback;
    public SimpleBubbleAdapter(Context context, String fromTag, ExposeCallback exposeCallback,
                               ImageLoadListener imageLoadListener) {
        super(context, exposeCallback);
        this.tabCallback = imageLoadListener;
        addItemViewDelegate(new BlackTitleBubbleItem(context, fromTag, imageLoadListener));
        addItemViewDelegate(new SelectedBubbleItem(context, fromTag, imageLoadListener));
    }
}
