package com.vivo.news.mine.mymarks.comment.contract;

import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;

import java.util.List;

/**
 * Default (no-op) implementations of the delete operations of {@link CommentContract.Presenter}.
 */
public abstract class CommentPresenterUtils {

    /**
     * Does nothing, so deleting through BaseCommentPresenter is a no-op unless a subclass
     * overrides it.
     */
    public static void deleteSelected(CommentContract.Presenter presenter, List<MyCommentBean> items) {
    }

    public static void deleteAll(CommentContract.Presenter presenter) {
    }
}
