package com.vivo.video.commonconfig;

/**
 * A {@link ConfigDelegate} that fetches the video categories.
 */
public interface CategoryFetchDelegate extends ConfigDelegate {

    void fetch();

    @Override
    default void init() {
        fetch();
    }
}
