package com.vivo.video.baselibrary.model;

/**
 * Base of the load callbacks of the models, parameterised by the request parameter type.
 */
public interface BaseLoadCallback<T> {

    /** Loads with no parameter. */
    void load();
}
