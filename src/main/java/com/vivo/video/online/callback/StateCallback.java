/*
 * Page-state callbacks for page changes, loading state and refresh.
 */
package com.vivo.video.online.callback;

public interface StateCallback {

    void onPageChanged(int state, boolean memoryPressed);

    void onLoading(boolean loading);

    void onRefresh();
}
