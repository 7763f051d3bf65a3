/*
 * Single-method callback with no arguments, invoked on resume.
 */
package com.vivo.video.player.lifecycle;

public interface ResumeCallback {
    void onResume();
}
