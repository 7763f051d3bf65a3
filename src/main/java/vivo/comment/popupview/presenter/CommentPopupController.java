/*
 * Connects the comment list view with its data source. It registers itself as the source's
 * listener in its constructor, forwards refresh, paging and comment edits to the source, and turns
 * the source's load results into view states. In the result callbacks, position 0 means the first
 * page and position 1 a further page; other values are ignored.
 */
package vivo.comment.popupview.presenter;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

import java.util.List;

import vivo.comment.R;
import vivo.comment.model.Comment;
import vivo.comment.popupview.model.CommentPopupViewDataManager;
import vivo.comment.popupview.model.CommentPopupViewDataSource;
import vivo.comment.popupview.model.CommentPopupViewItem;
import vivo.comment.popupview.view.CommentListView;

public class CommentPopupController implements CommentPopupContract, CommentPopupViewDataManager.CommentPopupViewListener {

	private CommentPopupViewDataSource dataModel;
	private CommentListView view;

	public CommentPopupController(CommentListView view, CommentPopupViewDataSource dataModel) {
		this.dataModel = dataModel;
		this.view = view;
		this.dataModel.setListener(this);
	}

	@Override
	public void showData() {
		if (dataModel.getItem() != null) {
			view.onBindItem(dataModel.getItem());
		}
	}

	@Override
	public void onDataReady() {
		if (dataModel.getItem() != null) {
			view.onBindItem(dataModel.getItem());
			view.showLoadingState();
			// Shows the bound item and a loading state before asking the source to refresh;
			// without an item, nothing is requested.
			dataModel.refresh();
		} else {
			Logger.log("CommentPopViewController", "Base data is null.");
		}
	}

	@Override
	public void onRefresh() {
		// When offline, news hosts show the error state and other hosts only a toast. When online,
		// the reload starts before the loading state is shown.
		if (!NetworkUtils.isNetworkConnected()) {
			if (HostApp.isNews()) {
				view.showErrorState();
			} else {
				ToastUtils.showResource(R.string.player_toast_network_unavailable);
			}
		} else {
			dataModel.reload();
			view.showLoadingState();
		}
	}

	@Override
	public void onListLoaded(List<Comment> comments) {
		dataModel.setComments(comments);
		view.onFirstLoaded(comments);
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onClear() {
		dataModel.loadMore();
	}

	@Override
	public void onItemChanged(CommentPopupViewItem item) {
		dataModel.setItem(item);
	}

	@Override
	public void onCommentAdded(Comment c) {
		// Assumes the source has an item, because its comment count is read right after the
		// change.
		dataModel.addComment(c);
		view.updateCommentCount(dataModel.getItem().getCommentCount());
		view.scrollToTop();
	}

	@Override
	public void onItemRemoved(int itemIndex) {
		dataModel.removeComment(itemIndex);
		view.updateCommentCount(dataModel.getItem().getCommentCount());
	}

	@Override
	public void onCommentsLoaded(List<Comment> comments, int position) {
		if (position == 0) {
			view.onFirstLoaded(comments);
		} else if (position == 1) {
			view.onMoreLoaded(comments);
		}
	}

	@Override
	public void onTotalCountChanged(int count) {
		view.onPublishNumChanged(count);
	}

	@Override
	public void onLoadFailed(int position) {
		if (position == 0) {
			view.showErrorState();
		} else if (position == 1) {
			view.showLoadingMore();
		}
	}

	@Override
	public void onLoadEmpty(int position) {
		if (position == 0) {
			// An empty first page shows the empty state for category 0 and the closed state for
			// any other category.
			if (dataModel.getItem().getCategory() == 0) {
				view.showEmptyState();
			} else {
				view.showClosedState();
			}
		} else if (position == 1) {
			view.showNoMoreData();
		}
	}
}
