/*
 * Plain banner item that keeps all of BaseVideoItemView's layout, binding and click behaviour and
 * only provides its two constructors.
 */
package com.vivo.video.online.item;

import android.content.Context;

import com.vivo.video.online.model.ListenerBroadcaster;

public class VideoBannerItemView extends BaseVideoItemView {

    public VideoBannerItemView(Context context) {
        super(context);
    }

    public VideoBannerItemView(Context context,
            ListenerBroadcaster listenerBroadcaster) {
        super(context, listenerBroadcaster);
    }

}
