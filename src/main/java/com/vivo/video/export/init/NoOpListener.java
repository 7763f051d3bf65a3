/*
 * Single shared Listener with no behaviour of its own; the private constructor keeps INSTANCE the
 * only instance.
 */
package com.vivo.video.export.init;

import com.vivo.video.commonconfig.callback.Listener;

final class NoOpListener implements Listener {
    static final Listener INSTANCE = new NoOpListener();

    private NoOpListener() {
    }
}
