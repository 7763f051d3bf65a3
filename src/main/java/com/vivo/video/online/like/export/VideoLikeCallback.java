package com.vivo.video.online.like.export;

/**
 * Callback handed along with a like change
 */
public interface VideoLikeCallback {
}
