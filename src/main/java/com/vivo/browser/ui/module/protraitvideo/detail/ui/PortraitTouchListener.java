/*
 * Touch hook that receives a start notice, each MotionEvent and an enable switch.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.view.MotionEvent;

public interface PortraitTouchListener {
    void onTouchStart();

    void onTouch(MotionEvent event);

    void setTouchEnabled(boolean enabled);
}
