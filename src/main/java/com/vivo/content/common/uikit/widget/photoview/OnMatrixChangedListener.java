package com.vivo.content.common.uikit.widget.photoview;

import android.graphics.RectF;

/** The displayed picture moved or was scaled; rect is where it is drawn, in view coordinates. */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
