/*
 * Binds a top-level comment row together with its nested reply list. Each bind builds a
 * ReplyAdapter, wraps it in a CommentAdapter with an optional footer, and wires clicks. Taps on
 * the row, its content or a reply row go to onCommentClick, which checks the forbidden flag and
 * login before opening the edit dialog. A CommentPostCallback then writes the result back into the
 * same adapter. Subclasses change the behaviour through the protected create and click hooks.
 */
package vivo.comment.recyclerview.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.account.AutoRemoveAccountListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.utils.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import vivo.comment.R;
import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.edit.model.CommentDraft;
import vivo.comment.model2.CommentRecord;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.popupview.presenter.CommentPopupCache;
import vivo.comment.recyclerview.adapter.CommentAdapter;
import vivo.comment.recyclerview.listeners.ViewClickAdapter;

/**
 * 二级评论代理
 */
public class MultistageCommentDelegate extends BaseCommentItemDelegate {

    public int sourceType;
    private OnlineVideoCopy onlineVideo;
    /**
     * Static and shared by all instances, so at most one pending login listener exists. A new tap
     * removes the previous listener before adding its own.
     */
    private static AutoRemoveAccountListener loginListener;

    public MultistageCommentDelegate(Context context,
                                     OnlineVideoCopy video,
                                     DeleteCallback deleteCallback,
                                     int sourceType) {
        super(context, video, deleteCallback, sourceType);
        this.sourceType = sourceType;
        this.onlineVideo = video;
    }

    @Override
    public int getLayoutId() {
        if (HostApp.isNews()) {
            return R.layout.online_comment_extend_wrap_news;
        }
        return R.layout.online_comment_extend_wrap;
    }

    @Override
    public void convert(CommonViewHolder holder, Comment comment1, int position) {
        // Runs the base binding first, then creates a new adapter pair for this bind.
        super.convert(holder, comment1, position);
        final Comment comment = comment1;
        CommentAdapter adapter = createAndBindAdapter(holder, comment, position);
        holder.getView(R.id.first_comment_item).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // The argument order makes position 0 and innerPosition the row position. A reply
                // sent from here is therefore inserted at index 0 of the parent's reply list and
                // adapter.
                onInnerClick(view, comment, 0, position, adapter, holder);
            }
        });
        holder.getView(R.id.comment_content).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                onInnerClick(view, comment, 0, position, adapter, holder);
            }
        });
        RecyclerView view = (RecyclerView) holder.getView(R.id.recycler_view);
        // The adapter keeps the list so CommentPostCallback can later resize its CardView parent.
        adapter.setRecyclerView(view);
        comment.getInnerComments().clear();
        List<Comment> datas = comment.getInnerComments();
        view.setLayoutManager(new LinearLayoutManager(context));
        // The footer flag is set before data and adapter are attached, so the first layout already
        // has the right footer count. For example, 5 replies on the server and 0 loaded shows the
        // footer.
        adapter.setShowFooter(comment.getRepliedCount() > datas.size() || comment.isCanShow());
        adapter.addData(datas);
        view.setAdapter(adapter);
        // addDivider uses the view's tag as a once-only flag, so a recycled RecyclerView does not
        // stack a second decoration. Any non-null tag skips adding one.
        addDivider(view);
        if (!EmptyUtils.isCollectionEmpty(datas)) {
            adapter.notifyDataSetChanged();
        }

        // Called last, after the adapter is attached, so subclasses can replace the item-click
        // wiring.
        createListAdapter(adapter, holder, comment, position);
    }

    protected void addDivider(RecyclerView view) {
        if (view.getTag() == null) {
            view.addItemDecoration(new CommentItemDecoration());
            view.setTag(true);
        }
    }

    protected void createListAdapter(CommentAdapter adapter, CommonViewHolder holder, Comment comment, int position) {
        // A reply row tap passes the reply item itself and its index p to onCommentClick.
        // CommentPostCallback then resolves the reply to its super comment.
        adapter.setItemClickListener((BaseRecyclerAdapter.OnItemClickListener<Comment>)
                (view, viewHolder, item, p) -> onSecondaryClick(view, item, p, adapter, holder));
    }

    private CommentAdapter createAndBindAdapter(CommonViewHolder holder, Comment comment, int position) {
        ReplyAdapter innerAdapter = createReplyAdapter();
        CommentAdapter adapter = createCommentAdapter(innerAdapter, holder, comment, position);
        // The inner adapter gets a ReplyDelegateListener tied to this comment and the wrapper, so
        // deleting a reply updates the list, the count and the footer.
        innerAdapter.setItemClickListener(new ReplyDelegateListener(comment, adapter, sourceId, listType));
        // Footer taps reach onItemClick, which does nothing here and is filled in by subclasses.
        adapter.setReplyClickListener(createClickListener(holder, comment, position, adapter));
        return adapter;
    }

    protected CommentAdapter createCommentAdapter(ReplyAdapter innerAdapter, CommonViewHolder holder, Comment comment, int position) {
        return new CommentAdapter(context, innerAdapter);
    }

    protected ReplyAdapter createReplyAdapter() {
        return new ReplyAdapter(context, videoCopy);
    }

    protected ViewClickAdapter createClickListener(CommonViewHolder holder, Comment comment, int position, CommentAdapter adapter) {
        return new ViewClickAdapter() {
            @Override
            public void onClicked(View view) {
                onItemClick(view, holder, comment, position, adapter);
            }
        };
    }

    @Override
    protected void onLongClick(Comment comment, int position) {
        super.onLongClick(comment, position);
    }

    @Override
    protected void reportAccusation(Comment comment, int position) {
        super.reportAccusation(comment, position);
    }

    protected void onCommentClick(View view, Comment comment, int position, CommentAdapter adapter, CommonViewHolder holder) {
        // Stops before any login prompt when comments are closed or there is no video.
        if (isCommentForbidden()) {
            Logger.debug("MultistageCommentDelega", "onCommentClick: isForbidenComment, not allow to comment");
            return;
        }
        if (!AccountManager.isLoggedIn()) {
            // When no account is logged in, a login is started and the reply is deferred: the
            // listener calls dispatchReply from its onLogout callback.
            AccountManager.login(((FragmentActivity) context), "comment");
            if (loginListener != null) {
                AccountManager.removeListener(loginListener);
            }
            loginListener = new AutoRemoveAccountListener() {
                @Override
                public void onLogout() {
                    super.onLogout();
                    dispatchReply(view, comment, position, adapter, holder);
                }
            };
            AccountManager.addListener(loginListener);
            return;
        }

        dispatchReply(view, comment, position, adapter, holder);
    }


    private void dispatchReply(View view, Comment comment, int position, CommentAdapter adapter, CommonViewHolder holder) {
        // On the news host, only the news style opens the reply dialog; otherwise bindLikeRequest
        // handles the tap. Other hosts always open the reply dialog.
        if (HostApp.isNews()) {
            if (isNewsStyle()) {
                onReplyBound(comment, adapter, position);
            } else {
                bindLikeRequest(comment, holder);
            }
        } else {
            onReplyBound(comment, adapter, position);
        }
    }

    @Override
    protected void onReplyBound(Comment comment, CommentAdapter adapter, int position) {
        // When the popup cache holds a context, it replaces this delegate's context field, and the
        // replacement lasts for later calls too. The dialog below needs that context to be a
        // FragmentActivity.
        Context tempContext = CommentPopupCache.getInstance().getContext();
        if (tempContext != null) {
            context = tempContext; // context replacement.
        }
        CommentDraft initialDraft = new CommentDraft(sourceId,
                listType,
                sourceType,
                videoCopy.getPlayCount(),
                comment,
                onlineVideo.getUrl(),
                onlineVideo.getStatus()
        );
        // On this host, after construction, the draft's identity and source fields are overwritten
        // with values taken from the video's title, tag, summary, rank, sort order and remark.
        if (HostApp.isKaixinkan()) {
            initialDraft.openid = onlineVideo.title;
            initialDraft.nickName = onlineVideo.tag;
            initialDraft.avatar = onlineVideo.summary;
            initialDraft.type = onlineVideo.rank;
            initialDraft.sourceType = onlineVideo.sortOrder;
            initialDraft.source = onlineVideo.remark;
        }
        CommentEditDialogFragment dialog = CommentEditDialogFragment.newInstance(initialDraft);
        // The callback gets the same adapter and position, so a successful send inserts the reply
        // where the tap came from.
        CommentPostCallback callback = new CommentPostCallback(context, comment, adapter, dialog, position, sourceId, listType);
        dialog.setCallback(callback);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "MultistageCommentDelega");
    }

    protected void onInnerClick(View view, Comment comment, int position, int innerPosition, CommentAdapter adapter, CommonViewHolder holder) {
        onCommentClick(view, comment, position, adapter, holder);
    }

    protected void onSecondaryClick(View view, Comment comment, int position, CommentAdapter adapter, CommonViewHolder holder) {
        onCommentClick(view, comment, position, adapter, holder);
    }

    protected boolean isCommentForbidden() {
        // Returns true when videoCopy is null, else whether the video's comments are closed.
        if (videoCopy != null) {
            // A forbidComment value of 1 means comments are closed; any other value allows them.
            return videoCopy.getForbidComment() == 1;
        }
        Logger.debug("MultistageCommentDelega", "isForbidenComment end.return true");
        return true;
    }

    @Override
    protected void onItemBound(int position, Comment comment1) {
        // Posts the negated reply count. For example, a comment with 3 replies posts -3 for the
        // given source.
        EventBus.getDefault().post(new CommentRecord(-comment1.getRepliedCount(), sourceId, listType));
    }

    protected void onItemClick(View view, CommonViewHolder holder, Comment comment, int position, CommentAdapter adapter) {

    }

    @Override
    public boolean isForViewType(Comment comment, int position) {
        // Every comment uses this delegate, so it is meant to be the only one in its adapter.
        return true;
    }

}
