/*
 * Lists the calls the popup controller accepts: loading, refreshing, paging, switching items,
 * adding and removing comments, and closing.
 */
package vivo.comment.popupview.presenter;

import java.util.List;

import vivo.comment.model.Comment;
import vivo.comment.popupview.model.CommentPopupViewItem;

public interface CommentPopupContract {

	void showData();

	void onDataReady();

	void onRefresh();

	void onListLoaded(List<Comment> comments);

	void onClear();

	void onItemChanged(CommentPopupViewItem item);

	void onCommentAdded(Comment c);

	void onItemRemoved(int itemIndex);

	void onClose();
}
