/*
 * Exposes a V5 ValueCallback as a platform android.webkit.ValueCallback, passing each value
 * through; a null wrapped callback drops values.
 */
package com.vivo.v5.common.proxy;

import android.webkit.ValueCallback;

final class ValueCallbackAdapter implements ValueCallback {

    final com.vivo.v5.webkit.ValueCallback callback;

    ValueCallbackAdapter(com.vivo.v5.webkit.ValueCallback valueCallback) {
        this.callback = valueCallback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        if (callback != null) {
            callback.onReceiveValue(value);
        }
    }

}
