/*
 * Listener with one callback for a refresh and one for loading more.
 */
package com.vivo.video.HorizontalRefreshLayout.callback;

public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
