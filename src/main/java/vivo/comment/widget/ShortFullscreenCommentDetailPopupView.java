/*
 * Shows a bottom popup that slides in from the right and lists the replies under one parent
 * comment of a short video, with an edit area for posting a new reply. The caller passes the
 * video, the parent comment and the callbacks through setData before initViews runs. initViews
 * then binds the views, seeds a CommentLoadMoreWrapper with the parent's inner comments and
 * creates a BaseModel backed by a SecondCommentLoader. Load-more requests end in onSuccess4 or
 * onError, which append to the list, replace it or mark it as failed. Sending, deleting and
 * clicking replies go through the edit dialog, the shared position field and the adapter, and then
 * notify the host's listeners and post a CommentState event.
 */
package vivo.comment.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.account.AutoRemoveAccountListener;
import com.vivo.video.baselibrary.event.MarkerEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.PopupTranslateAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.Status;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.RecyclerViewUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.comment.CommentSecondExposeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vivo.comment.R;
import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.edit.EditStats;
import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.edit.model.CommentDraft;
import vivo.comment.model2.CommentState;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.model.SecondCommentLoader;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.SecondCommentQueryOutput;
import vivo.comment.recyclerview.adapter.ReplyCountUpdater;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.base.CommentItemUtils;
import vivo.comment.recyclerview.fullscreen.CommentLoadMoreWrapper;
import vivo.comment.recyclerview.listeners.CommentActionListener;
import vivo.comment.recyclerview.listeners.CommentLikeListener;
import vivo.comment.recyclerview.listeners.ViewClickListener;

/**
 * 小视频的全屏的回复列表的弹窗
 */
public class ShortFullscreenCommentDetailPopupView extends BottomPopupView implements ModelContract.ViewCallback<SecondCommentQueryOutput>,
        DefaultLoadMoreWrapper.OnLoadMoreListener,
        BaseRecyclerAdapter.ItemClickListener<Comment>, CommentEditDialogFragment.CommentEditCallback,
        ViewClickListener, BaseCommentItemDelegate.DeleteCallback {

    /**
     * Paging model created in initData; onLoadMore asks it for the next page, and the result comes
     * back through onSuccess4 or onError.
     */
    private BaseModel commentLoader;
    private CommentLoadMoreWrapper wrapperAdapter;
    private RecyclerView commentDetailList;
    private View spaceArea;
    private String videoId;
    private OnlineVideoCopy videoCopy;
    private Comment parentComment;
    /**
     * Passed unchanged into the CommentQueryInput built in initData.
     */
    private int queryType;
    /**
     * True when the video's forbid flag equals 1. It is set in initData, disables the edit area,
     * swaps the hint text and makes showEditDialog return without opening a dialog.
     */
    private boolean forbidden;
    private TextView shortEditText;
    /**
     * Query holding the cursor of the last loaded reply and the filter list; every load-more
     * request reuses it, and onCommentSent adds each sent reply to its filter.
     */
    private CommentQueryInput queryInput;
    /**
     * Current edit dialog; showEditDialog replaces it on each call, first dismissing the previous
     * one if it is still showing.
     */
    private CommentEditDialogFragment editDialog;
    /**
     * Row where insertComment places a newly sent reply: the clicked row when replying to a reply,
     * or 0 when replying to the parent comment.
     */
    private int position;
    private View editArea;
    private RelativeLayout headerArea;
    /**
     * The ReplyCountUpdater from setData; it gets onSecondaryAction after an insert and
     * onPrimaryAction after a delete.
     */
    private CommentActionListener commentListener;
    /**
     * Like callback handed to the wrapper when getWrapper builds it.
     */
    private CommentLikeListener replyListener;
    private int commentType;
    private Context context;
    /**
     * Created on the first requireLogin call, added again on each later call, and removed when the
     * popup detaches.
     */
    private AutoRemoveAccountListener loginCallback;

    public ShortFullscreenCommentDetailPopupView(@NonNull Context context) {
        super(context);
        // Kept separately because getWrapper builds the adapter from it and the login and dialog
        // code casts it to Activity or FragmentActivity.
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.short_fullscreen_comment_detail_view;
    }

    @Override
    protected void initViews() {
        // bindDetailViews must run before initData: initData reads wrapperAdapter through
        // getWrapper, and it writes into shortEditText. setData must be called before this,
        // because initData dereferences videoCopy and parentComment.
        super.initViews();
        bindDetailViews();
        initData();
    }

    private void bindDetailViews() {
        spaceArea = findViewById(R.id.space_area);
        commentDetailList = findViewById(R.id.comment_detail);
        commentDetailList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping the space outside the panel closes it, because isDismissOnTouchOutside returns
        // false and outside touches are not handled otherwise.
        spaceArea.setOnClickListener((View v) -> dismiss());

        TextView commentTitle = findViewById(R.id.comment_count);
        commentTitle.setText(GlobalContext.getContext().getString(R.string.comment_title));
        ImageView closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener((View v) -> dismiss());
        // wrapperAdapter is still null here, so getWrapper builds a new wrapper, or dismisses and
        // returns null if no context was kept. Storing the result makes every later getWrapper
        // call return this same instance.
        wrapperAdapter = getWrapper();
        commentDetailList.setAdapter(wrapperAdapter);
        editArea = findViewById(R.id.edit_area);
        shortEditText = findViewById(R.id.comment_short_edit);
        View shortVideoCommentAreal = findViewById(R.id.short_video_comment_area);
        headerArea = findViewById(R.id.header_area_include);
        // forbidden still holds its default false at this point; initData recomputes it from the
        // video and sets the enabled state again.
        editArea.setEnabled(!forbidden);
        editArea.setOnClickListener((View v) -> onEditAreaClick(v));
        adjustLayoutWidth(shortVideoCommentAreal);
    }

    /**
     * Chooses the comment area width in three cases, then lets the portrait block at the end
     * override both the width and the header padding. Example: on a curved screen that is not
     * landscape, the curved branch sets the top padding and the default screen width, then the
     * final block sets the same width again and replaces the padding with the root view margin.
     */
    private void adjustLayoutWidth(View shortVideoCommentAreal) {
        if (shortVideoCommentAreal == null) {
            return;
        }
        ViewGroup.LayoutParams shortVideoCommentAreaParams = shortVideoCommentAreal.getLayoutParams();
        // Without layout params or the header, the widths and paddings in the layout are left as
        // they are.
        if (shortVideoCommentAreaParams == null || headerArea == null) {
            return;
        }
        boolean isLandscape = ScreenUtils.isLandscape(getContext());
        //曲面屏时给头部区域设置顶部间距
        if (CurvedScreenUtil.isCurvedScreen()) {
            headerArea.setPadding(0, ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_margin), 0, 0);
        }
        //按屏幕状态确定评论区宽度
        if (ScreenUtils.isLandscapeScreen(getContext())) {
            shortVideoCommentAreaParams.width = getContentViewWidth();
        } else if (CurvedScreenUtil.isCurvedScreen() && ScreenUtils.getDefaultScreenWidth() < ScreenUtils.getScreenHeight()) {
            //取屏幕宽度
            int parentWidth = ScreenUtils.getDefaultScreenWidth();
            shortVideoCommentAreaParams.width = parentWidth;
        } else {
            shortVideoCommentAreaParams.width = ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_inmulti_detail_width);
        }
        // Runs last so that, when ScreenUtils.isLandscape is false, the full default screen width
        // and the root view top margin replace the values chosen above.
        if (!isLandscape) {
            shortVideoCommentAreaParams.width = ScreenUtils.getDefaultScreenWidth();
            headerArea.setPadding(0, ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_root_view_margin), 0, 0);
        }
    }

    /**
     * 获取主回复区域宽度
     *
     * @return int 宽度
     */
    protected int getContentViewWidth() {
        // Used only in the landscape-screen branch of adjustLayoutWidth; subclasses may override
        // it to return another width.
        return ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_detail_width);
    }

    private void initData() {
        forbidden = videoCopy.getForbidComment() == 1;
        editArea.setEnabled(!forbidden);
        // Replaces the parent's inner comment list with a new ArrayList holding the same items;
        // this list then goes to the query filter and, outside the News host, to the adapter.
        ArrayList<Comment> filterComments = new ArrayList<>();
        filterComments.addAll(parentComment.getInnerComments());
        parentComment.setInnerComments(filterComments);
        // The next page starts after the last inner comment, so its pcursor is the starting
        // cursor, or 0 when there are none. Example: inner comments with pcursor 10, 20 and 30
        // give a starting cursor of 30.
        long pcursor = 0;
        if (parentComment.getInnerComments().size() > 0) {
            pcursor = parentComment.getInnerComments()
                    .get(parentComment.getInnerComments().size() - 1).getPcursor();
        }

        queryInput = new CommentQueryInput(videoId, queryType,
                pcursor, videoCopy.getPlayCount(),
                parentComment.getCommentId(), parentComment);
        queryInput.addFilterComments(filterComments);
        CommentLoadMoreWrapper adapter = getWrapper();
        if (adapter != null) {
            // In the News host the adapter is not seeded, and onShow clears its data, so the list
            // holds only pages loaded through the model.
            if (!HostApp.isNews()) {
                adapter.setData(parentComment.getInnerComments());
            }
            adapter.setOnLoadMoreListener(this);
            adapter.setItemClickListener(this);
            adapter.notifyDataSetChanged();
        }

        // Passing this as the callback routes the loader's results to onSuccess4, onError and
        // setLoading.
        commentLoader = new BaseModel<>(this, RepositoryAdapter.of(new SecondCommentLoader()));
        // With no user info on the parent, the edit hint keeps the text from the layout.
        if (parentComment.getUserInfo() == null) {
            return;
        }
        String shortHint = ResourceUtils.getFormattedString(R.string.comment_string_reply_hint, parentComment.getUserInfo().getNickName());
        shortEditText.setText(forbidden ?
                ResourceUtils.getString(R.string.online_video_comment_forbidden_text) : shortHint);
    }

    /**
     * 外部传入的参数
     *
     * @param videoId       视频ID
     * @param queryType     查询方式
     * @param videoCopy     视频对象
     * @param parentComment 待查看的评论的 Item
     * @param updater       回复量更新回调
     * @param allowedLikes  点赞回调
     * @param commentType   评论类型
     */
    public void setData(String videoId, int queryType, OnlineVideoCopy videoCopy, Comment parentComment, ReplyCountUpdater updater, CommentLikeListener allowedLikes, int commentType) {
        // initData reads these values, so setData must be called before initViews; nothing here
        // refreshes views that are already built.
        this.videoId = videoId;
        this.queryType = queryType;
        this.videoCopy = videoCopy;
        this.parentComment = parentComment;
        this.commentListener = updater;
        this.replyListener = allowedLikes;
        this.commentType = commentType;
    }

    @Override
    public void onSuccess4(SecondCommentQueryOutput output, int queryType) {
        List<Comment> comments = output.getReplyList();
        CommentLoadMoreWrapper adapter = getWrapper();
        if (null == adapter) {
            return;
        }
        if (EmptyUtils.isCollectionEmpty(comments)) {
            adapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
        } else if (output.isHasMore()) {
            adapter.appendData(comments, null);
        } else {
            adapter.setData(comments);
            adapter.notifyDataSetChanged();
            adapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
        }
    }

    @Override
    public void onError(int queryType, NetException exception) {
        CommentLoadMoreWrapper adapter = getWrapper();
        if (null == adapter) {
            return;
        }
        adapter.showLoadFailed();
    }

    private CommentLoadMoreWrapper getWrapper() {
        // Before bindDetailViews stores the wrapper, each call builds a new one. After that, the
        // stored instance is returned. With no context, the popup is dismissed and null is
        // returned, which the later callers check.
        if (null == wrapperAdapter) {
            if (context == null) {
                dismiss();
                return null;
            }
            return new CommentLoadMoreWrapper(
                    context,
                    videoCopy,
                    parentComment,
                    this,
                    this,
                    replyListener,
                    commentType);
        }
        return wrapperAdapter;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // The content panel enters by translating in from the right edge.
        return new PopupTranslateAnimator(getPopupContentView(), Status.PopupAnimation.TranslateFromRight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a MarkerEvent can close the popup; the subscription
        // is removed again on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the login listener added by requireLogin, so it does not fire after the popup is
        // gone.
        if (loginCallback != null) {
            AccountManager.removeListener(loginCallback);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (HostApp.isNews()) {
            // In the News host the list starts empty on each show, matching initData, which skips
            // seeding it there.
            wrapperAdapter.clearData();
        }
    }

    /**
     * 检测对话框是否处于“存活”状态
     * 判定条件： 1、对话框处于 attach 状态且可见 【 返回 true 】
     * 2、否则 【 返回 false 】
     *
     * @return boolean 是否处于“存活”状态
     */
    @Override
    public boolean isAlive() {
        return isAttachedToWindow() && getVisibility() == View.VISIBLE;
    }

    @Override
    public void onLoadMore(int queryType) {
        // Each request sends the same queryInput, so the paging state lives in that object rather
        // than in this view.
        commentLoader.refreshData(queryInput, 1);
    }

    @Override
    public void onItemClick(View view, CommonViewHolder holder,
                            Comment comment, int position) {
        // Stored before the login check, so a reply sent later for this row is inserted here.
        this.position = position;
        if (!AccountManager.isLoggedIn()) {
            requireLogin();
            return;
        }

        showEditDialog(comment);

        // The like count chooses the report. For the values 4, 5 and 6, a delayed event is sent
        // with an id picked by CommentTextUtils.selectByType and the video status. Any other value
        // sends an immediate event keyed by videoId.
        if (videoCopy.getLikeCount() == 5
                || videoCopy.getLikeCount() == 4
                || videoCopy.getLikeCount() == 6) {
            String movieId = CommentTextUtils.selectByType(videoCopy.getLikeCount(), videoCopy.url, videoId);
            ReportFacade.onTraceDelayEvent("139|011|01|051",
                    new CommentSecondExposeBean(movieId, comment.getCommentId(), position, comment.getReplyType(), videoCopy.getStatus()));
        } else {
            ReportFacade.onTraceImmediateEvent("008|027|01|051",
                    new CommentSecondExposeBean(videoId, comment.getCommentId(), position, comment.getReplyType()));
        }
    }

    @Override
    public void onCommentSent(String videoId, String parentCommentId, CommentAddOutput
            commentAddResult, Comment replyTo) {
        // Builds the new reply from the server result, adds it to the query filter and inserts it
        // at the stored position. It then closes the dialog and posts CommentState for other
        // subscribers.
        Comment comment = CommentTextUtils.buildCommentFromOutput(videoId, parentCommentId,
                commentAddResult, replyTo);
        queryInput.addFilter(comment);
        insertComment(comment);
        editDialog.dismissAllowingStateLoss();
        EventBus.getDefault().post(new CommentState());
    }

    private void insertComment(Comment comment) {
        CommentLoadMoreWrapper adapter = getWrapper();
        if (null == adapter) {
            return;
        }
        // The insert row is clamped to the data count. Example: with 5 replies, position 2 inserts
        // at row 2, while position 8 falls back to row 5, the end.
        int insertPosition = adapter.getDataCount();
        if (position <= insertPosition) {
            insertPosition = position;
        }
        String savedLocation = CommentTextUtils.getSavedLocation(getContext());
        // A saved location, when one exists, replaces the location the built comment carries.
        if (!TextUtils.isEmpty(savedLocation)) {
            comment.location = savedLocation;
        }
        adapter.setItem(insertPosition, comment);
        adapter.notifyDataSetChanged();
        // Scrolls the list so the new reply sits at the top of the view.
        RecyclerViewUtils.scrollToPositionTop(commentDetailList, insertPosition);
        if (commentListener != null) {
            // Tells the host which row received the new reply.
            commentListener.onSecondaryAction(insertPosition, comment);
        }
    }

    @Override
    public void onCommentError(String error, int status) {
        // The dialog is always closed; a login starts only for status 10009 and only when no
        // account is logged in.
        editDialog.dismissAllowingStateLoss();
        if (status == 10009) {
            if (!AccountManager.isLoggedIn()) {
                AccountManager.login((Activity) context, "comment");
            }
        }
    }

    @Override
    public void onDeleteSuccess(int from, Comment
            comment) {
        CommentLoadMoreWrapper adapter = getWrapper();
        if (adapter != null) {
            // Removes the row; if no replies remain, the footer shows the end message, and the
            // host is then told which row was removed.
            adapter.removeItemAndNotify(from);
            if (adapter.getDataCount() <= 0) {
                adapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
            }
            adapter.notifyDataSetChanged();
        }
        if (commentListener != null) {
            commentListener.onPrimaryAction(from, comment);
        }
        EventBus.getDefault().post(new CommentState());
    }

    @Override
    public void onItemViewClick(View view) {
        // Replying to the parent comment sets position 0, so the new reply goes to the top of the
        // list.
        position = 0;
        if (!AccountManager.isLoggedIn()) {
            requireLogin();
            return;
        }
        showEditDialog(parentComment);
    }

    /**
     * 处理编辑区域的点击事件
     *
     * @param v 编辑区域
     */
    private void onEditAreaClick(View v) {
        if (!AccountManager.isLoggedIn()) {
            requireLogin();
            return;
        }
        // Unlike onItemViewClick, position is reset only after the login check passes.
        position = 0;
        showEditDialog(parentComment);
    }

    private void requireLogin() {
        // The kept context must be an Activity for this cast. The listener is created once, but it
        // is added again on each call.
        AccountManager.login((Activity) context, "comment");
        if (loginCallback == null) {
            loginCallback = new AutoRemoveAccountListener() {
                @Override
                public void onLogout() {
                    super.onLogout();
                    position = 0;
                    showEditDialog(parentComment);
                }
            };
        }
        AccountManager.addListener(loginCallback);
    }

    private void showEditDialog(Comment replyTo) {
        // When commenting is forbidden, only a debug log is written and no dialog opens.
        if (forbidden) {
            Logger.d("ShortCommentDetailPopupView", "showCommentEditDialog: forbiden to comment");
            return;
        }
        if (editDialog != null && editDialog.isShowingDialog()) {
            editDialog.dismissAllowingStateLoss();
        }
        // The draft carries the video fields and the comment being replied to; the parent comment
        // is passed for top-level replies.
        editDialog = CommentEditDialogFragment
                .newInstance(new CommentDraft(videoId, videoCopy.getLikeCount(), commentType, videoCopy.getPlayCount(), replyTo, videoCopy.getUrl(), videoCopy.getStatus()));
        // The dialog gets this popup as its callback, and is shown, only when the context is a
        // FragmentActivity.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            editDialog.setCallback(this);
            editDialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "ShortCommentDetailPopupView");
        }
    }

    @Subscribe
    public void onEvent(MarkerEvent event) {
        // Any MarkerEvent closes the popup, but only while it is attached and visible.
        if (isAlive()) {
            dismiss();
        }
    }

    //region 进行状态及支持性策略设置

    @Override
    public void setLoading(boolean isHeaderReq, int pageAction) {
        // Loading state changes from the model are handled by ViewUpdater.
        ViewUpdater.updateLoadingState(this, isHeaderReq, pageAction);
    }

    @Override
    public void onBeforeSend(String parentCommentId, String requestId) {
        // Edit dialog hooks in this region pass their data on to EditStats.
        EditStats.trackWith(this, parentCommentId, requestId);
    }

    @Override
    public void onNeedLogin() {
        EditStats.track(this);
    }

    @Override
    public void onFilteredOut() {
        EditStats.report(this);
    }

    @Override
    public void onDeleteFailure(int pos, Comment comment) {
        // A failed delete is handled by CommentItemUtils, which gets the row and the comment.
        CommentItemUtils.notifyDeleteResult(this, pos, comment);
    }

    //endregion

    @Override
    protected boolean isDismissOnTouchOutside() {
        // Outside touches are ignored; the close button, the space area and a MarkerEvent close
        // the popup instead.
        return false;
    }
}
