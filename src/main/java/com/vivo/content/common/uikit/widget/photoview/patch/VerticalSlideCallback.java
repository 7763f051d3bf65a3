package com.vivo.content.common.uikit.widget.photoview.patch;

/**
 * PhotoView's vertical slide-out: progress runs from 0 at rest to 1 at the exit distance, and
 * onSlideStart is told when a released slide goes on to leave the screen.
 */
public interface VerticalSlideCallback {

    void onSlideStart();

    void onSlideProgress(float progress);

    boolean canSlide();
}
