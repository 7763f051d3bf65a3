/*
 * Callback that hands over the video view once it is ready.
 */
package com.vivo.content.common.player;

import android.view.View;

public interface ViewCallback {
    void onViewReady(View videoView);
}
