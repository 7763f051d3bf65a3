package com.vivo.video.baselibrary.priority;

/**
 * A floating view whose priority {@link PriorityHelper} gives.
 */
public interface PriorityView extends com.vivo.video.baselibrary.view.PriorityView {
}
