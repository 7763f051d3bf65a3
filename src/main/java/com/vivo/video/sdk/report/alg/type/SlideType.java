/*
 * Slide direction codes of the kind AlgVideoData.slideType holds.
 */
package com.vivo.video.sdk.report.alg.type;

import android.support.annotation.Keep;

@Keep
public interface SlideType {
    /**
     * 上滑
     */
    int SLIDE_UP = 0;

    /**
     * 下滑
     */
    int SLIDE_DOWN = 1;
}
