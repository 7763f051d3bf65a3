/*
 * Abstract comment-detail screen built on the base fragment. Its listener maps numeric result
 * types from comment views to actions: refreshing a visible row, confirming a comment or reply
 * delete, scrolling to and highlighting a row, or turning off load-more, which removeLoadErrorItem
 * turns back on. Delete results come back through the presenter callback set in initPresenter. A
 * removed reply is dropped from the adapter, while a removed comment goes to the onCommentsLoaded
 * hook. The class also themes the title and error views and can swap the list for a
 * deleted-comment view.
 */
package com.vivo.news.detailpage.comment.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.browser.comment.model.CommentEntry;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.uikit.widget.TitleViewNew;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.detailpage.comment.presenter.CommentOperationPresenter;
import com.vivo.news.detailpage.comment.ui.CommentListAdapter;
import com.vivo.news.detailpage.comment.ui.view.EmptyStateView;
import com.vivo.news.detailpage.comment.ui.view.NewsReplyView;
import com.vivo.news.home.R;

import java.util.Iterator;

public abstract class CommentDetailFragment extends BaseCommentFragment {
    protected long lastRefreshTime;
    /**
     * Built on the first showCommentDeleted call.
     */
    private EmptyStateView deletedView;
    /**
     * Passed as the third argument of presenter.deleteReply.
     */
    protected String docId2;

    protected CommentListAdapter adapter;
    protected TitleViewNew titleView;
    protected NewsReplyView errorView;

    /**
     * Types not listed here are ignored, and the 33002, 33004 and 33005 branches return quietly
     * when the bundle is null.
     */
    protected CommentCallback listener = new CommentCallback() {
        @Override
        public void onResult(int type, Bundle temp) {
            switch (type) {
                case 33002:
                    if (temp == null) {
                        return;
                    }
                    int position = temp.getInt("position");
                    refreshIfVisible(position);
                    break;
                case 33004:
                    if (temp == null) {
                        return;
                    }
                    // A signed-out user is sent to login instead of the dialog, but only when
                    // errorView exists; with no errorView the delete flow continues.
                    if (!AccountManager.getInstance().isLoggedIn() && errorView != null) {
                        errorView.requestLogin();
                        return;
                    }
                    // The dialog opens only when both commentId and docId are non-empty. content
                    // and replyCount are passed on as read, and replyCount is 0 when the key is
                    // absent.
                    final String delete_id = temp.getString("commentId");
                    final String delete_doc = temp.getString("docId");
                    final String delete_context = temp.getString("content");
                    final int forReply = temp.getInt("replyCount");

                    if (TextUtils.isEmpty(delete_id) || TextUtils.isEmpty(delete_doc)) {
                        return;
                    }

                    showDeleteDialog(delete_id, delete_doc, delete_context, forReply);
                    break;
                case 33005:
                    if (temp == null) {
                        return;
                    }
                    // Both replyId and docId must be non-empty before the reply dialog is shown.
                    final String id_delete_reply = temp.getString("replyId");
                    final String doc_delete_reply = temp.getString("docId");

                    if (TextUtils.isEmpty(id_delete_reply) || TextUtils.isEmpty(doc_delete_reply)) {
                        return;
                    }

                    showReplyDeleteDialog(id_delete_reply, doc_delete_reply);
                    break;
                case 33006:
                    scrollToPosition(temp);
                    break;
                case 33007:
                    // Stays off until removeLoadErrorItem re-enables it.
                    listView.setLoadMoreEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // refreshConfiguration is called only on API 24 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && titleView != null) {
            titleView.refreshConfiguration(isInMultiWindowMode);
        }
    }

    /**
     * presenter must already be non-null here, because this method only attaches the delete
     * listener.
     */
    @Override
    protected void initPresenter() {
        presenter.setDeleteListener(new CommentOperationPresenter.DeleteCallback() {
            @Override
            public void onReplyDeleted(String replyId) {
                // Removes the entry by id and redraws the whole list.
                adapter.removeComment(replyId);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCommentDeleted(String commentId) {
                // Comment deletions are handed to the subclass through the hook.
                onCommentsLoaded(commentId);
            }
        });
    }

    /**
     * Empty by default; it receives the id of a deleted comment.
     */
    protected void onCommentsLoaded(String commentId) {
    }

    /**
     * Redraws the list only when position falls within the visible range, both ends included; for
     * example, position 4 counts when rows 2 to 6 are showing.
     */
    private void refreshIfVisible(int position) {

        int first = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();

        //刷新界面
        if (position >= first && position <= end) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示删除评论回复的对话框
     */
    private void showReplyDeleteDialog(final String id, final String doc) {
        // Uses the same guards and dialog setup as showDeleteDialog; on confirm it calls
        // presenter.deleteReply with the reply id, its doc id and docId2.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        final HotNewsDialog dialog = HotNewsDialog.newInstance();

        dialog.setCloseVisible(false);
        dialog.setCancelBackground(R.drawable.hotnews_dialog_cancel_bg_selector);
        dialog.setConfirmTextColor(R.color.hotnews_app_theme_color);

        dialog.setTitle(activity.getResources().getString(R.string.del_comment_title));
        dialog.setShowCancel(true);
        dialog.setListener(new HotNewsDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                presenter.deleteReply(id, doc, docId2);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                dialog.dismissAllowingStateLoss();
            }
        });

        if (activity instanceof FragmentActivity) {
            dialog.showAllowingStateLoss(((FragmentActivity) activity).getSupportFragmentManager(), "CLEAN_CACHE_DIALOG");
        }
    }

    @Override
    protected void refreshStyle() {
        // Base styling runs first, then the title and error views are re-skinned if they exist.
        super.refreshStyle();
        if (titleView != null) {
            titleView.onSkinChanged();
        }
        if (errorView != null) {
            errorView.applyTheme();
        }
    }

    /**
     * 显示评论内容已经被删除
     */
    protected void showCommentDeleted() {
        if(activity.isDestroyed()){
            return;
        }
        // The empty-state view is configured once and reused on later calls, while the list is
        // hidden on every call.
        if (deletedView == null) {
            deletedView = new EmptyStateView(rootView.findViewById(R.id.comment_deleted_root_view));
            deletedView.setImageRes(R.drawable.comment_has_deleted);
            deletedView.setBackgroundRes(R.color.comment_detail_bg);
            deletedView.setContentTextRes(R.string.news_comment_detail_deleted);
        }
        deletedView.show();
        listView.setVisibility(View.GONE);
    }

    /**
     * 移除第一个类型为 4 的条目，并恢复加载更多
     */
    protected void removeLoadErrorItem() {
        // Only the first entry whose getPosition() is 4 is removed. The break stops the scan, and
        // removing through the iterator keeps the loop valid while the list changes.
        boolean deleted = false;
        Iterator<CommentEntry> iterator = adapter.getComments().iterator();
        while (iterator.hasNext()) {
            CommentEntry comment = iterator.next();
            if (comment != null && comment.getPosition() == 4) {
                iterator.remove();
                deleted = true;
                break;
            }
        }
        // Load-more is re-enabled even when no entry was found, but the adapter is notified only
        // after a removal.
        listView.setLoadMoreEnabled(true);
        if (deleted) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup, which hides the keyboard, runs before the error view is destroyed.
        super.onDestroy();
        if (errorView != null) {
            errorView.onDestroy();
        }
    }
}
