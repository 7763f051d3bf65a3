/*
 * Extends the panel callbacks with one more event, onConfirm.
 */
package com.vivo.content.base.communication.emoji.drawable;

public interface CommentConfirmCallback extends CommentPanelCallback {
    public void onConfirm();
}
