package com.vivo.browser.comment.utils;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Replies the user has liked in this process. Likes made while logged out are kept per process
 * only; the server's own liked state (for logged-in users) arrives with the comment list, so
 * this cache only bridges the time until the list is loaded again.
 */
public class ReplyLikeCache {

    private static final Set<String> APPROVED = Collections.synchronizedSet(new HashSet<String>());

    public static void addApprovedReply(String replyId) {
        if (!TextUtils.isEmpty(replyId)) {
            APPROVED.add(replyId);
        }
    }

    public static void removeApprovedReply(String replyId) {
        if (!TextUtils.isEmpty(replyId)) {
            APPROVED.remove(replyId);
        }
    }

    /**
     * Whether the reply was liked in this process. The activity, login state and user id are
     * those of the asking page; likes are kept for whoever is logged in, and clear() drops them
     * when the account changes.
     */
    public static boolean isReplyApproved(Activity activity, String replyId, boolean loggedIn, String userId) {
        return !TextUtils.isEmpty(replyId) && APPROVED.contains(replyId);
    }

    public static void clear() {
        APPROVED.clear();
    }
}
