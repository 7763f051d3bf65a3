/*
 * Shows a bottom popup that lists the comments of one item and acts as the CommentListView for a
 * CommentPopupController presenter. Callers set the item, video id, an optional comment list and a
 * CommentStateListener before the popup is created. onCreate builds the presenter, passes it the
 * item and starts a load or reuses the given list. onBindItem wires the listeners and a new
 * SecondCommentNoDataWrapper adapter, and the presenter's callbacks then switch between loading,
 * error, empty, closed and list views. Most callbacks do nothing unless isReady holds. While
 * attached, the popup listens on the default EventBus, and on dismissal it sends duration and
 * statistics reports.
 */
package vivo.comment.popupview.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupBuilder;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.RecyclerViewUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.event.MarkerEvent;
import com.vivo.video.netlibrary.internal.NetWorkManager;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.ActionComment;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentDurBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentCloseBean;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.comment.R;
import vivo.comment.TextStyleConfig;
import vivo.comment.model2.CommentExtras;
import vivo.comment.model2.CommentInfo;
import vivo.comment.model2.CommentRecord;
import vivo.comment.model2.CommentReplyEvent;
import vivo.comment.draft.DraftBoxManager;
import vivo.comment.helper.CommentDisplayUtils;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.popupview.model.CommentPopupViewDataManager;
import vivo.comment.popupview.model.CommentPopupViewItem;
import vivo.comment.popupview.presenter.CommentPopupCache;
import vivo.comment.popupview.presenter.CommentPopupContract;
import vivo.comment.popupview.presenter.CommentPopupController;
import vivo.comment.recyclerview.base.BaseCommentItemDelegate;
import vivo.comment.recyclerview.secondcomment.SecondCommentNoDataWrapper;
import vivo.comment.widget.NickNameGuidePopup;
import vivo.comment.widget.SmallVideoCommentNetErrorView;
import vivo.comment.widget.SmallVideoCommentStateView;

/**
 * The type Small comment detail popup view.
 */
public class SmallCommentDetailPopupView extends BottomPopupView implements View.OnClickListener, CommentListView {

    private TextView titleView;
    private ImageView closeButton;

    private ViewGroup editArea;
    private TextView commentEdit;

    private RecyclerView commentList;
    /**
     * Created in onBindItem and null before that. onCreate checks it to choose between
     * onListLoaded and showData.
     */
    private SecondCommentNoDataWrapper adapter;
    private SmallVideoCommentNetErrorView errorView;
    private SmallVideoCommentStateView stateView;

    /**
     * Set by setCommentUpViewItem. onCommentCountChange and the dismiss reports read it, so it
     * must be set before they run.
     */
    private CommentPopupViewItem viewItem;

    /**
     * Comments shown so far. onFirstLoaded replaces the list, onMoreLoaded extends it, and both
     * mirror it into CommentPopupCache under videoId.
     */
    private List<Comment> comments; // cache list

    /**
     * Key for the draft in DraftBoxManager and for the cached comments in CommentPopupCache.
     */
    private String videoId;

    /**
     * Optional; every use in this class checks it for null first.
     */
    private CommentStateListener stateListener;

    private NickNameGuidePopup nicknameTip;

    /**
     * Set in onShow and subtracted in onDismiss to get the viewing time in milliseconds.
     */
    private long openTime;
    /**
     * Set when scrollToTop is called before the view is ready, so that onShow can repeat the
     * scroll.
     */
    private boolean pendingScroll = false;

    private CommentPopupContract presenter;

    //高度比例
    private static float maxHeightRatio = 0.7f;
    /**
     * Constructor context. The adapter, the nickname tip, the height check and the network dialog
     * use it; other calls use getContext().
     */
    private Context context ;

    /**
     * Instantiates a new small comment detail popup view.
     *
     * @param context the context
     */
    public SmallCommentDetailPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * get layout id
     *
     * @return layout id
     */
    @Override
    protected int getImplLayoutId() {
        // Whichever layout is picked must contain the ids looked up in onCreate and onBindItem.
        // comment_edit_text is read in the isKaixinkan branches and in refreshEditText.
        if (HostApp.isKaixinkan()) {
            return R.layout.ugc_small_video_comment_list_view;
        } else {
            return R.layout.online_video_comment_list_view;
        }
    }

    /**
     * view render
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        titleView = findViewById(R.id.comment_count);
        closeButton = findViewById(R.id.close_btn);

        editArea = findViewById(R.id.edit_area);
        commentEdit = findViewById(R.id.comment_edit);

        errorView = findViewById(R.id.comment_error);
        stateView = findViewById(R.id.comment_state_view);
        commentList = findViewById(R.id.comment_list);
        // Each onCreate builds a new presenter around this view and a fresh data manager.
        presenter = new CommentPopupController(this, new CommentPopupViewDataManager());
        // viewItem must be set through setCommentUpViewItem before the popup is created; otherwise
        // the presenter never receives the item here.
        if (viewItem != null) {
            presenter.onItemChanged(viewItem);
        }

        // Under isKaixinkan, a list given through setCommentList is reused. If the adapter already
        // exists, the list goes to onListLoaded; otherwise it goes to showData. With no list, or
        // under any other host, onDataReady starts a fresh load.
        if (HostApp.isKaixinkan()) {
            if (comments == null) {
                presenter.onDataReady();
            } else {
                if (adapter != null) {
                    presenter.onListLoaded(comments);
                } else {
                    presenter.showData();
                }
            }
        } else {
            presenter.onDataReady();
        }

        if (HostApp.isNews()) {
            //关闭按钮
            int closeButtonResId = TextStyleConfig.getInstance().getTextSize();
            if (closeButton != null && (closeButtonResId != 0)) {
                closeButton.setImageDrawable(ResourceUtils.getDrawableFromResource(closeButtonResId));
            }
            //写评论
            ImageView writeIcon = findViewById(R.id.comment_write_icon);
            if (writeIcon != null) {
                int writeIconResId = TextStyleConfig.getInstance().getLineSpacing();
                if (writeIconResId != 0) {
                    writeIcon.setVisibility(View.VISIBLE);
                    writeIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(writeIconResId));
                }
            }

            //底部评论区样式
            LinearLayout bottomCommentArea = findViewById(R.id.bottom_comment_area);
            if (bottomCommentArea != null) {
                bottomCommentArea.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.small_video_detail_comment_area_bg_hotnews));
                // The cast assumes a LinearLayout parent. The params are changed in place to 8dp
                // top and bottom margins, 20dp side margins and a 36dp height.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bottomCommentArea.getLayoutParams();
                int topBottomMargin = ResourceUtils.dpToPx(8);
                int leftRightMargin = ResourceUtils.dpToPx(20);
                params.topMargin = topBottomMargin;
                params.bottomMargin = topBottomMargin;
                params.leftMargin = leftRightMargin;
                params.rightMargin = leftRightMargin;
                params.height = ResourceUtils.dpToPx(36);
            }

            //标题
            View lineView = findViewById(R.id.line);
            // There is no null check on this view, so under isNews the layout must contain
            // R.id.line.
            lineView.setVisibility(View.VISIBLE);
            View titleArea = findViewById(R.id.title_area);
            if (titleArea != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleArea.getLayoutParams();
                int bottomMargin = ResourceUtils.dpToPx(4);
                int leftMargin = ResourceUtils.dpToPx(1);
                params.bottomMargin = bottomMargin;
                params.leftMargin = leftMargin;
            }
            // The close button's params are cast to FrameLayout.LayoutParams, so that layout must
            // nest the button in a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)closeButton.getLayoutParams();
            lp.bottomMargin = ResourceUtils.dpToPx(5);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is guarded because attach can happen again, and EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach keeps the dismiss, count and reply events from reaching a popup
        // that is no longer on screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleteNewsEvent(CommentInfo message) {
        // Each CommentInfo event opens a new CommentDeleteNewsPopupView on top of this popup. The
        // event's contents are not read.
        Context context = getContext();
        if (context == null) {
            return;
        }
        CommentDeleteNewsPopupView view = new CommentDeleteNewsPopupView(context);
        PopupBuilder.with(context)
                .autoOpenSoftInput(false)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(view)
                .show();
    }

    @Override
    public void onBindItem(CommentPopupViewItem item) {
        // The header and the listeners are set again on every bind, before the adapter is replaced
        // below.
        updateCountHeader(item.getCommentCount());
        closeButton.setOnClickListener(this);
        editArea.setOnClickListener(this);
        errorView.setOnRefreshListener(() -> SmallCommentDetailPopupView.this.presenter.onRefresh());
        // Category 1 shows the forbidden text, and only category 0 leaves the edit area enabled.
        // For example, category 2 shows the normal hint but cannot be tapped.
        boolean shouldHideEdit = item.getCategory() == 1;
        if (HostApp.isKaixinkan()) {
            commentEdit.setVisibility(View.GONE);
            EditText commentText = findViewById(R.id.comment_edit_text);
            commentText.setOnClickListener(this);
            // TYPE_NULL makes the field non-editable, so a tap only reaches onClick, which hands
            // off to the state listener.
            commentText.setInputType(InputType.TYPE_NULL);
            commentText.setVisibility(View.VISIBLE);

            // 展示评论框提示语
            String forbiddenText = ResourceUtils.getString7(R.string.online_video_comment_forbidden_text);
            String commentHint = ResourceUtils.getString7(R.string.ugc_online_video_comment_text_hint);
            String commentDarft = DraftBoxManager.getInstance().getDraft(videoId);
            boolean hasDraft = !TextUtils.isEmpty(commentDarft);
            // Priority order: the forbidden text for category 1, then a saved draft for videoId,
            // then the hint. For example, category 0 with the draft "hi" shows "hi".
            commentText.setText(shouldHideEdit ? forbiddenText : (hasDraft ? commentDarft : commentHint));
            commentText.setTextColor(ResourceUtils.getColor(R.color.ugc_comment_hint_text_color));
            // The converted value goes to setTextSize, whose default unit is sp.
            float textSize = ResourceUtils.pxToDp(42);
            commentText.setTextSize(textSize);
        } else {
            int text = shouldHideEdit ? R.string.online_video_comment_forbidden_text : R.string.online_video_comment_text_hint;
            commentEdit.setText(text);
        }
        editArea.setEnabled(item.getCategory() == 0);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // On a successful delete, the listener and the presenter are updated first. The adapter is
        // touched only if the view is ready, so presenter state stays in step even while the view
        // is hidden. The success toast appears only when a listener is set and isNews holds.
        adapter = new SecondCommentNoDataWrapper(this.context, CommentTextUtils.toVideoCopy(item), new BaseCommentItemDelegate.DeleteCallback() {
            @Override
            public void onDeleteSuccess(int position, Comment comment) {
                if (stateListener != null) {
                    stateListener.onCommentDeleted();
                    if (HostApp.isNews()) {
                        ToastUtils.showResource(R.string.comment_delete_success);
                    }
                }
                presenter.onItemRemoved(position);
                if (!isReady()) {
                    return;
                }
                adapter.removeItemAndNotify(position);
            }

            @Override
            public void onDeleteFailure(int position, Comment comment) {
                //删除失败
                if (HostApp.isNews()) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        ToastUtils.showResource(R.string.comment_delete_fail_net_error);
                    } else {
                        ToastUtils.showResource(R.string.comment_delete_fail_other_error);
                    }
                }
            }
        });
        // Load-more requests from the adapter are forwarded to presenter.onClear; the position
        // argument is not used.
        adapter.setOnLoadMoreListener(position -> presenter.onClear());
        commentList.setAdapter(adapter);

        // Feeds a non-empty reused list to the presenter again now that the new adapter exists.
        if (HostApp.isKaixinkan()) {
            if (!EmptyUtils.isCollectionEmpty(comments)) {
                presenter.onListLoaded(comments);
            }
        }
    }

    /**
     * 状态视图：状态 0，显示评论框
     */
    @Override
    public void showLoadingState() {
        if (!isReady()) {
            return;
        }
        // Each state method leaves exactly one of errorView, stateView and commentList visible. In
        // loading state 0 the edit area stays visible.
        errorView.setVisibility(GONE);
        commentList.setVisibility(GONE);
        editArea.setVisibility(VISIBLE);
        stateView.setVisibility(VISIBLE);
        stateView.setViewState(0);
    }

    /**
     * on error
     */
    @Override
    public void showErrorState() {
        if (!isReady()) {
            return;
        }
        errorView.setVisibility(VISIBLE);
        stateView.setVisibility(GONE);
        commentList.setVisibility(GONE);
        // The error state also hides the edit area, unlike the loading and empty states.
        editArea.setVisibility(GONE);
    }

    /**
     * 状态视图：状态 2，显示评论框
     */
    @Override
    public void showEmptyState() {
        if (!isReady()) {
            return;
        }
        errorView.setVisibility(GONE);
        commentList.setVisibility(GONE);
        editArea.setVisibility(VISIBLE);
        stateView.setVisibility(VISIBLE);
        stateView.setViewState(2);
    }

    /**
     * 状态视图：状态 1，隐藏评论框
     */
    @Override
    public void showClosedState() {
        if (!isReady()) {
            return;
        }
        errorView.setVisibility(GONE);
        commentList.setVisibility(GONE);
        // State 1 is the only state-view mode that hides the edit area.
        editArea.setVisibility(GONE);
        stateView.setVisibility(VISIBLE);
        stateView.setViewState(1);
    }

    /**
     * loading more
     */
    @Override
    public void showLoadingMore() {
        if (!isReady()) {
            return;
        }
        adapter.showLoadFailed();
    }

    /**
     * no more data
     */
    @Override
    public void showNoMoreData() {
        if (!isReady()) {
            return;
        }
        // Passing a null list with a footer text appends only the end-of-list message. The wording
        // depends on the host.
        if (HostApp.isNews()) {
            adapter.appendData(null, ResourceUtils.getString7(R.string.comment_load_more_no_more_hotnews));
        } else if (HostApp.isKaixinkan()) {
            adapter.appendData(null, ResourceUtils.getString7(R.string.ugc_online_video_comment_no_more_data));
        } else {
            adapter.appendData(null, ResourceUtils.getString7(R.string.online_video_comment_no_more_data));
        }
    }

    /**
     * 设置评论列表
     * @param comments 评论列表
     */
    public void setCommentList(List<Comment> comments) {
        // Only stores the reference; onCreate and onBindItem decide whether to show it.
        this.comments = comments;
    }

    /**
     * on first loaded
     *
     * @param comments list
     */
    @Override
    public void onFirstLoaded(List<Comment> comments) {
        if (!isReady()) {
            return;
        }
        // This reference is later extended with addAll in onMoreLoaded, so the list passed in must
        // be mutable.
        this.comments = comments;
        CommentPopupCache.getInstance().putMainComments(videoId, this.comments);
        errorView.setVisibility(GONE);
        stateView.setVisibility(GONE);
        commentList.setVisibility(VISIBLE);
        editArea.setVisibility(VISIBLE);
        adapter.replaceData(comments);
    }

    /**
     * 发布数量变化
     *
     * @param count 数量
     */
    @Override
    public void onPublishNumChanged(int count) {
        if (HostApp.isKaixinkan()) {
            // Stored in a static field so the close report sent on dismissal can read it;
            // reportCloseEvent resets it to zero.
            UgcReportSmallVideoCommentCloseBean.publishNum = count;
        }
        String result = ResourceUtils.getString7(R.string.ugc_small_comment_header_default);
        // A count of zero or less keeps the default header. A positive count is formatted by
        // CommentTextUtils.formatCount and inserted into the ugc_small_comment_header format.
        if (count > 0) {
            result = ResourceUtils.getFormattedString(R.string.ugc_small_comment_header, new Object[]{String.format(Locale.getDefault(), "%s", CommentTextUtils.formatCount((long) count))});
        }
        titleView.setText(result);
        if (stateListener != null) {
            stateListener.onCountChanged(count);
        }
    }

    /**
     * 滚动到顶部，未就绪时延后执行
     */
    @Override
    public void scrollToTop() {
        if (!isReady()) {
            // The scroll is deferred rather than dropped, because onShow calls scrollToTop again
            // while pendingScroll is set.
            pendingScroll = true;
            return;
        }
        commentList.scrollToPosition(0);
        pendingScroll = false;
    }

    /**
     * on more loaded
     *
     * @param comments list
     */
    @Override
    public void onMoreLoaded(List<Comment> comments) {
        if (!isReady()) {
            return;
        }
        // The adapter is appended first, and then the kept list grows, so this.comments matches
        // everything shown. onFirstLoaded or setCommentList must have set it, or addAll fails on
        // null.
        adapter.appendData(comments, null);
        this.comments.addAll(comments);
        CommentPopupCache.getInstance().putMainComments(videoId, this.comments);
    }

    /**
     * comment added
     *
     * @param comment bean
     */
    public void addComment(Comment comment) {
        if (presenter != null) {
            // A non-empty saved location overwrites the comment's location before the presenter
            // inserts the comment.
            String location = CommentTextUtils.getSavedLocation(getContext());
            if (!TextUtils.isEmpty(location)) {
                comment.location = location;
            }
            presenter.onCommentAdded(comment);
        }
        if (context == null) {
            return;
        }

        // The nickname tip is offered only when CommentDisplayUtils.shouldShow accepts the
        // comment's default nickname.
        if (!CommentDisplayUtils.shouldShow(comment.defaultNickname, context)) {
            return;
        }

        // The 200 ms delay lets the list lay out after the insert before the row at position 0 is
        // looked up. If that row is not laid out, findViewByPosition returns null and no tip is
        // shown.
        commentList.postDelayed(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager)commentList.getLayoutManager();
            View targetView = layoutManager.findViewByPosition(0);
            if (targetView == null) {
                return;
            }
            View nameView = targetView.findViewById(R.id.user_nickname);
            if (nameView != null) {
                // One tip is created lazily and reused; onDismiss hides it if it is still showing.
                if (nicknameTip == null) {
                    nicknameTip = new NickNameGuidePopup(this.context);
                }
                nicknameTip.show(nameView);
            }
        }, 200);
    }

    /**
     * 更新评论数量
     *
     * @param commentCount 评论数量
     */
    @Override
    public void updateCommentCount(int commentCount) {
        if (!isReady()) {
            return;
        }
        updateCountHeader(commentCount);
    }

    /**
     * Under isNews, the title is always the fixed no-count text, and the count goes to a separate
     * view. The other hosts put the count in the title only when it is above zero. Only the
     * isKaixinkan branch notifies the listener.
     */
    private void updateCountHeader(long commentCount) {
        if (HostApp.isNews()) {
            String result = ResourceUtils.getString7(R.string.online_video_comment_detail_view_no_count_text);

            //新闻资讯->评论全部/评论数量
            titleView.setText(result);
            int dimensionPixelSize = ResourceUtils.getDimensionPixelSize(R.dimen.hotnews_comment_details_title);
            // Pixel unit, because the dimension is already in pixels; the count view below uses
            // the same size.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
            TextView headCountView = findViewById(R.id.comment_count_num);
            String headCountText = ResourceUtils.getFormattedString(R.string.comment_head_count, new Object[]{String.format(Locale.getDefault(), "%s", CommentTextUtils.formatCount(commentCount))});
            headCountView.setText(headCountText);
            headCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize);
            headCountView.setVisibility(View.VISIBLE);
        } else if (HostApp.isKaixinkan()) {
            //开心看->全部评论/全部评论(##)
            String result = ResourceUtils.getString7(R.string.ugc_small_comment_header_default);
            if (commentCount > 0) {
                result = ResourceUtils.getFormattedString(R.string.ugc_small_comment_header, new Object[]{String.format(Locale.getDefault(), "%s", CommentTextUtils.formatCount(commentCount))});
            }

            titleView.setText(result);
            // The converted value goes to setTextSize, whose default unit is sp.
            float textSize = ResourceUtils.pxToDp(36);
            titleView.setTextSize(textSize);
            titleView.setTextColor(ResourceUtils.getColor(R.color.ugc_comment_title_text_color));

            if (stateListener != null) {
                // The cast narrows the long count to int for the listener.
                stateListener.onCountChanged((int)commentCount);
            }
        } else {
            //原有->全部评论/全部评论(##)
            String result = ResourceUtils.getString7(R.string.small_comment_header_default);
            if (commentCount > 0) {
                result = ResourceUtils.getFormattedString(R.string.small_comment_header, new Object[]{String.format(Locale.getDefault(), "%s", CommentTextUtils.formatCount(commentCount))});
            }
            titleView.setText(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCountChange(CommentRecord info) {
        // Only events whose content equals the bound item's topic id are applied; empty content is
        // ignored.
        if (!(!TextUtils.isEmpty(info.getContent()) && info.getContent().equals(viewItem.getTopicId()))) {
            return;
        }

        // The event id is added as a signed delta, then clamped at zero. For example, count 5 with
        // id -1 gives 4, and count 0 with id -3 gives -3, which is stored as 0.
        int newCommentCount = (int)(viewItem.getCommentCount() + info.getId());
        viewItem.setCommentCount(Math.max(newCommentCount, 0));
        updateCountHeader(viewItem.getCommentCount());
        if (HostApp.isNews()) {
            // Under isNews, every row is rebound after the count changes.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        //关闭按钮
        if (view.getId() == R.id.close_btn) {
            dismiss();
        } else if (view.getId() == R.id.edit_area || view.getId() == R.id.comment_edit_text) {
            //点击评论框
            if (stateListener != null) {
                stateListener.onEditClicked();
            }
            presenter.onClose();
        } else if (view.getId() == R.id.space_area) {
            dismiss();
        }
    }

    /**
     * Sets on comment state change listener.
     *
     * @param listener the listener
     */
    public void setOnCommentStateChangeListener(@NonNull CommentStateListener listener) {
        stateListener = listener;
    }

    /**
     * 绑定数据对象
     *
     * @param item 数据对象
     */
    public void setCommentUpViewItem(CommentPopupViewItem item) {
        this.viewItem = item;
    }

    /**
     * 评论状态回调
     */
    public interface CommentStateListener {
        /// 评论数量变化
        void onCountChanged(int count);

        /// 点击编辑评论
        void onEditClicked();

        /// 删除评论成功
        void onCommentDeleted();
    }

    public void refreshEditText() {
        // The layout must contain comment_edit_text. The field shows the draft for videoId when
        // one exists, and the hint otherwise.
        EditText commentText = findViewById(R.id.comment_edit_text);
        boolean textValues = !TextUtils.isEmpty(DraftBoxManager.getInstance().getDraft(videoId));
        String commentDarft = textValues ? DraftBoxManager.getInstance().getDraft(videoId) : ResourceUtils.getString7(R.string.ugc_online_video_comment_text_hint);

        commentText.setText(commentDarft);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isReady() {
        // Ready means attached and this view's own visibility is VISIBLE; parent visibility is not
        // checked.
        return  (isAttachedToWindow() && getVisibility() == VISIBLE);
    }

    @Subscribe
    public void onSmallCommentEvent(CommentReplyEvent event) {
        // No threadMode is given, so this runs on the posting thread, and unlike most callbacks
        // here it has no isReady check.
        int position = event.getPosition();
        RecyclerViewUtils.scrollToPositionTop(commentList, position);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Completes a scroll that was requested while the view was not ready.
        if (pendingScroll) {
            scrollToTop();
        }
        // Recorded after any pending scroll; onDismiss measures the open time from it.
        openTime = System.currentTimeMillis();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Reports are sent only if isShowing() no longer holds after super.onDismiss(). Otherwise
        // nothing is reported and the nickname tip is left as is.
        if (isShowing()) {
            return;
        }

        // Milliseconds open. For example, opened at 10000 and dismissed at 25500 gives 15500.
        long duration = System.currentTimeMillis() - openTime;
        // Sent for every host, unlike the two reports below, which return early unless isKaixinkan
        // holds.
        ReportFacade.onTraceImmediateEvent("074|012|02|051", new SmallCommentDurBean(viewItem.getTopicId(), duration, viewItem.getPageSize()));

        reportCloseEvent(duration);

        reportCommentStats(duration);

        if (nicknameTip != null && nicknameTip.isShowing()) {
            nicknameTip.dismiss();
        }
    }

    /**
     * 评论区关闭埋点上报
     */
    private void reportCloseEvent(long duration) {
        if (!HostApp.isKaixinkan()) {
            return;
        }
        // Integer division truncates, so 15500 ms is reported as "15".
        String durationStr = String.valueOf(duration / 1000);
        String publishStr = String.valueOf(UgcReportSmallVideoCommentCloseBean.publishNum);
        String exposeStr = String.valueOf(UgcReportSmallVideoCommentCloseBean.exposeNum);

        int randomId = viewItem.sortOrder;
        int maxCount = viewItem.maxCount;

        String videoSource = viewItem.source;
        String requestId = viewItem.sessionId;
        String videoId = viewItem.topicId;
        String exposureId = viewItem.extraText;
        String pageSize = viewItem.label;
        // 获取推荐刷新相关信息
        String refreshType = AlgDataManger.getInstance().getFirstRefresh(randomId);
        String sourcePage = toSourceCode(viewItem.type);

        ReportFacade.onTraceImmediateEvent("004|011|48|156",
                new UgcReportSmallVideoCommentCloseBean(pageSize, requestId, videoId, exposureId, videoSource, durationStr, sourcePage, publishStr, exposeStr, refreshType, String.valueOf(maxCount)));
        // 重置统计数据
        UgcReportSmallVideoCommentCloseBean.publishNum = 0;
        UgcReportSmallVideoCommentCloseBean.exposeNum = 0;
        UgcReportSmallVideoCommentCloseBean.commentLikeNum = 0;
    }

    /**
     * 评论区统计上报alg
     */
    private void reportCommentStats(long duration) {
        if (!HostApp.isKaixinkan()) {
            return;
        }
        int exposeNum = UgcReportSmallVideoCommentCloseBean.exposeNum;
        int publishNum = UgcReportSmallVideoCommentCloseBean.publishNum;
        int likeNum = UgcReportSmallVideoCommentCloseBean.commentLikeNum;

        // Combines the duration with the three static counters into one ActionComment and queues
        // it with addCommentItem.
        ActionComment actionComment = AlgDataManger.getInstance().buildCommentItem(duration, exposeNum, publishNum, likeNum);
        AlgDataManger.getInstance().addCommentItem(actionComment);
    }

    private String toSourceCode(int type) {
        // Example: type 23 gives "2", type 24 gives "3", and any other type, including 0, gives
        // "1".
        String sourcePage = "1";
        if (type == 23) {
            sourcePage = "2";
        } else if (type == 24) {
            sourcePage = "3";
        }
        return sourcePage;
    }

    /**
     * 评论区动态高度
     */
    @Override
    protected int getMaxHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Same rule as the delete popup: 70 percent of the screen height, less the status bar in
        // immersive mode. For example, 2400 and 100 give 1610.
        if (context instanceof Activity && ImmersiveUtils.isImmersiveMode((Activity) context)) {
            return (int) ((dm.heightPixels - ImmersiveUtils.getStatusBarHeight()) * maxHeightRatio);
        } else {
            return (int) (dm.heightPixels * maxHeightRatio);
        }
    }

    /**
     * 拉起网络设置
     */
    @Override
    public void showNetworkSetting() {
        // Only a FragmentActivity context can host the dialog; any other context does nothing.
        if (context instanceof FragmentActivity) {
            NetWorkManager.getInstance().showNetWorkSettingDialog((FragmentActivity)context);
        }
    }

    @Override
    public void dismiss() {
        // Under every host except isKaixinkan, the shared comment cache is released on each
        // dismiss. A CommentExtras event is then posted on the default EventBus.
        super.dismiss();
        if (!HostApp.isKaixinkan()) {
            CommentPopupCache.getInstance().release();
        }
        EventBus.getDefault().post(new CommentExtras());
    }

    //关闭弹窗事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDismissEvent(MarkerEvent message) {
        // Only a ready popup dismisses itself; while detached or hidden the event is ignored.
        if (isReady()) {
            dismiss();
        }
    }
}
