/*
 * Callbacks for the start, movement and end of a touch gesture; the start also carries a boolean
 * flag.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEnd();
    void onTouchMove(MotionEvent ev);
    void onTouchStart(MotionEvent ev, boolean requestDisallow);
}
