package com.vivo.video.online.shortvideo.immersive.scroll;

/**
 * Asked to fetch the next page of items.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
