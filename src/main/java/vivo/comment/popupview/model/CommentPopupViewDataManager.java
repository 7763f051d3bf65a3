/*
 * Holds the comment list for one popup and fills it page by page through two BaseModel loaders:
 * one for the first page and one for later pages, both backed by CommentQueryRequest. setItem must
 * run before refresh, reload, loadMore, addComment or removeComment, because they read
 * currentItem, filterComments or queryInput. Results from both loaders are appended to the shared
 * comments list and reported to the listener as loaded, empty or failed, tagged BACK_TYPE or
 * LOAD_MORE_TYPE. loadState and loadMoreState keep the last outcome, so refresh can replay it
 * without a new request.
 */
package vivo.comment.popupview.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vivo.comment.R;
import vivo.comment.model2.CommentInfo;
import vivo.comment.model.Comment;
import vivo.comment.model.CommentQueryRequest;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.CommentQueryOutput;

public class CommentPopupViewDataManager implements CommentPopupViewDataSource {

    /**
     * Set by setItem; its type, subtype, ids and page size decide how queries are built and
     * whether loaded pages are checked for the target comment.
     */
    private CommentPopupViewItem currentItem;

    /**
     * The first-page loader is called with request type -1 and the next-page loader with 1; each
     * has its own callback that updates a different state field.
     */
    private BaseModel<CommentQueryInput, CommentQueryOutput> firstPageLoader;
    private BaseModel<CommentQueryInput, CommentQueryOutput> nextPageLoader;

    /**
     * Built in setItem and reused by every request; loadMore replaces it for type 12 items.
     */
    private CommentQueryInput queryInput;
    /**
     * Every loaded page is appended here; setComments swaps the whole list.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * The same list object as the item's comments, so adding or removing here also changes the
     * item's list.
     */
    private List<Comment> filterComments;
    /**
     * hasMore and pcursor come from the latest non-empty response; loadMore requests only while
     * hasMore is true, and type 12 items send pcursor as the start position.
     */
    private boolean hasMore;
    private long pcursor;

    /**
     * loadState is the first-page outcome, also set to SUCCESS by addComment and prependComments;
     * loadMoreState is the next-page outcome, and once it is EMPTY loadMore stops requesting until
     * reload resets it.
     */
    private int loadState = LoadState.INIT;
    private int loadMoreState = LoadState.INIT;

    /**
     * Makes sure the item's own comments are prepended only on the first refresh.
     */
    private boolean refreshed = false;

    public @interface CommentLoadType {}

    /**
     * Holds two separate groups: the load outcomes 0 to 3, and the two type tags passed to the
     * listener.
     */
    private interface LoadState {

        int INIT = 0;
        int EMPTY = 1;
        int FAILED = 2;
        int SUCCESS = 3;

        int BACK_TYPE = 0;
        int LOAD_MORE_TYPE = 1;
    }

    private CommentPopupViewDataManager.CommentPopupViewListener listener;

    public CommentPopupViewDataManager() {
        firstPageLoader = new BaseModel<>(new ModelContract.ViewCallback<CommentQueryOutput>() {
            @Override
            public void onSuccess4(CommentQueryOutput output, int requestType) {
                List<Comment> comments = output.getComments();
                int totalCommentCount = output.getTotalCommentCount();
                if (comments != null && comments.size() > 0) {
                    hasMore = output.hasMore;
                    pcursor = output.getPcursor();
                    CommentPopupViewDataManager.this.comments.addAll(comments);
                    if (listener != null) {
                        // If the list already shows content (after prependComments or addComment),
                        // only the new page is sent as LOAD_MORE_TYPE. Otherwise the whole
                        // accumulated list is sent as BACK_TYPE.
                        if (loadState == LoadState.SUCCESS) {
                            listener.onCommentsLoaded(comments, CommentPopupViewDataManager.LoadState.LOAD_MORE_TYPE);
                        } else {
                            listener.onCommentsLoaded(CommentPopupViewDataManager.this.comments, CommentPopupViewDataManager.LoadState.BACK_TYPE);
                        }
                        // The count notice and the SUCCESS state are both set only when a listener
                        // is registered.
                        notifyTotalCount(totalCommentCount);
                        loadState = LoadState.SUCCESS;
                    }
                    // For type 12 items, this checks whether the targeted comment is in the
                    // returned page.
                    if (currentItem.getType() == 12) {
                        checkDeletedComments(comments);
                    }
                } else {
                    if (listener != null) {
                        if (loadState == LoadState.SUCCESS) {
                            listener.onLoadEmpty(CommentPopupViewDataManager.LoadState.LOAD_MORE_TYPE);
                        } else {
                            listener.onLoadEmpty(CommentPopupViewDataManager.LoadState.BACK_TYPE);
                        }
                    }
                    notifyTotalCount(totalCommentCount);
                    // An empty first page also sets loadMoreState to EMPTY, so loadMore reports
                    // empty without a request.
                    loadState = LoadState.EMPTY;
                    loadMoreState = LoadState.EMPTY;
                }
            }

            @Override
            public void onError(int requestType, NetException e) {
                if (listener != null) {
                    if (loadState == LoadState.SUCCESS) {
                        listener.onLoadFailed(CommentPopupViewDataManager.LoadState.LOAD_MORE_TYPE);
                    } else {
                        listener.onLoadFailed(CommentPopupViewDataManager.LoadState.BACK_TYPE);
                    }
                }
                // Only the first-page state becomes FAILED; loadMoreState is left unchanged.
                loadState = LoadState.FAILED;
            }

            @Override
            public void setLoading(boolean b, int requestType) {

            }

            @Override
            public boolean isAlive() {
                return true;
            }
        }, RepositoryAdapter.of(new CommentQueryRequest()));

        nextPageLoader = new BaseModel<>(new ModelContract.ViewCallback<CommentQueryOutput>() {
            @Override
            public void onSuccess4(CommentQueryOutput output, int requestType) {
                // Unlike the first-page callback, the new page is always sent as LOAD_MORE_TYPE,
                // and loadState is never changed here.
                List<Comment> comments = output.getComments();
                int totalCommentCount = output.getTotalCommentCount();
                if (comments != null && comments.size() > 0) {
                    hasMore = output.hasMore;
                    pcursor = output.pcursor;
                    CommentPopupViewDataManager.this.comments.addAll(comments);
                    if (listener != null) {
                        listener.onCommentsLoaded(comments, CommentPopupViewDataManager.LoadState.LOAD_MORE_TYPE);
                    }
                    notifyTotalCount(totalCommentCount);
                    loadMoreState = LoadState.SUCCESS;
                } else {
                    if (listener != null) {
                        listener.onLoadEmpty(CommentPopupViewDataManager.LoadState.LOAD_MORE_TYPE);
                    }
                    loadMoreState = LoadState.EMPTY;
                }
            }

            @Override
            public void setLoading(boolean b, int requestType) {
            }

            @Override
            public void onError(int requestType, NetException e) {
                if (listener != null) {
                    listener.onLoadFailed(CommentPopupViewDataManager.LoadState.LOAD_MORE_TYPE);
                }
                loadMoreState = LoadState.FAILED;
            }

            @Override
            public boolean isAlive() {
                return true;
            }
        }, RepositoryAdapter.of(new CommentQueryRequest()));
    }

    @Override
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public void setItem(CommentPopupViewItem item) {
        this.currentItem = item;
        // The item's comment list must not be null, because its size is read right away.
        this.filterComments = currentItem.getComments();
        if (filterComments.size() > 0) {
            // Comments that come with the item set the start cursor from the first one's pcursor,
            // and all of them are added to the query through addFilterComments.
            queryInput = new CommentQueryInput(item.getTopicId(), item.getSourceType(),
                    filterComments.get(0).getPcursor(), item.getPageSize());
            queryInput.addFilterComments(filterComments);
        } else {
            // Types 12, 23 and 24 get a query aimed at one comment; every other type gets a plain
            // topic query.
            if (item.getType() == 12 || item.getType() == 23 || item.getType() == 24) {
                createQueryInput(item);
            } else {
                queryInput = new CommentQueryInput(item.getTopicId(), item.getSourceType(), item.getPageSize());
            }
        }
    }

    /**
     * Builds a query starting at cursor 0 with the item's comment id. The reply argument depends
     * on subType: null for 1, the reply id for 2 or 3, and otherwise reply id and reply comment id
     * joined by a comma, for example "r1" and "c9" give "r1,c9".
     */
    private void createQueryInput(CommentPopupViewItem item) {
        String commentId = item.getCommentId();
        if (item.getSubType() == 1) {
            queryInput = new CommentQueryInput(item.getTopicId(), item.getSourceType(), 0,
                    item.getPageSize(), item.getCommentId(), null, commentId);
        } else if (item.getSubType() == 2 || item.getSubType() == 3) {
            queryInput = new CommentQueryInput(item.getTopicId(), item.getSourceType(), 0,
                    item.getPageSize(), item.getCommentId(), item.getReplyId(), commentId);
        } else {
            String replyId = item.getReplyId() + "," + item.getReplyCommentId();
            queryInput = new CommentQueryInput(item.getTopicId(), item.getSourceType(), 0,
                    item.getPageSize(), item.getCommentId(), replyId, commentId);
        }
    }

    @Override
    public CommentPopupViewItem getItem() {
        return currentItem;
    }

    @Override
    public void addComment(Comment comment) {
        // The new comment goes to the head of both lists, keeping their leading positions in line
        // for removeComment.
        filterComments.add(0, comment);
        comments.add(0, comment);
        // On the Kaixinkan host, replies flagged ERROR_CODE_CHECK are pruned, and the count
        // becomes the list size. Elsewhere the stored count goes up by one: with a count of 10 and
        // a list of 4, Kaixinkan sets 5 and others set 11.
        if (HostApp.isKaixinkan()) {
            removeDeletedReplies(filterComments);
            removeDeletedReplies(comments);
        }
        if (queryInput != null) {
            queryInput.addFilter(comment);
        }
        if (HostApp.isKaixinkan()) {
            currentItem.setCommentCount(comments.size());
        } else {
            currentItem.setCommentCount(currentItem.getCommentCount() + 1);
        }
        if (listener != null) {
            // Sends the whole list as BACK_TYPE and marks SUCCESS, so a first page that arrives
            // later is sent as LOAD_MORE_TYPE.
            listener.onCommentsLoaded(comments, CommentPopupViewDataManager.LoadState.BACK_TYPE);
        }
        notifyTotalCount(comments.size());
        loadState = LoadState.SUCCESS;
    }

    /**
     * Skips comments whose repliedCount is below 1. It removes flagged replies through the
     * iterator, so the loop never changes the list out from under itself, then lowers repliedCount
     * by the number removed: 3 replies with 1 flagged leave 2.
     */
    private void removeDeletedReplies(List<Comment> list) {
        for (Comment comment : list) {
            if (comment.getRepliedCount() < 1) {
                continue;
            }
            Iterator<Comment> it = comment.mInnerComments.iterator();
            int removedCount = 0;
            while (it.hasNext()) {
                Comment reply = it.next();
                if (reply.status == Comment.ERROR_CODE_CHECK) {
                    it.remove();
                    removedCount++;
                }
            }
            comment.setRepliedCount(comment.getRepliedCount() - removedCount);
        }
    }

    /**
     * The index points into comments. The same index is removed from filterComments only when it
     * is in range, since the handed-in comments sit at the head of comments.
     */
    @Override
    public void removeComment(int index) {
        currentItem.setCommentCount(currentItem.getCommentCount() - 1);
        comments.remove(index);
        if (index < filterComments.size()) {
            filterComments.remove(index);
        }
    }

    /**
     * Puts the given comments before any loaded ones and reports the whole list as BACK_TYPE.
     */
    private void prependComments(List<Comment> comments) {
        this.comments.addAll(0, comments);
        if (listener != null) {
            listener.onCommentsLoaded(this.comments, CommentPopupViewDataManager.LoadState.BACK_TYPE);
        }
        loadState = LoadState.SUCCESS;
    }

    @Override
    public void reload() {
        // Clears the list and requests the first page again. Both states go back to INIT, so
        // loadMore can request once more.
        comments.clear();
        firstPageLoader.refreshData(queryInput, -1);
        loadState = LoadState.INIT;
        loadMoreState = LoadState.INIT;
    }

    @Override
    public void refresh() {
        // Comments handed in with the item are shown before anything is loaded
        if (filterComments.size() > 0 && !refreshed) {
            prependComments(filterComments);
            refreshed = true;
            // The first page is requested only after prepending. loadState is already SUCCESS at
            // this point, so that page arrives as LOAD_MORE_TYPE.
            firstPageLoader.refreshData(queryInput, -1);
        } else {
            refreshed = true;
            // Later calls replay the stored outcome to the listener; only INIT, or an unknown
            // state, sends a new request.
            switch (loadState) {
                case LoadState.INIT:
                    firstPageLoader.refreshData(queryInput, -1);
                    break;

                case LoadState.EMPTY:
                    if (listener != null) {
                        listener.onLoadEmpty(CommentPopupViewDataManager.LoadState.BACK_TYPE);
                    }
                    break;

                case LoadState.FAILED:
                    if (listener != null) {
                        listener.onLoadFailed(CommentPopupViewDataManager.LoadState.BACK_TYPE);
                    }
                    break;

                case LoadState.SUCCESS:
                    if (listener != null) {
                        listener.onCommentsLoaded(comments, CommentPopupViewDataManager.LoadState.BACK_TYPE);
                    }
                    break;

                default:
                    firstPageLoader.refreshData(queryInput, -1);
                    break;
            }
        }
    }

    @Override
    public void loadMore() {
        // Requests a next page only when the last next-page result was not empty and the server
        // reported more. Otherwise it just reports an empty load-more.
        if (loadMoreState != LoadState.EMPTY && hasMore) {
            // Type 12 pages with a fresh query holding only the target comment id and the stored cursor.
            // This replaces the query built in setItem.
            if (currentItem.getType() == 12) {
                queryInput = new CommentQueryInput(
                        currentItem.getTopicId(), currentItem.getSourceType(),
                        pcursor, currentItem.getPageSize(),
                        null, null,
                        currentItem.getCommentId());
            }
            nextPageLoader.refreshData(queryInput, 1);
        } else {
            if (listener != null) {
                listener.onLoadEmpty(CommentPopupViewDataManager.LoadState.LOAD_MORE_TYPE);
            }
        }
    }

    @Override
    public void setListener(@NonNull CommentPopupViewListener listener) {
        this.listener = listener;
    }

    /**
     * Total counts are reported only on the Kaixinkan host and only when a listener is set.
     */
    private void notifyTotalCount(int totalCount) {
        if (!HostApp.isKaixinkan()) {
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onTotalCountChanged(totalCount);
    }

    // Tells the user when the targeted comment or reply is no longer in the loaded list
    private void checkDeletedComments(List<Comment> comments) {
        List<String> commentIdList = new ArrayList<>();
        for (Comment comment : comments) {
            commentIdList.add(comment.getCommentId());
        }

        if (!commentIdList.contains(currentItem.getCommentId())) {
            // The News host posts an empty CommentInfo on the default EventBus instead of showing
            // the toast.
            if (HostApp.isNews()) {
                CommentInfo commentInfo = new CommentInfo();
                EventBus.getDefault().post(commentInfo);
            } else {
                ToastUtils.showResource(R.string.content_has_delete);
            }
        } else if (currentItem.getSubType() == 2 || currentItem.getSubType() == 3 || currentItem.getSubType() == 4) {
            // For subtypes 2 to 4, the reply id is looked for only in the first comment's reply
            // list; a null reply list skips the check.
            Comment comment = comments.get(0);
            List<Comment> replyList = comment.getReplyList();
            if (replyList == null) {
                return;
            }
            List<String> replyIdList = new ArrayList<>();
            for (Comment reply : replyList) {
                replyIdList.add(reply.getReplyId());
            }
            if (!replyIdList.contains(currentItem.getReplyId())) {
                ToastUtils.showResource(HostApp.isNews() ? R.string.content_has_delete_hotnews : R.string.content_has_delete);
            }
        }
    }

    /**
     * BACK_TYPE calls carry the full list, while LOAD_MORE_TYPE load calls carry only the newly
     * fetched page.
     */
    public  interface CommentPopupViewListener {

        void onCommentsLoaded(List<Comment> comments, @CommentLoadType int type);

        void onLoadFailed(@CommentLoadType int type);

        void onLoadEmpty(@CommentLoadType int type);

        void onTotalCountChanged(int totalCount);
    }
}
