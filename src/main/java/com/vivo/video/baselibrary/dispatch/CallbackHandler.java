/*
 * Receives listeners from CallbackDispatcher, including null when clear is called.
 */
package com.vivo.video.baselibrary.dispatch;

public interface CallbackHandler {

    void handle(ActionListener listener);

}
