package com.vivo.browser.comment.utils;

public class ReplyLikeCache {
    public static void addApprovedReply(java.lang.String arg0) {
    }

    public static void removeApprovedReply(java.lang.String arg0) {
    }

    public static boolean isReplyApproved(android.app.Activity arg0, java.lang.String arg1, boolean arg2, java.lang.String arg3) {
        return false;
    }
}
