/*
 * Puts an account identification check in front of comment input, then hands the text to the
 * page's JavaScript-facing model. sendComment does nothing until setModel has supplied a model. It
 * then asks AccountManager to verify the user, opens comment input on success, and otherwise
 * reports a result code to the ReplyCallback.
 */
package com.vivo.news.detailpage.comment.utils;

import com.vivo.browser.comment.CommentParams;
import com.vivo.browser.comment.component.CommentActions;
import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.content.common.account.AccountManager;
import com.vivo.news.detailpage.comment.javascript.CommentJsInterface;

/**
 * 处理评论输入和发送
 */

public class CommentSubmitHandler implements CommentActions {
    /**
     * Rechecked inside the identification callback, because setModel may replace or clear it
     * between the request and the answer.
     */
    private CommentJsInterface model;

    @Override
    public void sendReply(final String content, final long docId, final CommentParams commentParams, final CommentCallback callback, final String contentId) {

    }

    @Override
    public void sendReplyWithExtra(final String content, final long docId, final CommentParams commentParams, final CommentCallback callback, final String contentId, final String extra) {

    }

    @Override
    public void sendComment(final CommentParams commentParams, final String text, final ReplyCallback callback) {
        if (model != null) {
            // The model's activity hosts the identification flow.
            AccountManager.getInstance().checkIdentification(model.getActivity(), new AccountManager.IdentificationCallback() {
                @Override
                public void onResult(boolean isSuccess, long ecode, String token) {
                    if (isSuccess) {
                        if (model != null) {
                            model.invokeCommentInput(text, callback);
                        }
                    } else {
                        if (model != null) {
                            // Failure codes 20002, 20001 and 100004 skip the host refresh. Any
                            // other failure code asks the host to refresh before the callback
                            // hears the code.
                            if (ecode != 20002 && ecode != 20001 && ecode != 100004) {
                                model.notifyHostRefresh();
                            }
                        }
                        if (callback != null) {
                            // The callback gets the raw failure code with an empty message and no
                            // payload.
                            callback.onReply(ecode, "", null);
                        }
                    }

                }

                @Override
                public void onError(String msg) {
                    if (callback != null) {
                        // An identification error carries no code of its own, so the callback
                        // receives the fixed code 100005.
                        callback.onReply(100005, "", null);
                    }
                }
            });
        }
    }

    @Override
    public void sendDraft(final String content, final String docId, final Object object, final CommentParams commentParams, final CommentCallback callback) {

    }

    @Override
    public long getId() {
        return 0;
    }

    public void setModel(CommentJsInterface model) {
        this.model = model;
    }
}
