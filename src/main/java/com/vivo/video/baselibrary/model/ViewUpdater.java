package com.vivo.video.baselibrary.model;

/**
 * Static entry point taking a view callback, a loading flag and a request code.
 */
public abstract class ViewUpdater {
    public static void updateLoadingState(final ModelContract.ViewCallback view,
            final boolean isLoading, final int requestCode) {
    }
}
