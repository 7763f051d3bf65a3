/*
 * Callback pair for an action starting and finishing.
 */
package com.vivo.video.online.callback;

public interface ActionCallback {

    void onFinish();

    void onStart2();

}
