/*
 * A post-roll ad float view for in-list playback. It inflates the list layout, reports itself as
 * not clickable, and fills the inherited click-parameter map with its own values. Once playback
 * starts, it turns taps on the focus mask into the listener's onFullscreen call.
 */
package com.vivo.video.online.shortvideo.postads;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.vivo.video.postads.click.AdClickRouter;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.ui.PostAdsFloatView;
import com.vivo.video.shortvideo.R;

/**
 * Desc : 列表页浮层
 */
public class PostAdsListFloatView extends PostAdsFloatView {

    @Override
    protected void initAdTypeMap() {
        // Sets the value stored under each AdClickRouter key in the inherited paramMap; the
        // numbers are passed on as they are.
        paramMap.put(AdClickRouter.fromAdArea, 0);
        paramMap.put(AdClickRouter.fromAdDownloadBtn, 1);
        paramMap.put(AdClickRouter.scenePostAd, 4);
        paramMap.put(AdClickRouter.clickAreaPostAd, 0);
        paramMap.put(AdClickRouter.clickDownloadButton, 2);
        paramMap.put(AdClickRouter.sceneDownloadButton, 3);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public PostAdsListFloatView(Context context, PostAdsItem postAdsItem) {
        super(context, postAdsItem);
    }

    @LayoutRes
    @Override
    public int getContentLayout() {
        return R.layout.post_ads_list_control_view;
    }

    @Override
    protected void onPlayStarted() {
        ImageView adMask = (ImageView) findViewById(R.id.post_ads_focus_view);
        // The mask is optional; without it no tap handling is attached. The listener is read at
        // tap time, so one set after playback starts still receives the call.
        if (adMask != null) {
            adMask.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFullscreen();
                }
            });
        }
    }

}
