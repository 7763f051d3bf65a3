/*
 * Two RecyclerView helpers. One zeroes the item animator's durations and turns off change
 * animations so that updates apply at once. The other jumps to a position so its item sits at the
 * top edge.
 */
package com.vivo.video.baselibrary.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

public class RecyclerViewUtils {
    /**
     * Expects a non-null animator that is a SimpleItemAnimator, as the default animator is; any
     * other animator fails the cast.
     */
    public static void disableItemAnimations(@NonNull RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Requires a LinearLayoutManager; offset 0 lines the item's top up with the list's top, with
     * no smooth scrolling.
     */
    public static void scrollToPositionTop(@NonNull RecyclerView recyclerView, int position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
