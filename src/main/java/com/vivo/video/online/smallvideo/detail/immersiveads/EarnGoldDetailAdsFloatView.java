/*
 * Reuses the small-video immersive ad float view unchanged, except that every clickable part
 * reports ad position 17 and sub-position 32 instead of the codes the parent derives from each
 * child view's id.
 */
package com.vivo.video.online.smallvideo.detail.immersiveads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 赚金币任务小视频沉浸式广告view
 */
public class EarnGoldDetailAdsFloatView extends SmallVideoDetailAdsFloatView {

    public EarnGoldDetailAdsFloatView(@NonNull Context context) {
        this(context, null);
    }

    public EarnGoldDetailAdsFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies to icon, title, description and download clicks alike, because the parent asks for
     * this value when the click happens.
     */
    @Override
    public int getAdPosition(View v) {
        return 17;
    }

    @Override
    public int getAdSubPosition(View view) {
        return 32;
    }
}
