/*
 * Receives the click and gesture events that VerticalBubblePlayControlView forwards to its
 * listener.
 */
package com.vivo.video.online.bubble.callback;

import android.view.View;

public interface BubbleViewListener {
    void onViewClick(View view);

    void onFinish();

    void onSwipeDown();

    void onSwipeLeft();
}
