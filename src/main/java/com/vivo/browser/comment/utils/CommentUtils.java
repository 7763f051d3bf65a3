package com.vivo.browser.comment.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.browser.comment.model.CommentEntry;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.account.AccountManager;

/** Small helpers of the comment list. */
public class CommentUtils {

    /** Shows a server or network error message as a short toast; empty messages show nothing. */
    public static void showError(String msg) {
        Context context = CoreContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Whether the comment was written by the logged-in user (matched on the open id). */
    public static boolean isMyComment(CommentEntry comment) {
        if (comment == null || comment.item == null || TextUtils.isEmpty(comment.item.userId)) {
            return false;
        }
        AccountManager accounts = AccountManager.getInstance();
        if (!accounts.isLogined()) {
            return false;
        }
        AccountInfo info = accounts.getAccountInfo();
        if (info == null) {
            return false;
        }
        return comment.item.userId.equals(info.openId) || comment.item.userId.equals(info.userId);
    }

    public static void removeLikedReply(String replyId) {
        ReplyLikeCache.removeApprovedReply(replyId);
    }

    public static void addLikedReply(String replyId) {
        ReplyLikeCache.addApprovedReply(replyId);
    }

    public static boolean isLikedReply(String replyId) {
        return ReplyLikeCache.isReplyApproved(null, replyId, false, "");
    }
}
