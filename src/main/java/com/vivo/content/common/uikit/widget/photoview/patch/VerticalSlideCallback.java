package com.vivo.content.common.uikit.widget.photoview.patch;

/** Slide-to-close of a picture: asked before a slide, told its progress and its completion. */
public interface VerticalSlideCallback {
    /** The picture was slid far enough and is leaving (the page should close). */
    void onSlideStart();

    /** 0 at rest, 1 at the distance that closes the page (may exceed 1 while dragging). */
    void onSlideProgress(float progress);

    boolean canSlide();
}
