package com.vivo.browser.comment.utils;

public class ReplyLikeCache {
    public void addApprovedReply(java.lang.String arg0) {
    }

    public void removeApprovedReply(java.lang.String arg0) {
    }

    public boolean isReplyApproved(android.app.Activity arg0, java.lang.String arg1, boolean arg2, java.lang.String arg3) {
        return false;
    }
}
