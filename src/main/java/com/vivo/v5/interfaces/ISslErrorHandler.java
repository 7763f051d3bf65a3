/*
 * Resolves an SSL error by either proceeding with the load or cancelling it.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface ISslErrorHandler {
    void proceed();

    void cancel();
}
