/*
 * Game-ad counterpart of the same override. The parent game float view does all the binding. This
 * subclass only makes every view report position 17, and makes the download report item carry
 * sub-position 32 instead of 25.
 */
package com.vivo.video.online.smallvideo.detail.immersiveads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 赚金币任务小视频沉浸式广告---游戏view
 */
public class EarnGoldDetailGameAdsFloatView extends SmallVideoDetailGameAdsFloatView {

    public EarnGoldDetailGameAdsFloatView(Context context) {
        this(context, null);
    }

    public EarnGoldDetailGameAdsFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getAdPosition(View v) {
        return 17;
    }

    @Override
    public int getAdSubPosition(View view) {
        return 32;
    }
}
