package com.vivo.video.commonconfig;

/**
 * A {@link ConfigDelegate} that requests a configuration from the server.
 */
public interface ConfigRequester extends ConfigDelegate {

    void requestConfig();

    @Override
    default void init() {
        requestConfig();
    }
}
