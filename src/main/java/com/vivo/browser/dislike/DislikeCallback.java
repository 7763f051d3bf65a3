/*
 * Listener a dislike popup notifies when shown, reasons chosen, or cancelled.
 */
package com.vivo.browser.dislike;

import java.util.List;

public interface DislikeCallback {
    void onShow();
    void onDislikeSelected(List<DislikeReason> reasons);
    void onCancel();
}
