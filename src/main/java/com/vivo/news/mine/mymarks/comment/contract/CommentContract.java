/*
 * Defines how the comment list screen and its presenter talk: the presenter loads, pages, cancels
 * and deletes comments and answers through the view's show and delete callbacks, while the view
 * supplies the host activity and search word each query uses.
 */
package com.vivo.news.mine.mymarks.comment.contract;

import android.support.v4.app.FragmentActivity;

import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;

import java.util.List;

/**
 * @Description : 我的评论
 */
public interface CommentContract {

    interface CommentView extends ProxyTarget {
        void showLoadError(boolean isFirstRequest, int errorType, int errorCode);

        void showComments(List<MyCommentBean> comments, boolean hasNextPage, boolean isFirstRequest);

        void showMessage(int type);

        FragmentActivity getHostActivity();

        String getSearchWord();

        void onItemsDeleted(boolean isAll, List<MyCommentBean> comments);
    }

    interface Presenter {
        void loadComments();

        boolean hasNextPage();

        void cancel();

        void deleteComments(List<MyCommentBean> comments);

        void deleteAllComments();
    }
}
