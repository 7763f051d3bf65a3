package com.vivo.browser.comment.utils;

public class CommentReportUtils {
    public void reportCommentDetailPv(int arg0, java.lang.String arg1) {
    }
}
