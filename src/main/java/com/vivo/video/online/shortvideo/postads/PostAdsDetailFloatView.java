/*
 * A post-roll ad float view for the detail page that differs from PostAdsFloatView only by
 * inflating the post_ads_detail_control_view layout; everything else is inherited.
 */
package com.vivo.video.online.shortvideo.postads;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.ui.PostAdsFloatView;
import com.vivo.video.shortvideo.R;

/**
 * Desc : 详情页浮层
 */
public class PostAdsDetailFloatView extends PostAdsFloatView {

    public PostAdsDetailFloatView(Context context, PostAdsItem postAdsItem) {
        super(context, postAdsItem);
    }

    @LayoutRes
    @Override
    public int getContentLayout() {
        return R.layout.post_ads_detail_control_view;
    }
}
