package com.vivo.video.baselibrary.dot;

/**
 * A view that shows a red dot while there is something unread of the types it watches.
 */
public interface DotVisibleListener {
    void setDotVisible(boolean visible);
}
