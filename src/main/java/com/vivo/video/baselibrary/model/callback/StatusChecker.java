/*
 * Exposes one boolean query, isAvailable, for implementers to answer.
 */
package com.vivo.video.baselibrary.model.callback;

public interface StatusChecker {
    boolean isAvailable();
}
