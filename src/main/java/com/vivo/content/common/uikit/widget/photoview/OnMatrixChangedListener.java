package com.vivo.content.common.uikit.widget.photoview;

import android.graphics.RectF;

/**
 * Told the image's displayed rectangle whenever PhotoView moves or scales it.
 */
public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
