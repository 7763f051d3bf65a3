/*
 * Decides whether the signed-in account wrote a comment by comparing the user id held by
 * AccountManager with the CommentItem's userId.
 */
package com.vivo.news.detailpage.comment.utils;

import android.text.TextUtils;

import com.vivo.content.common.account.AccountManager;
import com.vivo.news.detailpage.comment.model.CommentItem;

/**
 * 判断评论是否自己发表
 */
public class OwnershipChecker {

    public static boolean isOwner(CommentItem comment) {
        if (comment == null || AccountManager.getInstance().getAccountInfo() == null) {
            return false;
        }
        // An empty own id would otherwise match a comment with an empty userId, so this returns
        // false first.
        if (TextUtils.isEmpty(AccountManager.getInstance().getAccountInfo().userId)) {
            return false;
        }
        // A comment whose userId is null never matches, because equals is called on the account's
        // id.
        return AccountManager.getInstance().getAccountInfo().userId.equals(comment.userId);
    }
}
