/*
 * Declares the operations a comment component offers: its id, posting a comment, replying,
 * replying with a custom success message, and sending a draft, each reporting back through a
 * callback.
 */
package com.vivo.browser.comment.component;

import com.vivo.browser.comment.CommentParams;

public interface CommentActions {
    long getId();

    void sendComment(CommentParams param, String bufMsg, ReplyCallback callback);

    void sendReply(String memberId, long replyId, CommentParams param, CommentCallback callback, String replyTo);

    void sendReplyWithExtra(String memberId, long replyId, CommentParams param, CommentCallback callback, String replyTo, String sucMsg);

    void sendDraft(String memberId, String replyTo, Object target, CommentParams param, CommentCallback callback);
}
