/*
 * Declares what a comment popup does with its data: set the item, add or remove comments, load the
 * first and later pages, and get results through a listener.
 */
package vivo.comment.popupview.model;

import android.support.annotation.NonNull;

import java.util.List;

import vivo.comment.model.Comment;

public interface CommentPopupViewDataSource {

    void setComments(List<Comment> comments);

    void setItem(CommentPopupViewItem item);

    CommentPopupViewItem getItem();

    void addComment(Comment comment);

    void removeComment(int position);

    void reload();

    void refresh();

    void loadMore();

    void setListener(@NonNull CommentPopupViewDataManager.CommentPopupViewListener listener);
}
