package com.vivo.video.commonconfig;

/**
 * Loads a piece of configuration when the app starts ({@link #init}). Implementations name the
 * step {@code fetchCategories}, {@code fetch} or {@code requestConfig}; each name leads to the
 * same call.
 */
public interface ConfigDelegate {

    default void init() {
        fetchCategories();
    }

    /** The news app's category loader loads here; the other delegates start through their own init. */
    default void fetchCategories() {
    }
}
