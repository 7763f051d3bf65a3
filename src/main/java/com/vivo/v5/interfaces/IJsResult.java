/*
 * Resolves a JavaScript dialog by confirming or cancelling and reports the outcome; a
 * ResultReceiver is told when a result completes.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IJsResult {
    @Keep
    interface ResultReceiver {
        void onJsResultComplete(IJsResult result);
    }

    void confirm();

    void cancel();

    boolean getResult();
}
