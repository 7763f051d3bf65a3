/*
 * Static helpers that take a comment view and ignore it: the two void methods have empty bodies
 * and getSearchWord always returns null, so calling any of them changes nothing.
 */
package com.vivo.news.mine.mymarks.comment.contract;

import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;

import java.util.List;

/**
 * Default (no-op) implementations of optional {@link CommentContract.CommentView} operations.
 */
public abstract class CommentViewUtils {

    public static void showComments(CommentContract.CommentView view, boolean hasNextPage, List<MyCommentBean> items) {
    }

    public static void showErrorMessage(CommentContract.CommentView view, int type) {
    }

    public static String getSearchWord(CommentContract.CommentView view) {
        return null;
    }
}
