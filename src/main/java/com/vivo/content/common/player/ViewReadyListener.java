package com.vivo.content.common.player;

public interface ViewReadyListener {

    default void onViewReady(android.view.View rootView) {
    }
}
