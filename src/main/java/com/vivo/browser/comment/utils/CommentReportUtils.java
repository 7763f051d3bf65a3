/*
 * Static hook for comment detail page-view reports, given hideTop and docId.
 */
package com.vivo.browser.comment.utils;

public class CommentReportUtils {
    public static void reportCommentDetailPv(int hideTop, String docId) {
    }
}
