package com.vivo.browser.comment.utils;

public class CommentUtils {
    public void showError(java.lang.String arg0) {
    }

    public boolean isMyComment(com.vivo.browser.comment.model.CommentEntry arg0) {
        return false;
    }

    public void removeLikedReply(java.lang.String arg0) {
    }

    public void addLikedReply(java.lang.String arg0) {
    }
}
