/*
 * Wraps LikedReplyStore so callers can read and change which replies the current account has
 * liked. Reads run on the caller's thread with login state and openid passed in. approveComment
 * and cancelApprove instead look up the account themselves inside a task posted to
 * SqliteThreadExecutor, so they return before the store is updated.
 */
package com.vivo.browser.comment.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.browser.comment.LikedReplyStore;
import com.vivo.browser.comment.model.CommentEntry;
import com.vivo.browser.common.db.SqliteThreadExecutor;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.userinfo.AccountCredentials;

import java.util.Map;
import java.util.Set;

public class CommentLikeUtils {

    /**
     * Returns the key set of the store's result map, so the ids returned are those the store
     * reports as liked. A null map yields null rather than an empty set, so callers must check for
     * it.
     */
    public static Set<String> getLikedIds(Context context, String[] replyIds, boolean isLoggedIn, String openid) {
        Map<String, Long> map = LikedReplyStore.getInstance(context).queryLikes(replyIds, isLoggedIn, openid);
        return map != null ? map.keySet() : null;
    }

    public static boolean isLiked(Context context, String replyId, boolean isLoggedIn, String openid) {
        return LikedReplyStore.getInstance(context).isLiked(replyId, isLoggedIn, openid);
    }

    public static void approveComment(final String rid) {
        SqliteThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // When logged out, or when no account info exists, openid stays the empty string
                // and the store gets isLoggedIn as read at this moment.
                boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
                String openid = "";
                if (isLoggedIn) {
                    AccountCredentials accountCredentials = AccountManager.getInstance().getAccountInfo();
                    if (accountCredentials != null) {
                        openid = accountCredentials.openId;
                    }
                }
                LikedReplyStore.getInstance(SkinDrawables.getContext()).like(rid, isLoggedIn, openid);
            }
        });
    }

    public static boolean isOwnComment(CommentEntry commentEntry) {
        // True only when the entry and its item exist and the signed-in account has a non-empty
        // openId equal to the item's userId; account info is fetched again for each part of the
        // check.
        return commentEntry != null && commentEntry.item != null && AccountManager.getInstance().getAccountInfo() != null && !TextUtils.isEmpty(AccountManager.getInstance().getAccountInfo().openId) && AccountManager.getInstance().getAccountInfo().openId.equals(commentEntry.item.userId);
    }

    public static void cancelApprove(final String rid) {
        SqliteThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
                String openid = "";
                if (isLoggedIn) {
                    AccountCredentials accountCredentials = AccountManager.getInstance().getAccountInfo();
                    if (accountCredentials != null) {
                        openid = accountCredentials.openId;
                    }
                }
                LikedReplyStore.getInstance(SkinDrawables.getContext()).unlike(rid, isLoggedIn, openid);
            }
        });
    }

}
