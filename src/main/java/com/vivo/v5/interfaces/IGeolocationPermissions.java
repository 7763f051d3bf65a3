/*
 * Declares per-origin geolocation permission management with the same shape as
 * IClipboardReadPermissions: asynchronous queries through ValueCallback, allow and clear per
 * origin, a clear-all, and a nested Callback.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;
import android.webkit.ValueCallback;

import java.util.Set;

@Keep
public interface IGeolocationPermissions {
    void getOrigins(final ValueCallback<Set<String>> origins);

    void getAllowed(final String origin, final ValueCallback<Boolean> allow);

    void clear(final String origin);

    void allow(final String origin);

    void clearAll();

    @Keep
    interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
