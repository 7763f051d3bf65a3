/*
 * Callback with no-argument methods for a like and for an unlike.
 */
package com.vivo.video.online.bullet.callback;

public interface BulletLikeListener {
    void onLike();
    void onUnlike();
}
