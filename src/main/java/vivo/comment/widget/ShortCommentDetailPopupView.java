/*
 * Shows a bottom popup that lists the replies under one root comment, pages in more replies from a
 * loader, and opens an edit dialog to post new ones. setup must run before the popup calls
 * initViews, because bindViews and loadComments read sourceId, videoCopy and rootComment.
 * initViews binds the views, sizes the panel, and seeds the list with the replies already held by
 * the root comment. Later pages are requested in onLoadMore through the BaseModel presenter, and
 * results come back in onSuccess4 or onError. Clicks on a reply, on the root or on the edit area
 * go through a login check into showEditDialog; a sent reply is inserted at replyPosition and
 * reported to the ReplyCountUpdater.
 */
package vivo.comment.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.account.AutoRemoveAccountListener;
import com.vivo.video.baselibrary.event.MarkerEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.model.ViewUpdater;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.HoleScreenUtil;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.RecyclerViewUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.comment.CommentSecondExposeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vivo.comment.R;
import vivo.comment.TextStyleConfig;
import vivo.comment.model2.CommentExtras;
import vivo.comment.edit.CommentEditDialogFragment;
import vivo.comment.edit.EditStats;
import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.edit.model.CommentDraft;
import vivo.comment.helper.CommentDisplayUtils;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.OnlineVideoCopy;
import vivo.comment.model.SecondCommentLoader;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.SecondCommentQueryOutput;
import vivo.comment.recyclerview.adapter.ReplyCountUpdater;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.base.CommentItemUtils;
import vivo.comment.recyclerview.details.CommentDetailAdapter;
import vivo.comment.recyclerview.details.CommentDetailWrapper;
import vivo.comment.recyclerview.listeners.CommentActionListener;
import vivo.comment.recyclerview.listeners.CommentLikeListener;
import vivo.comment.recyclerview.listeners.ViewClickListener;

/**
 * 评论底部弹窗。
 *
 */

public class ShortCommentDetailPopupView extends BottomPopupView
        implements ModelContract.ViewCallback<SecondCommentQueryOutput>,
        DefaultLoadMoreWrapper.OnLoadMoreListener,
        BaseRecyclerAdapter.ItemClickListener<Comment>, CommentEditDialogFragment.CommentEditCallback,
        ViewClickListener, BaseCommentItemDelegate.DeleteCallback {
    private String sourceId;
    private int sourceType;
    private RecyclerView commentList;
    private CommentDetailWrapper adapter;
    private OnlineVideoCopy videoCopy;
    private Comment rootComment;
    private LinearLayout popupLayout;
    private TextView editHint;
    private View editArea;
    private View topSpaceView;
    private int sourceScene;
    private CommentEditDialogFragment editDialog;
    /**
     * Query for the next page of replies. It is built once in loadComments and reused by every
     * onLoadMore call; each reply sent from this popup is added to it through addFilter.
     */
    private CommentQueryInput queryInput;
    private BaseModel presenter;
    private AutoRemoveAccountListener loginCallback;
    /**
     * Row where the next sent reply is inserted. It holds the clicked reply's position, or 0 when
     * replying to the root comment; insertNewComment clamps it to the current data count.
     */
    private int replyPosition;
    private Context context;
    private CommentActionListener replyCountUpdater;
    private NickNameGuidePopup nickNamePopupWindow;
    /**
     * Set from videoCopy in loadComments. bindViews runs first and still sees the default false,
     * so loadComments applies the flag to editArea again.
     */
    private boolean isCommentDisable;
    private CommentLikeListener likeHelper;
    /**
     * A value of 1 selects the full-mode player height in getSpaceViewHeight; any other value uses
     * a 16:9 box of the screen width.
     */
    private int screenMode;

    /**
     * The context is kept in a field because it is later cast to Activity or FragmentActivity and
     * passed to the adapter and the nickname popup.
     */
    public ShortCommentDetailPopupView(@NonNull Context context, int screenMode) {
        super(context);
        this.context = context;
        this.screenMode = screenMode;
    }

    @Override
    protected int getImplLayoutId() {
        if (HostApp.isNews()) {
            return R.layout.short_comment_detail_view_news;
        } else {
            return R.layout.short_comment_detail_view;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
        loadComments();
    }

    private void bindViews() {
        topSpaceView = findViewById(R.id.view_top_space);
        commentList = findViewById(R.id.comment_detail);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        topSpaceView.setOnClickListener(v -> dismiss());
        popupLayout = findViewById(R.id.popup_view);
        TextView commentCount = findViewById(R.id.comment_count);
        commentCount.setText(GlobalContext.getContext().getString(R.string.comment_title));
        ImageView closeBtn = findViewById(R.id.close_btn);

        closeBtn.setOnClickListener((view) -> {
            dismiss();
        });

        // this.adapter is still null here, so getWrapper builds a new adapter; after this
        // assignment every later getWrapper call returns this same instance.
        this.adapter = getWrapper();
        commentList.setAdapter(adapter);
        ViewGroup.LayoutParams params = popupLayout.getLayoutParams();
        // The panel height is the space left below the video, as computed by getSpaceViewHeight.
        params.height = getSpaceViewHeight();
        popupLayout.setLayoutParams(params);
        if (HostApp.isNews()) {
            commentList.setBackgroundColor(ResourceUtils.getColor(R.color.small_video_common_color_white));
            TextStyleConfig.getInstance().applyTypeface(commentCount);
        }
        // 评论区域
        editArea = findViewById(R.id.edit_area);
        editHint = findViewById(R.id.comment_short_edit);
        editArea.setEnabled(!isCommentDisable);
        editArea.setOnClickListener(v -> onEditAreaClick(v));
        if (HostApp.isNews()) {
            // In this branch, drawable resource ids come from TextStyleConfig getters; a value of
            // 0 leaves the layout's default image in place.
            int crossIconResId = TextStyleConfig.getInstance().getTextSize();
            if (crossIconResId != 0) {
                closeBtn.setImageDrawable(ResourceUtils.getDrawableFromResource(crossIconResId));
            }
            editArea.setBackground(
                    ResourceUtils.getDrawableFromResource(R.drawable.small_video_detail_comment_area_bg_hotnews));
            RelativeLayout.LayoutParams editAreaTmpParams = (RelativeLayout.LayoutParams) editArea.getLayoutParams();
            int verticalMargin = ResourceUtils.dpToPx(8.0f);
            int horizontalMargin = ResourceUtils.dpToPx(20.0f);
            editAreaTmpParams.topMargin = verticalMargin;
            editAreaTmpParams.bottomMargin = verticalMargin;
            editAreaTmpParams.leftMargin = horizontalMargin;
            editAreaTmpParams.rightMargin = horizontalMargin;
            editAreaTmpParams.height = ResourceUtils.dpToPx(36.0f);
            ImageView writeImg = findViewById(R.id.comment_write_icon);
            int writeImgResId = TextStyleConfig.getInstance().getLineSpacing();
            if (writeImg != null && writeImgResId != 0) {
                writeImg.setImageDrawable(ResourceUtils.getDrawableFromResource(writeImgResId));
            }
            ImageView noCommentImg = findViewById(R.id.short_video_no_comment_drawable);
            int emptyViewBgResId = TextStyleConfig.getInstance().getPaddingLeft();
            if (emptyViewBgResId != 0 && noCommentImg != null) {
                noCommentImg.setImageDrawable(ResourceUtils.getDrawableFromResource(emptyViewBgResId));
            }
        }
    }

    /**
     * Subtracts the video's height from the screen height. On curved or hole screens it also
     * subtracts the status bar height, and in immersive mode it subtracts
     * ImmersiveUtils.getBarHeight. The integer division happens before the multiply: a screen
     * width of 1080 gives 1080/16 = 67, then 67*9 = 603, so a non-immersive, flat 2340-pixel
     * screen gets 2340 - 603 = 1737.
     */
    private int getSpaceViewHeight() {
        boolean isFull = screenMode == 1;
        if (context instanceof Activity && ImmersiveUtils.isImmersive((Activity) context)) {
            if (CurvedScreenUtil.isCurvedScreen() || HoleScreenUtil.isHoleScreen()) {
                if (isFull) {
                    return StatusBarUtils.getScreenHeight()
                            - (ResourceUtils.getDimensionPixelSize(R.dimen.player_video_height)
                            + StatusBarUtils.getStatusBarHeight() + ImmersiveUtils.getBarHeight());
                } else {
                    return StatusBarUtils.getScreenHeight()
                            - (ScreenUtils.getScreenWidth(context) / 16 * 9 + StatusBarUtils.getStatusBarHeight()
                            + ImmersiveUtils.getBarHeight());
                }
            } else {
                if (isFull) {
                    return StatusBarUtils.getScreenHeight()
                            - (ResourceUtils.getDimensionPixelSize(R.dimen.player_video_height)
                            + ImmersiveUtils.getBarHeight());
                } else {
                    return StatusBarUtils.getScreenHeight()
                            - (ScreenUtils.getScreenWidth(context) / 16 * 9 + ImmersiveUtils.getBarHeight());
                }
            }
        } else {
            if (CurvedScreenUtil.isCurvedScreen() || HoleScreenUtil.isHoleScreen()) {
                if (isFull) {
                    return StatusBarUtils.getScreenHeight()
                            - (ResourceUtils.getDimensionPixelSize(R.dimen.player_video_height)
                            + StatusBarUtils.getStatusBarHeight());
                } else {
                    return StatusBarUtils.getScreenHeight()
                            - (ScreenUtils.getScreenWidth(context) / 16 * 9 + StatusBarUtils.getStatusBarHeight());
                }
            } else {
                if (isFull) {
                    return StatusBarUtils.getScreenHeight()
                            - ResourceUtils.getDimensionPixelSize(R.dimen.player_video_height);
                } else {
                    return StatusBarUtils.getScreenHeight() - ScreenUtils.getScreenWidth(context) / 16 * 9;
                }
            }
        }
    }

    private void loadComments() {
        isCommentDisable = videoCopy.getForbidComment() == 1;
        editArea.setEnabled(!isCommentDisable);
        // Copies the root's replies into a new ArrayList and stores it back on the root. The same
        // list object then goes to the query filter and, outside the isNews branch, to the
        // adapter.
        List<Comment> wrapperReplyList = new ArrayList<>();
        wrapperReplyList.addAll(rootComment.getInnerComments());
        rootComment.setInnerComments(wrapperReplyList);
        // 从已有回复的最后一条继续拉取，没有回复时为0
        long pcursor = 0;
        // For example, with three replies already loaded, paging resumes from the third reply's
        // cursor.
        if (rootComment.getInnerComments().size() > 0) {
            pcursor = rootComment.getInnerComments().get(rootComment.getInnerComments().size() - 1).getPcursor();
        }
        queryInput = new CommentQueryInput(sourceId,
                sourceType, pcursor, videoCopy.getPlayCount(), rootComment.getCommentId(),
                rootComment);


        // Replies already on screen are registered with the query so the loader receives them as
        // filter comments.
        queryInput.addFilterComments(wrapperReplyList);

        CommentDetailWrapper wrapper = getWrapper();
        if (wrapper != null) {
            // Only outside the isNews branch is the list seeded with the existing replies; in that
            // branch the list starts empty until onSuccess4 delivers data.
            if (!HostApp.isNews()) {
                wrapper.setData(rootComment.getInnerComments());
                wrapper.notifyDataSetChanged();
            }
            wrapper.setOnLoadMoreListener(this);
            wrapper.setItemClickListener(this);
        }

        // The presenter must exist before the first onLoadMore, which calls refreshData on it.
        presenter = new BaseModel<>(this, RepositoryAdapter.of(new SecondCommentLoader()));
        // Without user info, the reply hint and the automatic edit dialog below are both skipped.
        if (rootComment.getUserInfo() == null) {
            return;
        }
        String hint = ResourceUtils.getFormattedString(R.string.comment_string_reply_hint,
                rootComment.getUserInfo().getNickName());
        editHint.setText(isCommentDisable ? ResourceUtils.getString(R.string.online_video_comment_forbidden_text) : hint);
        // In the isNews branch, a root comment with no replies opens the edit dialog straight
        // away.
        if (HostApp.isNews() && rootComment.repliedCount <= 0) {
            showEditDialog(rootComment);
        }

    }

    /**
     * Stores everything initViews needs. It must be called before the popup is shown, or
     * loadComments reads null videoCopy and rootComment.
     */
    public void setup(String sourceId, int sourceType, OnlineVideoCopy videoCopy, Comment rootComment,
                      ReplyCountUpdater replyCountUpdater, CommentLikeListener likeHelper,
                      int sourceScene
    ) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.videoCopy = videoCopy;
        this.rootComment = rootComment;
        this.replyCountUpdater = replyCountUpdater;
        this.likeHelper = likeHelper;
        this.sourceScene = sourceScene;
    }

    @Override
    public void onSuccess4(SecondCommentQueryOutput output, int indicator) {
        CommentDetailWrapper wrapper = getWrapper();
        if (wrapper == null) {
            return;
        }
        List<Comment> replyList = output.getReplyList();
        if (HostApp.isNews()) {
            wrapper.setEmptyView(new ItemViewDelegate() {
                @Override
                public int getLayoutId() {
                    return R.layout.short_video_detail_comment_second_empty_news;
                }

                @Override
                public void convert(CommonViewHolder holder, Object item, int position) {
                    ImageView noCommentImg = (ImageView) holder.getView(R.id.short_video_no_comment_drawable);
                    int emptyViewBgResId = TextStyleConfig.getInstance().getPaddingLeft();
                    if (noCommentImg != null && emptyViewBgResId != 0) {
                        noCommentImg.setImageDrawable(ResourceUtils.getDrawableFromResource(emptyViewBgResId));
                    }
                }

                @Override
                public boolean isForViewType(Object item, int position) {
                    return false;
                }
            });
        }
        // An empty or null page ends paging: the isNews branch collapses the list, and the other
        // branch shows the no-more-data footer.
        if (EmptyUtils.isCollectionEmpty(replyList)) {
            if (HostApp.isNews()) {
                wrapper.collapse();
                wrapper.notifyDataSetChanged();
            } else {
                wrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
            }
            return;
        }
        // A page with more data is appended; the final page is appended through setData, then
        // shows the end-of-list message.
        if (output.isHasMore()) {
            wrapper.appendData(replyList, null);
        } else {
            wrapper.setData(replyList);
            wrapper.notifyDataSetChanged();
            if (HostApp.isNews()) {
                wrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.comment_load_more_no_more_hotnews));
            } else {
                wrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
            }
        }
    }

    @Override
    public void onError(int indicator, NetException exception) {
        CommentDetailWrapper wrapper = getWrapper();
        if (wrapper == null) {
            return;
        }
        wrapper.showLoadFailed();
    }

    /**
     * Lazily supplies the adapter. Until this.adapter is assigned, each call builds a fresh one.
     * With a null context it dismisses the popup and returns null, which is why every caller
     * checks for null.
     */
    private CommentDetailWrapper getWrapper() {
        if (this.adapter == null) {
            // context可能不存在
            if (context == null) {
                dismiss();
                return null;
            }
            if (HostApp.isNews()) {
                return new CommentDetailAdapter(context, videoCopy, rootComment, this, this,
                        likeHelper, sourceScene);
            } else {
                return new CommentDetailWrapper(context, videoCopy, rootComment, this, this,
                        likeHelper, sourceScene);
            }
        } else {
            return this.adapter;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loginCallback != null) {
            AccountManager.removeListener(loginCallback);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        adapter.clearData();
        if (nickNamePopupWindow != null && nickNamePopupWindow.isShowing()) {
            nickNamePopupWindow.dismiss();
        }
    }

    @Override
    public boolean isAlive() {
        return isAttachedToWindow() && getVisibility() == VISIBLE;
    }

    @Override
    public void onLoadMore(int indicator) {
        presenter.refreshData(queryInput, 1);
    }

    @Override
    public void onItemClick(View view, CommonViewHolder holder, Comment reply, int position) {
        replyPosition = position;
        if (!AccountManager.isLoggedIn()) {
            requireLogin();
            return;
        }
        showEditDialog(reply);
        if (videoCopy.getLikeCount() == 5
                || videoCopy.getLikeCount() == 4
                || videoCopy.getLikeCount() == 6) {
            String commentLocationAction = CommentTextUtils.selectByType(videoCopy.getLikeCount(),
                    videoCopy.url, sourceId);
            ReportFacade.onTraceDelayEvent("139|011|01|051",
                    new CommentSecondExposeBean(commentLocationAction,
                            reply.getCommentId(), position, reply.getReplyType(),
                            videoCopy.getStatus()));
        } else {
            ReportFacade.onTraceImmediateEvent("008|027|01|051",
                    new CommentSecondExposeBean(sourceId,
                            reply.getCommentId(), position, reply.getReplyType()));
        }
    }

    @Override
    public void onCommentSent(String text, String cursor, CommentAddOutput output, Comment comment) {
        Comment newComment = CommentTextUtils.buildCommentFromOutput(text,
                cursor, output, comment);
        queryInput.addFilter(newComment);
        insertNewComment(newComment, output);
        if (editDialog != null) {
            editDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 在回复指定位置插入新增回复
     *
     * @param addedReply 新增回复
     */
    private void insertNewComment(Comment addedReply, CommentAddOutput output) {
        CommentDetailWrapper wrapper = getWrapper();
        if (wrapper == null) {
            return;
        }
        int dataCount = wrapper.getDataCount();
        int position = Math.min(replyPosition, dataCount);
        String location = CommentTextUtils.getSavedLocation(getContext());
        if (!TextUtils.isEmpty(location)) {
            addedReply.location = location;
        }
        wrapper.setItem(position, addedReply);
        wrapper.notifyDataSetChanged();
        RecyclerViewUtils.scrollToPositionTop(commentList, position);
        // 通知一条回复
        if (replyCountUpdater != null) {
            replyCountUpdater.onSecondaryAction(position, addedReply);
        }

        if (HostApp.isNews()) {
            wrapper.showNoMoreDataMsg(
                    ResourceUtils.getString(R.string.comment_load_more_no_more_hotnews));
        }
        if (context == null) {
            return;
        }
        if (!CommentDisplayUtils.shouldShow(output.defaultNickname, context)) {
            return;
        }
        // After a 200 ms delay, the row at replyPosition + 1 is looked up in the layout manager,
        // and the nickname guide is anchored to its user_nickname view.
        commentList.postDelayed(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) commentList.getLayoutManager();
            View itemView = layoutManager.findViewByPosition(replyPosition + 1);
            // 条目可能已不在屏幕上
            if (itemView == null) {
                return;
            }
            TextView textView = itemView.findViewById(R.id.user_nickname);
            if (textView != null) {
                if (nickNamePopupWindow == null) {
                    nickNamePopupWindow = new NickNameGuidePopup(context);
                }
                nickNamePopupWindow.show(textView);
            }

        }, 200);
    }

    @Override
    public void onCommentError(String message, int code) {
        if (editDialog != null && editDialog.isShowingDialog() && isAttachedToWindow()) {
            editDialog.dismissAllowingStateLoss();
        }
        if (code == 10009 && !AccountManager.isLoggedIn()) {
            AccountManager.login((Activity) context, "comment");
        }
    }

    @Override
    public void onDeleteSuccess(int position, Comment comment) {
        CommentDetailWrapper wrapper = getWrapper();
        if (wrapper != null) {
            wrapper.removeItemAndNotify(position);
            if (wrapper.getDataCount() <= 0) {
                if (HostApp.isNews()) {
                    wrapper.resetLoadMore();
                } else {
                    wrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
                }
            }
            wrapper.notifyDataSetChanged();
        }

        if (replyCountUpdater != null) {
            replyCountUpdater.onPrimaryAction(position, comment);
        }
    }

    @Override
    public void onItemViewClick(View v) {
        replyPosition = 0;
        if (!AccountManager.isLoggedIn()) {
            requireLogin();
            return;
        }
        showEditDialog(rootComment);
    }

    /**
     * Unlike onItemViewClick, replyPosition is reset only after the login check passes.
     */
    private void onEditAreaClick(View view) {
        if (!AccountManager.isLoggedIn()) {
            requireLogin();
            return;
        }
        replyPosition = 0;
        showEditDialog(rootComment);
    }


    /**
     * Starts login, which requires context to be an Activity. The listener is created once and
     * reused, but it is added again on each call. Its onLogout override resets replyPosition and
     * opens the dialog for the root comment.
     */
    private void requireLogin() {
        AccountManager.login((Activity) context, "comment");
        if (loginCallback == null) {
            loginCallback = new AutoRemoveAccountListener() {

                @Override
                public void onLogout() {
                    super.onLogout();
                    ShortCommentDetailPopupView.this.replyPosition = 0;
                    showEditDialog(rootComment);
                }
            };
        }
        AccountManager.addListener(loginCallback);
    }

    /**
     * Returns early when commenting is forbidden, and closes any dialog that is already showing.
     * It then builds a draft from videoCopy and the target comment; the new dialog is shown only
     * when context is a FragmentActivity.
     */
    private void showEditDialog(Comment comment) {
        if (isCommentDisable) {
            Logger.d("ShortCommentDetailPopupView", "showCommentEditDialog: forbiden to comment");
            return;
        }
        if (editDialog != null && editDialog.isShowingDialog()) {
            editDialog.dismissAllowingStateLoss();
        }
        CommentDraft draft = new CommentDraft(this.sourceId,
                this.videoCopy.getLikeCount(), this.sourceScene,
                this.videoCopy.getPlayCount(), comment, this.videoCopy.getUrl(), this.videoCopy.getStatus());

        editDialog = CommentEditDialogFragment.newInstance(draft);
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            activity.getSupportFragmentManager();
            editDialog.setCallback(this);
            editDialog.showAllowingStateLoss(activity.getSupportFragmentManager(),
                    "ShortCommentDetailPopupView");
        }
    }

    @Subscribe
    public void onEvent(MarkerEvent markerEvent) {
        if (isAlive()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().post(new CommentExtras());
    }

    @Override
    public void setLoading(boolean loading, int indicator) {
        ViewUpdater.updateLoadingState(this, loading, indicator);
    }

    @Override
    public void onBeforeSend(String commentLocationAction,
                                   String commentPosition) {
        EditStats.trackWith(this, commentLocationAction, commentPosition);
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
    public void onDeleteFailure(int position, Comment comment) {
        CommentItemUtils.notifyDeleteResult(this, position, comment);
    }
}
