package com.vivo.video.online.shortvideo.vlscrollfullscreen;

/** Told when the full-screen page locks or unlocks the screen, so touches follow the lock. */
public interface ForbiddenTouchCallback {
    void updateForbiddenTouch();
}
