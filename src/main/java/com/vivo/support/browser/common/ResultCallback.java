/*
 * A single-method callback that hands an untyped result object back to the caller.
 */
package com.vivo.support.browser.common;

public interface ResultCallback {
    void onResult(Object obj);
}
