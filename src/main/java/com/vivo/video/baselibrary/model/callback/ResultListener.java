/*
 * Callback reporting a boolean status together with an int position.
 */
package com.vivo.video.baselibrary.model.callback;

public interface ResultListener {
    void onResult(boolean status, int position);
}
