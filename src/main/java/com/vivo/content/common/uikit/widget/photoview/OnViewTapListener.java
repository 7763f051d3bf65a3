package com.vivo.content.common.uikit.widget.photoview;

import android.view.View;

/**
 * Told a single tap on the view, with its position.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
