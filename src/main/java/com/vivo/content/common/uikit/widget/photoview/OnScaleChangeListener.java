package com.vivo.content.common.uikit.widget.photoview;

/** A pinch changed the scale by scaleFactor around the focus point. */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
