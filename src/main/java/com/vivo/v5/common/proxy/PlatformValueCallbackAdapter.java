/*
 * Exposes a platform android.webkit.ValueCallback as a V5 ValueCallback, passing each value
 * through; a null wrapped callback drops values.
 */
package com.vivo.v5.common.proxy;

final class PlatformValueCallbackAdapter implements com.vivo.v5.webkit.ValueCallback {

    final android.webkit.ValueCallback callback;

    PlatformValueCallbackAdapter(android.webkit.ValueCallback platformValueCallback) {
        this.callback = platformValueCallback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        if (callback != null) {
            callback.onReceiveValue(value);
        }
    }

}
