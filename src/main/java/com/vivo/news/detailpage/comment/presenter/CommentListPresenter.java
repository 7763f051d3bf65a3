/*
 * Loads a page of replies through CommentApi.loadReplies and passes the outcome to the listener
 * held by the parent presenter. A reply with code 21005 shows the empty state. A reply whose
 * result is null or not an EntryGroup shows the error message and then hides the view. Any other
 * reply shows the group's entries with the caller's pull direction and the group's count.
 */
package com.vivo.news.detailpage.comment.presenter;

import android.content.Context;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.comment.model.CommentEntry;
import com.vivo.browser.comment.model.EntryGroup;
import com.vivo.browser.comment.utils.CommentUtils;

import java.util.List;

public class CommentListPresenter extends CommentOperationPresenter {

    public interface CommentListView extends StateCallback {
        void showComments(List<CommentEntry> comments, int pullDirection, int totalCount);

        void showEmpty();
    }

    public CommentListPresenter(Context context) {
        super(context);
    }

    /**
     * pullDirection is final so the anonymous callback can hand the caller's value back unchanged
     * to showComments.
     */
    @Override
    public void reportEvent(long eventId, final int pullDirection, String newsId, String articleSrc,
                            boolean visible, String channel, long timeStamp) {
        CommentApi.loadReplies(eventId, pullDirection, newsId, articleSrc, timeStamp,
                new ReplyCallback() {
                    @Override
                    public void onReply(long code, String msg, Object result) {
                        // onShown fires before the code or result is checked, so a failed load
                        // reports shown and then hidden.
                        if (detailListener != null) {
                            detailListener.onShown();
                        }
                        if (code == 21005L) {
                            // 提示没有评论信息
                            if (detailListener != null) {
                                detailListener.showEmpty();
                            }
                            return;
                        }
                        if (result == null ||
                                !(result instanceof EntryGroup)) {
                            // 提示加载评论信息失败
                            CommentUtils.showError(msg);
                            if (detailListener != null) {
                                detailListener.onHidden();
                            }
                            return;
                        }
                        EntryGroup group = (EntryGroup) result;
                        List<CommentEntry> entries = group.getEntries();
                        if (detailListener != null) {
                            detailListener.showComments(entries, pullDirection, group.getCount());
                        }
                    }
                }, visible, channel);
    }
}
