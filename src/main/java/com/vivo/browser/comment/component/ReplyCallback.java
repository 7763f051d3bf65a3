/*
 * Callback receiving a long result, the comment text and extra data.
 */
package com.vivo.browser.comment.component;

public interface ReplyCallback {
    void onReply(long on, String comment, Object data);
}
