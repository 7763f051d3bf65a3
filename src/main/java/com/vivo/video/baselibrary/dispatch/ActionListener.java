/*
 * Two-outcome callback, confirm or cancel, passed to CallbackDispatcher for its handler to act on.
 */
package com.vivo.video.baselibrary.dispatch;

public interface ActionListener {

    void onConfirm();

    void onCancel();
}
