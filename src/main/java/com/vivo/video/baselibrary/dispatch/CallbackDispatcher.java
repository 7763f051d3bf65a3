/*
 * Routes ActionListener instances to one static CallbackHandler; with no handler set, each
 * dispatch is dropped.
 */
package com.vivo.video.baselibrary.dispatch;

import android.support.annotation.Nullable;

public class CallbackDispatcher {

    private static CallbackHandler handler;

    public static void setHandler(CallbackHandler callbackHandler) {
        handler = callbackHandler;
    }

    /**
     * Sends null to the handler, so any handler must accept a null listener.
     */
    public static void clear() {
        dispatch(null);
    }

    public static void dispatch(@Nullable ActionListener listener) {
        if (handler == null) {
            return;
        }
        handler.handle(listener);
    }
}
