package com.vivo.video.baselibrary.view;

/**
 * A floating view with a priority: a higher one is not replaced by a lower one.
 */
public interface PriorityView {
    int getPriority();
}
