package com.vivo.browser.feeds.ui.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Visibility callbacks keyed by position; groups are reported separately from single items.
 */
public interface ListScrollCallback {

    void onItemVisible(View view, int position);

    void onGroupVisible(ViewGroup group, int position);

    void onItemHidden(View view, int position);

    void onScrollStateChanged2(int newState);

    /** A click on the row at position (its video area or bottom bar); hosts that open the item override it. */
    default void onItemClick(View view, int position) {
    }

    /** A click on the row's comment button. */
    default void onCommentClick(View view, int position) {
    }

    /** A click on the uploader's avatar or name of the row at position. */
    default void onUpOwnerClick(int position) {
    }
}
