/*
 * Axis along which ClosableSlidingLayout drags and dismisses its child.
 */
package com.vivo.news.base.ui.uikit.slidinglayout;

public enum Direction {
    /**
     * 纵向
     */
    Vertical,
    /**
     * 横向
     */
    Horizontal,
}
