/*
 * One-method callback that takes a root view; PlayConfig holds one per config.
 */
package com.vivo.content.common.player;

public interface ViewReadyListener {

    void onViewReady(android.view.View rootView);
}
