/*
 * Receives the combined visible state from VisibilityManager each time it notifies.
 */
package com.vivo.video.baselibrary.visibility;

public interface VisibilityListener {

    void onVisibilityChanged(boolean visible);

}
