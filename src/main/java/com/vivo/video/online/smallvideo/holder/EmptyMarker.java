package com.vivo.video.online.smallvideo.holder;

/**
 * Has no fields, so only its type carries meaning to callers.
 */
public class EmptyMarker {}
