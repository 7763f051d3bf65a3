package com.vivo.video.online.smallvideo.holder;

/** The user turned a page of the small-video detail, so the swipe-up guide is no longer needed. */
public class GestureGuideHideEvent {
}
