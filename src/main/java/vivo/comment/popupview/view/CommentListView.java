package vivo.comment.popupview.view;

import java.util.List;

import vivo.comment.model.Comment;
import vivo.comment.popupview.model.CommentPopupViewItem;

/**
 * A comment list popup as CommentPopupController drives it.
 */
public interface CommentListView {

    void onBindItem(CommentPopupViewItem item);

    void showLoadingState();

    void showErrorState();

    /** No comments yet; the edit box stays. */
    void showEmptyState();

    /** Comments are closed; no edit box. */
    void showClosedState();

    void showLoadingMore();

    void showNoMoreData();

    void onFirstLoaded(List<Comment> comments);

    void onMoreLoaded(List<Comment> comments);

    void onPublishNumChanged(int count);

    void updateCommentCount(int commentCount);

    void scrollToTop();

    void showNetworkSetting();
}
