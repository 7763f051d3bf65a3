package com.vivo.browser.comment.utils;

public class CommentReportUtils {
    public static void reportCommentDetailPv(int arg0, java.lang.String arg1) {
    }
}
