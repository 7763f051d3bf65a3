package com.vivo.content.common.uikit.widget.photoview;

import android.view.View;

/** A single tap on the view at x, y. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
