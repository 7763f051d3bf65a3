package com.vivo.content.common.uikit.widget.photoview.patch;

/**
 * Which vertical drags PhotoView turns into a slide-out.
 */
public enum Direction {
    Up,
    Down,
    UpDown
}
