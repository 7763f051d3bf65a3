package com.vivo.content.common.uikit.widget.photoview;

/**
 * Told each scale step of a pinch or double tap, around the focus point.
 */
public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
