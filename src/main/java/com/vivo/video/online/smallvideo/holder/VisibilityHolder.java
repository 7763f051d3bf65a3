package com.vivo.video.online.smallvideo.holder;

/**
 * With no constructor, visible starts false until a caller sets it.
 */
public class VisibilityHolder {
    public boolean visible;
}
